package com.squareup.log;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import androidx.core.app.NotificationCompat;

import com.squareup.anrchaperone.AnrChaperone;
import com.squareup.firebase.versions.PlayServicesVersions;
import com.squareup.logging.RemoteLog;
import com.squareup.notification.Channels;
import com.squareup.notification.NotificationWrapper;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Logs;
import com.squareup.util.PosBuild;
import com.squareup.util.Throwables;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.Set;

import javax.inject.Inject;

import shadow.timber.log.Timber;

/** Reports uncaught exceptions to the crash reporter. */
public class RegisterExceptionHandler implements Thread.UncaughtExceptionHandler {
  // When Wire fails to find the static ADAPTER field of a message class it throws an
  // IllegalArgumentException whose message is the only context about what went wrong.
  private static final String NO_WIRE_ADAPTER_PREFIX = "failed to access ";
  private static final String NO_WIRE_ADAPTER_SUFFIX = "#ADAPTER";

  /**
   * May be null; it receives the exception at the end unless the restart path exits the process
   * first.
   */
  private final Thread.UncaughtExceptionHandler defaultHandler;
  private final CrashReporter crashReporter;
  private final Application application;
  private final Resources resources;
  private final NotificationManager notificationManager;
  private final NotificationWrapper notificationWrapper;
  private final PosBuild posBuild;
  private final PlayServicesVersions playServicesVersions;

  // Only non-null after resolveDependencies() has been called.
  private Deps deps;
  /**
   * Version name of the running code, compared in reports with the version name of the installed
   * package when classloading fails.
   */
  private final String buildVersionName;

