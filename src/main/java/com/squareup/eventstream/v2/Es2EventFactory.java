/*
 * Turns AppEvent objects into EventstreamV2Event protos that carry the app name, catalog name,
 * UUID, a microsecond timestamp and JSON built from the event plus shared device and app state.
 * The nested Builder reads fixed facts once (package version, OS, device, screen size, SIM and
 * network) into one AndroidEvent, which the factory then keeps and changes in place. On each
 * create call, updateBaseData refreshes screen metrics, locale, location and advertising ID from
 * the shared AppState before the serializer reads that AndroidEvent. AppState is the same object
 * handed out by appState(), so values set there affect every event created afterwards.
 */
package com.squareup.eventstream.v2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.squareup.eventstream.BaseEventstream;
import com.squareup.eventstream.EventFactory;
import com.squareup.eventstream.JsonSerializer;
import com.squareup.protos.sawmill.EventstreamV2Event;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * This class is responsible for building and populating {@link EventstreamV2Event}.
 */
class Es2EventFactory implements EventFactory<EventstreamV2Event,AppEvent> {
  /**
   * Reused buffer that display.getMetrics fills on each event; when that call fails, the values
   * from the last successful call stay in it.
   */
  private final DisplayMetrics displayMetrics = new DisplayMetrics();
  private final EventstreamV2.AppState appState = new EventstreamV2.AppState();
  private final String appName;
  /**
   * One AndroidEvent filled by Builder.build and updated in place on each create, so each event is
   * serialized from the latest state.
   */
  private final AndroidEvent deviceState;
  private final Display display;
  private final JsonSerializer jsonSerializer;

  Es2EventFactory(Display display, JsonSerializer jsonFactory, String appName,
      final AndroidEvent deviceState) {
    this.display = display;
    this.jsonSerializer = jsonFactory;
    this.appName = appName;
    this.deviceState = deviceState;
  }

  @Override public EventstreamV2Event create(AppEvent event, long currentTimeMillis) {
    // Uses the event's own time when recordedAt was called, e.g. recordedAt(1500, MILLISECONDS)
    // gives 1,500,000; otherwise currentTimeMillis is converted to microseconds.
    long recordedAtUsec = event.recordedAt != Long.MIN_VALUE //
        ? event.recordedAtTimeUnit.toMicros(event.recordedAt) //
        : TimeUnit.MILLISECONDS.toMicros(currentTimeMillis);

    return new EventstreamV2Event.Builder() //
        .app_name(appName) //
        .catalog_name(event.catalogName) //
        .json_data(serializeJsonData(event)) //
        .recorded_at_usec(recordedAtUsec) //
        .uuid(event.uuid.toString()) //
        .build();
  }

  /**
   * Refreshes the shared device state first, so the serializer sees current screen, locale and
   * location together with a snapshot of the common properties.
   */
  private String serializeJsonData(AppEvent event) {
    updateBaseData();
    return jsonSerializer.serializeJsonData(event, appState.getCommonProperties(), deviceState);
  }

  private void updateBaseData() {
    // A ClassCastException with exactly this message, and any ArrayIndexOutOfBoundsException, are
    // swallowed so the event is still built from the previous metrics; any other
    // ClassCastException is rethrown.
    try {
      display.getMetrics(displayMetrics);
    } catch (ClassCastException ex) {
      if (!"int[] cannot be cast to android.app.ActivityThread$ActivityClientRecord".equals(
          ex.getMessage())) {
        throw ex;
      }
    } catch (ArrayIndexOutOfBoundsException ignored) {
    }

    deviceState.deviceCatalog //
        .setOrientation(orientation(displayMetrics)) //
        .setScreenWidth(displayMetrics.widthPixels) //
        .setScreenHeight(displayMetrics.heightPixels) //
        .setAdvertisingId(appState.advertisingId);

    // Each volatile field is read once into a local so the null check and the use see the same
    // value; a null locale leaves whatever was written earlier in the locale catalog.
    Locale locale = this.appState.locale;
    if (locale != null) {
      deviceState.localeCatalog //
          .setLanguage(locale.getLanguage()) //
          .setCountryCode(locale.getCountry());
    }

    // In the same way, with no location the coordinate catalog keeps its earlier values.
    Location location = this.appState.location;
    if (location != null) {
      deviceState.coordinateCatalog.setAltitude(location.getAltitude())
          .setGeographicAccuracy(location.getAccuracy())
          .setLatitude(location.getLatitude())
          .setLongitude(location.getLongitude())
          .setHeading(location.getBearing())
          .setSpeed(location.getSpeed());
    }
  }

