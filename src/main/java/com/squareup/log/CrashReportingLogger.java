/*
 * Gathers the state attached to crash reports and forwards user-action events to a CrashReporter.
 * log tags each message with the current screen orientation, logFull splits long messages into
 * chunks and sends them through log, and w logs a caught throwable after first refreshing the
 * report's extra data through logExtraDataForCrash. That method writes build, directory, user and
 * permission data through the static logNonInjectedInfo, then uptime, device and app values. It
 * fills UI-dependent fields only on the main thread and writes a placeholder string on any other
 * thread. Every field is set once in the constructor; only the two hierarchy providers give fresh
 * values, because they are queried on each call.
 */
package com.squareup.log;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.squareup.firebase.versions.PlayServicesVersions;
import com.squareup.logging.RemoteLogger;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.util.Device;
import com.squareup.util.PosBuild;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

/** Logs user actions that will be included in any crash reports. */
public final class CrashReportingLogger implements OhSnapLogger, RemoteLogger {
  /** Max length of each piece that {@link #logFull} logs. */
  private static final int MAX_CHUNK_SIZE = 2_000;

  /**
   * Tab names passed as the first argument to reporter.log, for the user serial number and the two
   * permission lists.
   */
  private static final String APP_TAB = "APP";
  private static final String USER_TAB = "USER";

  /**
   * Placeholder written in place of each main-thread-only value when logExtraDataForCrash runs on
   * another thread.
   */
  private static final String NOT_MAIN_THREAD = "Not main thread, unknown.";

  public static final String IS_INJECTED = "isInjected";

  // DEVICE tab
  private static final String CPU = "cpu";
  private static final String BRAND = "brand";
  private static final String DEVICE_SERIAL_NUMBER = "deviceSerialNumber";
  private static final String IS_TABLET = "isTablet";
  private static final String INSTALLATION_ID = "installationId";
  private static final String ENV_DATA_DIR = "dirEnvData";
  private static final String APP_FILES_DIR = "dirAppFiles";
  private static final String DIAGONAL_BUCKET = "diagonalBucket";
  private static final String USER_SERIAL_NUMBER = "userSerialNumber";

  // MISC tab
  private static final String BUILD_SHA = "buildSha";
  private static final String ENABLED_FEATURES = "enabledFeatures";
  private static final String KEYBOARD_PACKAGE_NAME = "keyboardPackageName";
  private static final String USER_AGENT = "userAgent";
  private static final String PROCESS_UPTIME = "processUptime";
  private static final String PROCESS_UPTIME_MS = "processUptimeMs";
  private static final String HARD_KEYBOARD_HIDDEN = "configurationHardKeyboardHidden";

  /**
   * Length of the prefix that trimPermissionName drops, 19 characters.
   */
  private static final int PERMISSION_PREFIX_LENGTH = "android.permission.".length();

  /**
   * Maps the configuration's hard keyboard state to a label; any other value yields null, which
   * logExtraDataForCrash treats as nothing to log.
   */
  private static String hardKeyboardHidden(Configuration configuration) {
    switch (configuration.hardKeyboardHidden) {
      case Configuration.HARDKEYBOARDHIDDEN_NO:
        return "NO";
      case Configuration.HARDKEYBOARDHIDDEN_UNDEFINED:
        return "UNDEFINED";
      case Configuration.HARDKEYBOARDHIDDEN_YES:
        return "YES";
      default:
        return null;
    }
  }

  /** Converts durationMs into a human-readable time string, e.g. 8d 3h 20min 20s 200ms. */
  private static String msDurationToTimeString(long durationMs) {
    // Peels off whole days, then hours, minutes and seconds, subtracting each from durationMs so
    // that what remains is the leftover milliseconds; e.g. 90061001 gives days 1, hours 1, minutes
    // 1, seconds 1 and 1 ms, printed as "1d 1h 1min 1s 1ms".
    final long days = TimeUnit.MILLISECONDS.toDays(durationMs);
    durationMs -= TimeUnit.DAYS.toMillis(days);

    final long hours = TimeUnit.MILLISECONDS.toHours(durationMs);
    durationMs -= TimeUnit.HOURS.toMillis(hours);

    final long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs);
    durationMs -= TimeUnit.MINUTES.toMillis(minutes);