  public RegisterExceptionHandler(String buildVersionName, Thread.UncaughtExceptionHandler defaultHandler,
      Application application, CrashReporter crashReporter,
      NotificationWrapper notificationWrapper, PosBuild posBuild,
      PlayServicesVersions playServicesVersions) {
    this.buildVersionName = buildVersionName;
    this.defaultHandler = defaultHandler;
    this.application = application;
    this.crashReporter = crashReporter;
    // Resources and the notification manager are looked up once here, so showing a notification
    // during a crash needs only these fields.
    this.resources = application.getResources();
    this.notificationManager =
        (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
    this.notificationWrapper = notificationWrapper;
    this.posBuild = posBuild;
    this.playServicesVersions = playServicesVersions;
  }

  /**
   * Until this runs, injected() is false, so crashes take the non-injected path and are always
   * passed on to defaultHandler.
   */
  public void resolveDependencies(Component component) {
    deps = component.exceptionHandlerDependencies();
  }

  /**
   * The order of checks decides the report. For example, an IOException caused by an
   * ErrnoException whose message contains ENOSPC gets the disk-space notification and a warning,
   * not a crash report. Any failure while reporting is caught, so the finally block always runs.
   */
  @Override public void uncaughtException(Thread thread, Throwable ex) {
    try {
      if (injected()) {
        // The chaperone is stopped before the additional loggers run.
        deps.anrChaperone.stop();
        for (CrashAdditionalLogger l : deps.additionalLoggers) {
          l.addLogs(ex);
        }
        // The isInjected value shows in each report which of the two logging paths produced its
        // context.
        crashReporter.logToMiscTab("isInjected", "true");
      } else {
        crashReporter.logToMiscTab("isInjected", "false");
        CrashReportingLogger.logNonInjectedInfo(application, crashReporter, posBuild, playServicesVersions);
      }

      if (isOutOfDiskSpace(ex)) {
        showOutOfDiskSpaceNotification();
        // Log as warning since a notification with possible corrective action has been shown.
        crashReporter.warningThrowable(ex);
      } else if (isReadOnlyFileSystem(ex)) {
        showReadOnlyStorageNotification();
        // Log as warning since a notification with possible corrective action has been shown.
        crashReporter.warningThrowable(ex);
      } else if (Throwables.matches(OutOfMemoryError.class, ex)) {
        // The real stacktrace is stashed in the misc tab as realStacktrace.
        reportOom(ex);
      } else if (Throwables.matches(NoClassDefFoundError.class, ex)) {
        // The real stacktrace is stashed in the misc tab as realStacktrace.
        reportNoClassDefFoundError(ex);
      } else if (isNoWireAdapterField(ex)) {
        reportNoWireAdapterField(ex);
      } else {
        // Throwables that match no special case are reported as they are, blocking until the
        // report is handled.
        crashReporter.crashThrowableBlocking(ex);
      }
    } catch (Throwable t) {
      // A failure here is logged locally and remotely, and ex still reaches the finally block
      // below.
      Timber.e(t, "Error handling exception");
      RemoteLog.w(t, "Exception while handling exception");
    } finally {
      // The injected() check comes first because isRestartAfterCrashEnabled dereferences deps.
      // System.exit ends the process, so defaultHandler is not called on this path.
      if (injected() && isRestartAfterCrashEnabled()) {
        Timber.e(ex);
        System.exit(0);
      } else if (defaultHandler != null) {
        defaultHandler.uncaughtException(thread, ex);
      }
    }
  }

  private boolean isRestartAfterCrashEnabled() {
    // Matches on the string form of the whole enabled set, so any enabled feature whose name
    // contains this text turns restarting on.
    return deps.featureFlagsForLogs.enabledFeatures().toString().contains("RESTART_APP_AFTER_CRASH");
  }

  private void reportOom(Throwable ex) {
    try {
      crashReporter.logToMiscTab("realStacktrace", Logs.getStackTraceString(ex));
      // Report a custom error with a fixed stack trace in place of the original.
      OutOfMemoryError oom = createOutOfMemoryError();
      crashReporter.crashThrowableBlocking(oom);
    } catch (Throwable t) {
      // If anything above throws, the reporting failure itself is sent as the crash instead of ex.
      crashReporter.crashThrowableBlocking(t);
    }
  }

  private void reportNoClassDefFoundError(Throwable ex) {
    try {
      crashReporter.logToMiscTab("runningCodeAppVersion", buildVersionName);
      PackageManager manager = application.getPackageManager();
      String applicationId = application.getPackageName();
      PackageInfo packageInfo = manager.getPackageInfo(applicationId, 0);
      // Reported next to runningCodeAppVersion, so a mismatch between the running code and the
      // installed package shows up.
      crashReporter.logToMiscTab("systemAppVersion", packageInfo.versionName);
      crashReporter.logToMiscTab("resourcesNull", Boolean.toString(application.getResources() == null));
      ApplicationInfo appInfo = manager.getApplicationInfo(applicationId, 0);

      String sourceDir = buildSourceApkLog(appInfo);
      crashReporter.logToMiscTab("sourceApk", sourceDir);

      String dexDir = buildSecondaryDexLog(appInfo);
      crashReporter.logToMiscTab("secondaryDexes", dexDir);

      // Reads the stored dex count from the multidex.version preferences, defaulting to 1 when the
      // key is absent.
      int dexNumber = application.getSharedPreferences("multidex.version", Context.MODE_MULTI_PROCESS)
          .getInt("dex.number", 1);
      crashReporter.logToMiscTab("totalDexNumber", Integer.toString(dexNumber));

      ClassLoader classLoader = application.getClassLoader();
      crashReporter.logToMiscTab("appClassLoader", classLoader.toString());

      crashReporter.logToMiscTab("appLastUpdateTime", new Date(packageInfo.lastUpdateTime).toString());

      crashReporter.logToMiscTab("realStacktrace", Logs.getStackTraceString(ex));
      // Report a custom error with a fixed stack trace in place of the original.
      NoClassDefFoundError error = createNoClassDefFoundError();
      crashReporter.crashThrowableBlocking(error);
    } catch (Throwable t) {
      crashReporter.crashThrowableBlocking(t);
    }
  }

  private void reportNoWireAdapterField(Throwable ex) {
    try {
      // Throws if the class named in the message cannot be loaded; the outer catch then reports
      // that failure instead.
      Class<?> c = findNoAdapterClass(ex);
      try {
        // getField finds only public fields, inherited ones included, while getDeclaredField below
        // finds a field of any access but only on this class.
        c.getField("ADAPTER");
        crashReporter.logToMiscTab("hasAdapterField", "true");
      } catch (NoSuchFieldException e) {
        crashReporter.logToMiscTab("hasAdapterField", "false");
      }
      try {
        c.getDeclaredField("ADAPTER");
        crashReporter.logToMiscTab("hasDeclaredAdapterField", "true");
      } catch (NoSuchFieldException e) {
        crashReporter.logToMiscTab("hasDeclaredAdapterField", "false");
      }
      crashReporter.logToMiscTab("classLoader", c.getClassLoader().toString());
      // The identity hash, in hex, tells apart two loaded Class objects that share a name.
      crashReporter.logToMiscTab("classHashcode", Integer.toHexString(System.identityHashCode(c)));
      Field[] declaredFields = c.getDeclaredFields();
      // Each field becomes one line of modifiers, type name and field name, for example "public
      // static final com.squareup.wire.ProtoAdapter ADAPTER".
      if (declaredFields != null) {
        StringBuilder builder = new StringBuilder();
        for (Field field : declaredFields) {
          builder.append(Modifier.toString(field.getModifiers()))
              .append(" ")
              .append(field.getType().getName())
              .append(" ")
              .append(field.getName())
              .append("\n");
        }
        crashReporter.logToMiscTab("declaredFields", builder.toString());
      } else {
        crashReporter.logToMiscTab("declaredFields", "null");
      }
      Field[] fields = c.getFields();
      if (fields != null) {
        StringBuilder builder = new StringBuilder();
        for (Field field : fields) {
          builder.append(Modifier.toString(field.getModifiers()))
              .append(field.getType().getName())
              .append(" ")
              .append(field.getName())
              .append("\n");
        }
        crashReporter.logToMiscTab("fields", builder.toString());
      } else {
        crashReporter.logToMiscTab("fields", "null");
      }
      crashReporter.logToMiscTab("realStacktrace", Logs.getStackTraceString(ex));
      // Report a custom exception with a fixed stack trace in place of the original.
      NoSuchFieldException e = createNoSuchFieldException();
      crashReporter.crashThrowableBlocking(e);
    } catch (Throwable t) {
      crashReporter.crashThrowableBlocking(t);
    }
  }

  /**
   * Produces, for example, "/data/app/.../base.apk lastModified: " followed by the Date string of
   * the APK's modification time.
   */
  private String buildSourceApkLog(ApplicationInfo appInfo) {
    File sourceApk = new File(appInfo.sourceDir);
    return sourceApk.getAbsolutePath()
        + " lastModified: "
        + new Date(sourceApk.lastModified()).toString();
  }

  private String buildSecondaryDexLog(ApplicationInfo appInfo) {
    // Looks in <dataDir>/code_cache/secondary-dexes.
    File dexDir = new File(appInfo.dataDir, "code_cache" + File.separator + "secondary-dexes");
    String dexDirContents;
    File[] secondaryDexes = dexDir.listFiles();
    // listFiles returns null when the path is missing or is not a directory; the fallback message
    // then appends exists() and isDirectory(), e.g. "... false false".
    if (secondaryDexes != null) {
      StringBuilder builder = new StringBuilder();
      for (File dexFile : secondaryDexes) {
        builder.append(dexFile.getAbsolutePath())
            .append(" lastModified: ")
            .append(new Date(dexFile.lastModified()).toString())
            .append("\n");
      }
      dexDirContents = builder.toString();
    } else {
      dexDirContents =
          "dexDir does not exist or is not a directory " + dexDir.exists() + " " + dexDir.isDirectory();
    }
    return dexDirContents;
  }

  private OutOfMemoryError createOutOfMemoryError() {
    OutOfMemoryError error =
        new OutOfMemoryError("Register ran out of memory. "
            + "bugsnag/misc/realStacktrace has a trace, but there's probably a leak elsewhere. Check "
            + "local LeakCanary.");
    error.setStackTrace(
        new StackTraceElement[] { new StackTraceElement(getClass().getName(), "flyCanaryFly",
            getClass().getSimpleName(), 57005) });
    return error;
  }

  private NoClassDefFoundError createNoClassDefFoundError() {
    NoClassDefFoundError error =
        new NoClassDefFoundError("RA-13706 Classloading failed on startup.");
    error.setStackTrace(
        new StackTraceElement[] { new StackTraceElement(getClass().getName(), "pleaseFileToRA13706",
            getClass().getSimpleName(), 42) });
    return error;
  }

  private NoSuchFieldException createNoSuchFieldException() {
    NoSuchFieldException e =
        new NoSuchFieldException("RA-11567 Could not find Response ADAPTER field");
    e.setStackTrace(
        new StackTraceElement[] { new StackTraceElement(getClass().getName(), "pleaseFileToRA11567",
            getClass().getSimpleName(), 13) });
    return e;
  }

  /**
   * Injected collaborators that are available only after resolveDependencies; all three are used
   * only when injected() is true.
   */
  public static class Deps {
    final Set<CrashAdditionalLogger> additionalLoggers;
    final FeatureFlagsForLogs featureFlagsForLogs;
    final AnrChaperone anrChaperone;

    @Inject Deps(Set<CrashAdditionalLogger> additionalLoggers,
        FeatureFlagsForLogs featureFlagsForLogs, AnrChaperone anrChaperone) {
      this.additionalLoggers = additionalLoggers;
      this.featureFlagsForLogs = featureFlagsForLogs;
      this.anrChaperone = anrChaperone;
    }
  }

  /**
   * Implemented by the dependency graph to supply Deps to resolveDependencies.
   */
  public interface Component {
    Deps exceptionHandlerDependencies();
  }

  private boolean injected() {
    return deps != null;
  }

  private static boolean isOutOfDiskSpace(Throwable exception) {
    return findErrnoExceptionWithCode(exception, "ENOSPC");
  }

  private static boolean isReadOnlyFileSystem(Throwable exception) {
    return findErrnoExceptionWithCode(exception, "EROFS");
  }

  /**
   * Walks the cause chain from the outermost throwable. It matches the class by simple name only,
   * in any package, and requires the errno name to appear in the message.
   */
  private static boolean findErrnoExceptionWithCode(Throwable throwable, String errorCodeNeedle) {
    while (throwable != null) {
      if (throwable.getClass().getSimpleName().equals("ErrnoException") && throwable.getMessage()
          .contains(errorCodeNeedle)) {
        return true;
      }
      throwable = throwable.getCause();
    }
    return false;
  }

  private static boolean isNoWireAdapterField(Throwable throwable) {
    while (throwable != null) {
      // The message must both start with the prefix and end with the suffix, for example "failed
      // to access com.example.Foo#ADAPTER".
      if (throwable instanceof IllegalArgumentException) {
        String message = throwable.getMessage();
        if (message != null && message.startsWith(NO_WIRE_ADAPTER_PREFIX) && message.endsWith(
            NO_WIRE_ADAPTER_SUFFIX)) {
          return true;
        }
      }
      throwable = throwable.getCause();
    }
    return false;
  }

  private static Class<?> findNoAdapterClass(Throwable throwable) {
    while (throwable != null) {
      if (throwable instanceof IllegalArgumentException) {
        String message = throwable.getMessage();
        if (message != null && message.startsWith(NO_WIRE_ADAPTER_PREFIX) && message.endsWith(
            NO_WIRE_ADAPTER_SUFFIX)) {
          // Strips the prefix and the suffix, so "failed to access com.example.Foo#ADAPTER" yields
          // "com.example.Foo".
          String className = message.substring(NO_WIRE_ADAPTER_PREFIX.length(), message.length()
              - NO_WIRE_ADAPTER_SUFFIX.length());
          try {
            return Class.forName(className);
          } catch (ClassNotFoundException e) {
            throw new RuntimeException("Could not find class [" + className + "] in [" + message + "]", e);
          }
        }
      }
      throwable = throwable.getCause();
    }
    // Reached only when no cause matched; throwable is null by this point.
    throw new IllegalStateException("Could not parse error message", throwable);
  }

  private void showOutOfDiskSpaceNotification() {
    // The same content text is used for the collapsed view and the expanded big-text style.
    String bigText = resources.getString(R.string.out_of_disk_space_content);
    Notification notification = notificationWrapper.getNotificationBuilder(application,
        Channels.APP_STORAGE_ERRORS)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setSmallIcon(R.drawable.notification_square)
        .setContentTitle(resources.getString(R.string.out_of_disk_space_title))
        .setTicker(resources.getString(R.string.out_of_disk_space_title))
        .setContentText(bigText)
        .setStyle(new NotificationCompat.BigTextStyle().bigText(bigText))
        .build();

    // Each storage problem has its own id, so both notifications can show, and a repeat replaces
    // the earlier one.
    notificationManager.notify(R.id.notification_out_of_disk_space, notification);
  }

  private void showReadOnlyStorageNotification() {
    String bigText = resources.getString(R.string.read_only_storage_content);
    Notification notification = notificationWrapper.getNotificationBuilder(application,
        Channels.APP_STORAGE_ERRORS)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setSmallIcon(R.drawable.notification_square)
        .setContentTitle(resources.getString(R.string.read_only_storage_title))
        .setTicker(resources.getString(R.string.read_only_storage_title))
        .setContentText(bigText)
        .setStyle(new NotificationCompat.BigTextStyle().bigText(bigText))
        .build();

    notificationManager.notify(R.id.notification_read_only_storage, notification);
  }
}