  /**
   * Compares pixel sizes: width 1080 and height 1920 is portrait, 1920 by 1080 is landscape, and
   * equal sides give square.
   */
  private static String orientation(DisplayMetrics displayMetrics) {
    return displayMetrics.heightPixels > displayMetrics.widthPixels ? "portrait"
        : displayMetrics.heightPixels < displayMetrics.widthPixels ? "landscape" : "square";
  }

  EventstreamV2.AppState appState() {
    return this.appState;
  }

  /**
   * Collects settings; build then reads the package and device once to produce the factory's
   * initial AndroidEvent.
   */
  static final class Builder {
    /**
     * -1 means not set, so build falls back to the package's versionCode.
     */
    private int versionCode = -1;
    private String versionName;
    private String userAgent;
    private String installationId;
    private String gitSha;
    private BaseEventstream.BuildType buildType;

    private JsonSerializer jsonSerializer;
    private final String appName;
    private Context context;

    public Builder(String appName, Context context) {
      if (appName == null) {
        throw new IllegalArgumentException("appName == null");
      }
      if (context == null) {
        throw new IllegalArgumentException("context == null");
      }

      this.appName = appName;
      // Only the application context is kept, so the builder does not hold on to a shorter-lived
      // context.
      this.context = context.getApplicationContext();
    }

    public Builder buildType(BaseEventstream.BuildType buildType) {
      if (buildType == null) {
        throw new IllegalArgumentException("buildType == null");
      }
      this.buildType = buildType;
      return this;
    }

    public Builder gitSha(String gitSha) {
      this.gitSha = gitSha;
      return this;
    }

    public Builder jsonSerializer(JsonSerializer jsonSerializer) {
      this.jsonSerializer = jsonSerializer;
      return this;
    }

    public Builder installationId(String installationId) {
      this.installationId = installationId;
      return this;
    }

    public Builder userAgent(String userAgent) {
      this.userAgent = userAgent;
      return this;
    }

    public Builder versionName(String versionName) {
      this.versionName = versionName;
      return this;
    }

    public Builder versionCode(int versionCode) {
      this.versionCode = versionCode;
      return this;
    }

    /**
     * appName and context were already checked in the constructor; buildType and jsonSerializer
     * have no default and must have been set.
     */
    public Es2EventFactory build() {
      if (appName == null) {
        throw new IllegalStateException("appName == null");
      }
      if (context == null) {
        throw new IllegalStateException("context == null");
      }
      if (buildType == null) {
        throw new IllegalStateException("buildType == null");
      }
      if (jsonSerializer == null) {
        throw new IllegalStateException("jsonSerializer == null");
      }

      AndroidEvent eventBuilder = new AndroidEvent();

      Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)) //
          .getDefaultDisplay();

      // A new random session token and start time are made per build, so each factory starts its
      // own session.
      eventBuilder.sessionCatalog
          .setToken(UUID.randomUUID().toString())
          .setStartTimeMillis(System.currentTimeMillis());

      // Collect info from the PackageManager. (AndroidManifest.xml)
      PackageInfo packageInfo = null;
      // A missing package leaves packageInfo null, and the version fields below fall back to other
      // values.
      try {
        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException ignored) {
      }

      // An explicit value wins, then the manifest's versionName, then "unknown".
      String versionName = this.versionName;
      if (versionName == null) {
        if (packageInfo != null) {
          versionName = packageInfo.versionName;
        } else {
          versionName = "unknown";
        }
      }

      // For example, versionCode(42) gives "42"; left at -1 with package info present, the
      // manifest's code is used; with neither, the value is "unknown".
      String versionCode = "unknown";
      if (this.versionCode != -1) {
        versionCode = String.valueOf(this.versionCode);
      } else if (packageInfo != null) {
        versionCode = String.valueOf(packageInfo.versionCode);
      }

      eventBuilder.mobileAppCatalog
          .setVersionName(versionName)
          .setVersionCode(versionCode)
          .setBuildSha(gitSha)
          .setBuildType(buildType.value)
          .setInstallationID(installationId)
          .setPackageName(context.getPackageName());