    final long seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs);
    durationMs -= TimeUnit.SECONDS.toMillis(seconds);

    StringBuilder duration = new StringBuilder();
    // Zero parts are skipped, so 60000 gives "1min " with its trailing space, and 0 or any
    // negative input gives an empty string.
    if (days > 0) {
      duration.append(days).append("d ");
    }
    if (hours > 0) {
      duration.append(hours).append("h ");
    }
    if (minutes > 0) {
      duration.append(minutes).append("min ");
    }
    if (seconds > 0) {
      duration.append(seconds).append("s ");
    }
    if (durationMs > 0) {
      duration.append(durationMs).append("ms");
    }

    return duration.toString();
  }

  /**
   * Estimates the screen diagonal in inches from the default display's pixel size and density and
   * rounds it to a whole number; e.g. 1920x1080 at 160 dpi is about 2203 px, or 13.77 in, logged
   * as "14".
   */
  private static String diagonalBucket(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metrics);
    int width = metrics.widthPixels;
    int height = metrics.heightPixels;
    int density = metrics.densityDpi;
    double diagonalPixels = Math.sqrt((width * width) + (height * height));
    double diagonalInches = diagonalPixels / density;
    return Long.toString(Math.round(diagonalInches));
  }

  /**
   * Reads the default input method from secure settings and reports "Unknown" when the value is
   * blank.
   */
  private static String getKeyboardPackageName(Context context) {
    String keyboardPackageName = Settings.Secure.getString(context.getContentResolver(),
        Settings.Secure.DEFAULT_INPUT_METHOD);
    return Strings.isBlank(keyboardPackageName) ? "Unknown" : keyboardPackageName;
  }

  private final Resources resources;
  private final CrashReporter reporter;
  /**
   * Held as providers so that each logExtraDataForCrash call reads the hierarchies as they are at
   * that moment.
   */
  private final Provider<String> viewHierarchyProvider;
  private final Provider<String> mortarScopeHierarchyProvider;
  private final FeatureFlagsForLogs featureFlagsForLogs;
  private final Device device;
  private final Application application;
  private final String installationId;
  private final String userAgent;
  private final AppUpgradeDetector appUpgradeDetector;
  /**
   * Uptime in the SystemClock.uptimeMillis base, taken at construction time or earlier;
   * logExtraDataForCrash subtracts it to get process uptime.
   */
  private final long startUptimeMs;
  private final String deviceSerialNumber;
  private final PosBuild posBuild;
  private final PlayServicesVersions playServicesVersions;

  /**
   * The two Provider<String> arguments share a type, so call sites must keep
   * mortarScopeHierarchyProvider before viewHierarchyProvider or the two values are swapped
   * without any compile error.
   */
  @Inject public CrashReportingLogger(Resources resources, CrashReporter reporter,
      Provider<String> mortarScopeHierarchyProvider,
      Provider<String> viewHierarchyProvider,
      FeatureFlagsForLogs featureFlagsForLogs,
      Device device, Application application,
      String installationId, String userAgent,
      AppUpgradeDetector appUpgradeDetector,
      long startUptimeMs, String deviceSerialNumber,
      PosBuild posBuild, PlayServicesVersions playServicesVersions) {
    this.resources = resources;
    this.reporter = reporter;
    this.viewHierarchyProvider = viewHierarchyProvider;
    this.mortarScopeHierarchyProvider = mortarScopeHierarchyProvider;
    this.featureFlagsForLogs = featureFlagsForLogs;
    this.device = device;
    this.application = application;
    this.installationId = installationId;
    this.userAgent = userAgent;
    this.appUpgradeDetector = appUpgradeDetector;
    this.startUptimeMs = startUptimeMs;
    this.deviceSerialNumber = deviceSerialNumber;
    this.posBuild = posBuild;
    this.playServicesVersions = playServicesVersions;
  }

  /**
   * Each event carries the orientation at the moment of logging, which is UNKNOWN when called off
   * the main thread.
   */
  @Override public void log(EventType eventType, String msg) {
    OhSnapEvent event = new OhSnapEvent(eventType, getOrientation(), msg);
    reporter.log(event);
  }

  /**
   * Splits msg into MAX_CHUNK_SIZE pieces and logs them in order as separate events; e.g. 4500
   * characters become pieces of 2000, 2000 and 500. An empty msg logs nothing.
   */
  @Override public void logFull(EventType eventType, String msg) {
    int fullLength = msg.length();
    for (int count = 0; count < fullLength; count += MAX_CHUNK_SIZE) {
      int end = Math.min(fullLength, count + MAX_CHUNK_SIZE);
      log(eventType, msg.substring(count, end));
    }
  }

  @Override public String getLastEventsAsString() {
    return reporter.getLastEventsAsString();
  }

  /**
   * Same as w(throwable, msg) but with no message event.
   */
  @Override public void w(Throwable throwable) {
    w(throwable, null);
  }

  /**
   * Refreshes the extra report data before the optional message event and the throwable reach the
   * reporter, so the warning is sent along with the current state. throwable must be non-null; it
   * is checked before anything is logged.
   */
  @Override public void w(Throwable throwable, String msg) {
    Preconditions.nonNull(throwable, "throwable");
    logExtraDataForCrash();
    if (msg != null) {
      log(EventType.LOGGED_EXCEPTION, msg);
    }
    reporter.warningThrowable(throwable);
  }

  /**
   * Off the main thread it answers UNKNOWN without reading the resources' configuration;
   * orientations other than portrait and landscape also map to UNKNOWN.
   */
  public OhSnapEvent.Orientation getOrientation() {
    if (!AndroidMainThreadEnforcer.isMainThread()) {
      return OhSnapEvent.Orientation.UNKNOWN;
    }
    switch (resources.getConfiguration().orientation) {
      case Configuration.ORIENTATION_PORTRAIT:
        return OhSnapEvent.Orientation.PORTRAIT;
      case Configuration.ORIENTATION_LANDSCAPE:
        return OhSnapEvent.Orientation.LANDSCAPE;
      default:
        return OhSnapEvent.Orientation.UNKNOWN;
    }
  }

  @Override public void logExtraDataForCrash() {
    logNonInjectedInfo(application, reporter, posBuild, playServicesVersions);

    // Elapsed time since startUptimeMs, logged twice: once as readable text through
    // msDurationToTimeString and once as raw milliseconds.
    long processUptime = SystemClock.uptimeMillis() - startUptimeMs;
    reporter.logToMiscTab(PROCESS_UPTIME, msDurationToTimeString(processUptime));
    reporter.logToMiscTab(PROCESS_UPTIME_MS, Long.toString(processUptime));

    reporter.logToMiscTab(USER_AGENT, userAgent);

    appUpgradeDetector.logAppInfo(reporter);

    // DEVICE
    reporter.logToDeviceTab(IS_TABLET, Boolean.toString(device.isTablet()));
    reporter.logToDeviceTab(BRAND, Build.BRAND);
    reporter.logToDeviceTab(CPU, Build.CPU_ABI);
    reporter.logToDeviceTab(INSTALLATION_ID, installationId);
    reporter.logToDeviceTab(DEVICE_SERIAL_NUMBER, deviceSerialNumber);

    // Values from the configuration, settings, providers and window manager are gathered only on
    // the main thread; on other threads each gets the placeholder and the hard keyboard entry is
    // skipped.
    if (!AndroidMainThreadEnforcer.isMainThread()) {
      reporter.logToMiscTab(ENABLED_FEATURES, NOT_MAIN_THREAD);
      reporter.logToMiscTab(KEYBOARD_PACKAGE_NAME, NOT_MAIN_THREAD);
      reporter.setViewHierarchy(NOT_MAIN_THREAD);
      reporter.setMortarScopeHierarchy(NOT_MAIN_THREAD);
      reporter.logToDeviceTab(DIAGONAL_BUCKET, NOT_MAIN_THREAD);
    } else {
      String hardKeyboardHidden = hardKeyboardHidden(resources.getConfiguration());
      if (hardKeyboardHidden != null) {
        reporter.logToMiscTab(HARD_KEYBOARD_HIDDEN, hardKeyboardHidden);
      }

      reporter.logToMiscTab(ENABLED_FEATURES, featureFlagsForLogs.enabledFeatures().toString());
      reporter.logToMiscTab(KEYBOARD_PACKAGE_NAME, getKeyboardPackageName(application));

      // A null view hierarchy is not passed to the reporter, while the mortar hierarchy is always
      // passed, whatever its provider returns.
      String viewHierarchy = viewHierarchyProvider.get();
      if (viewHierarchy != null) {
        reporter.setViewHierarchy(viewHierarchy);
      }
      reporter.setMortarScopeHierarchy(mortarScopeHierarchyProvider.get());
      reporter.logToDeviceTab(DIAGONAL_BUCKET, diagonalBucket(application));
    }
  }

  /**
   * Static so it can run with just these four objects and no logger instance. It logs the build
   * and Play services versions, the writability of the app files and data directories, the user
   * serial number, and which permissions are granted.
   */
  public static void logNonInjectedInfo(Application application, CrashReporter reporter,
      PosBuild posBuild, PlayServicesVersions playServicesVersions) {
    reporter.logToMiscTab(BUILD_SHA, posBuild.getGitSha());
    reporter.logToMiscTab("registerVersionName", posBuild.getRegisterVersionName());
    reporter.logToMiscTab("registerVersionCode", Integer.toString(posBuild.getRegisterVersionCode()));
    reporter.logToMiscTab("playSvcClient", playServicesVersions.getClientVersion());
    reporter.logToMiscTab("playSvcInstalled", playServicesVersions.getInstalledVersion());

    File appFilesDir = application.getFilesDir();
    // Each directory entry joins the absolute path and its writability, e.g. a path followed by "
    // writeable? true".
    reporter.logToDeviceTab(APP_FILES_DIR, appFilesDir.getAbsolutePath() + " writeable? " + appFilesDir.canWrite());
    File envDir = Environment.getDataDirectory();
    reporter.logToDeviceTab(ENV_DATA_DIR, envDir.getAbsolutePath() + " writeable? " + envDir.canWrite());

    UserHandle user = android.os.Process.myUserHandle();
    UserManager userManager = (UserManager) application.getSystemService(Context.USER_SERVICE);
    // Falls back to a fixed message when either the user handle or the UserManager is null.
    reporter.log(USER_TAB, USER_SERIAL_NUMBER,
        user != null && userManager != null ? Long.toString(userManager.getSerialNumberForUser(user))
            : "[unavailable - missing user or manager]");

    List<String> permsGranted = new ArrayList<>();
    List<String> permsNotGranted = new ArrayList<>();

    // Each SystemPermission value goes into exactly one of the two lists under its trimmed name.
    for (SystemPermission permission : SystemPermission.values()) {
      String shortName = trimPermissionName(permission.permissionName);
      if (permission.hasPermission(application)) {
        permsGranted.add(shortName);
      } else {
        permsNotGranted.add(shortName);
      }
    }

    // ACCESS_COARSE_LOCATION is checked separately from the SystemPermission values.
    if (SystemPermission.isGranted(application, ACCESS_COARSE_LOCATION)) {
      permsGranted.add(trimPermissionName(ACCESS_COARSE_LOCATION));
    } else {
      permsNotGranted.add(trimPermissionName(ACCESS_COARSE_LOCATION));
    }

    // Both lists are logged in List.toString form, bracketed and comma-separated, with coarse
    // location last in whichever list holds it.
    reporter.log(APP_TAB, "permsGranted", permsGranted.toString());
    reporter.log(APP_TAB, "permsNotGranted", permsNotGranted.toString());
  }

  /**
   * Drops the first PERMISSION_PREFIX_LENGTH characters without checking what they are, so
   * "android.permission.CAMERA" becomes "CAMERA"; a name shorter than 19 characters throws
   * StringIndexOutOfBoundsException.
   */
  private static String trimPermissionName(String fullPermissionName) {
    return fullPermissionName.substring(PERMISSION_PREFIX_LENGTH);
  }
}