      eventBuilder.osCatalog
          .setName("ANDROID")
          .setVersion(Build.VERSION.RELEASE)
          .setBuildId(Build.ID);

      eventBuilder.androidDeviceCatalog
          .setId(Settings.Secure.getString(context.getContentResolver(),
              Settings.Secure.ANDROID_ID))
          .setVersionIncremental(Build.VERSION.INCREMENTAL);

      // SECURITY_PATCH exists only from API 23 (M), so older devices leave it unset.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        eventBuilder.androidDeviceCatalog.setSecurityPatch(Build.VERSION.SECURITY_PATCH);
      }

      populateDevice(eventBuilder, display);

      TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
          Context.TELEPHONY_SERVICE);
      eventBuilder.connectionCatalog //
          .setNetworkOperator(networkOperator(telephonyManager)) //
          .setUserAgent(userAgent);

      eventBuilder.uCatalog
          .setLibraryName("android/eventstream2")
          .setLibraryVersion("unspecified");

      populateSim(eventBuilder, telephonyManager);

      return new Es2EventFactory(display, jsonSerializer, appName, eventBuilder);
    }

    protected void populateDevice(AndroidEvent event, Display display) {
      DisplayMetrics displayMetrics = new DisplayMetrics();
      display.getMetrics(displayMetrics);
      // The form factor is the screen diagonal rounded to whole inches, giving text such as "5
      // inches".
      event.deviceCatalog
          .setBrand(Build.BRAND)
          .setManufacturer(Build.MANUFACTURER)
          .setModel(Build.MODEL)
          .setFormFactor(diagonalBucket(displayMetrics) + " inches")
          .setDensityDpi(displayMetrics.densityDpi)
          .setBuildDevice(Build.DEVICE)
          .setBuildProduct(Build.PRODUCT)
          .setCpuAbi(Build.CPU_ABI)
          .setCpuAbi2(Build.CPU_ABI2);
    }

    /**
     * Diagonal in pixels divided by dots per inch: 1080x1920 at 480 dpi gives sqrt(4852800) ≈
     * 2202.9, then 2202.9 / 480 ≈ 4.59, which rounds to 5.
     */
    private static int diagonalBucket(DisplayMetrics displayMetrics) {
      return (int) Math.round(Math.sqrt( //
          displayMetrics.widthPixels * displayMetrics.widthPixels
              + displayMetrics.heightPixels * displayMetrics.heightPixels //
      ) / (double) displayMetrics.densityDpi);
    }

    /**
     * Checks READ_PHONE_STATE at run time and passes the result on; the static overload takes the
     * flag directly and needs no Context.
     */
    protected void populateSim(AndroidEvent event, TelephonyManager telephonyManager) {
      populateSim(event, telephonyManager,
          ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
              == PackageManager.PERMISSION_GRANTED);
    }

    @SuppressLint("HardwareIds") static void populateSim(AndroidEvent event,
        TelephonyManager telephonyManager, boolean hasPhoneStatePermission) {
      event.simCatalog
          .setCountryIso(telephonyManager.getSimCountryIso())
          .setOperatorName(telephonyManager.getSimOperatorName());

      // The operator string is split so the first three characters become the MCC and the rest the
      // MNC, e.g. "310260" gives "310" and "260"; a null or empty string sets neither.
      String networkOperator = telephonyManager.getNetworkOperator();
      if (networkOperator != null && !networkOperator.isEmpty()) {
        event.simCatalog
            .setMcc(networkOperator.substring(0, 3))
            .setMnc(networkOperator.substring(3));
      }

      // The SIM serial is read only with the permission; if the call throws, the exception message
      // is stored in its place so the event is still produced.
      if (hasPhoneStatePermission) {
        try {
          event.simCatalog
              .setSerialNumber(telephonyManager.getSimSerialNumber());
        } catch (Exception e) {
          event.simCatalog.setSerialNumber("error getting sim serial: " + e.getMessage());
        }
      }
    }
  }

  /**
   * Returns null for CDMA phones and for a null or empty operator name, so callers see either a
   * non-empty name or null.
   */
  static String networkOperator(TelephonyManager telephonyManager) {
    String networkOperator = null;
    if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
      networkOperator = telephonyManager.getNetworkOperatorName();
      if (networkOperator == null || networkOperator.isEmpty()) {
        networkOperator = null;
      }
    }
    return networkOperator;
  }
}
