/*
 * Builds ES1 protobuf events from logged EventStreamEvents, combining each event's name and value
 * with a timestamp, a subject, a source describing the app and device, and JSON raw data. The
 * nested Builder resolves app version, OS, session and fixed device fields once at build time. On
 * every event, create reads the shared CurrentState, which callers update through currentState(),
 * for subject, location, locale, advertising id and common properties. Screen metrics are
 * refreshed into a reused device builder under the factory lock, while SIM and carrier details are
 * read once from the telephony service.
 */
package com.squareup.eventstream.v1;

import android.Manifest;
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
import com.squareup.protos.common.location.Coordinates;
import com.squareup.protos.common.time.DateTime;
import com.squareup.protos.eventstream.v1.Application;
import com.squareup.protos.eventstream.v1.Data;
import com.squareup.protos.eventstream.v1.Device;
import com.squareup.protos.eventstream.v1.Event;
import com.squareup.protos.eventstream.v1.EventMetadata;
import com.squareup.protos.eventstream.v1.OperatingSystem;
import com.squareup.protos.eventstream.v1.Session;
import com.squareup.protos.eventstream.v1.Sim;
import com.squareup.protos.eventstream.v1.Source;
import com.squareup.protos.eventstream.v1.Subject;

import java.util.Locale;
import java.util.UUID;

/**
 * The core of creating ES1 events.
 *
 * <p>ES1 concerns itself with three pieces of data for an event:</p><ul>
 *   <li>The actual event occurrence specified at logging time ({@link #create}),
 *   <li>A session identifier ({@link #create}),
 *   <li>"Common properties" that should be included with every event ({@link #create})
 * </ul>
 */
class Es1EventFactory implements EventFactory<Event, EventStreamEvent> {
  private final JsonSerializer jsonSerializer;
  private final String userAgent;
  private final Application application;
  private final Display display;
  private final OperatingSystem os;
  /**
   * Gives each factory its own memory of the last timestamp, so events stamped in the same
   * millisecond get increasing ordinals 0, 1, 2 and stay ordered.
   */
  private final DateTimeFactory dates = new DateTimeFactory();
  private final Session session;

  /**
   * Reused for every event; it is refilled from the display in createSource and keeps the prior
   * values when that refill fails.
   */
  private final DisplayMetrics displayMetrics = new DisplayMetrics();
  /**
   * Holds device fields fixed at build time; createSource overwrites its screen, orientation,
   * locale and advertising id fields before each build, so it must only be touched under the
   * factory lock.
   */
  private final Device.Builder deviceBuilder;

  /**
   * Read on every create, so a setter called on it takes effect for events created afterwards.
   */
  private final EventStream.CurrentState current = new EventStream.CurrentState();

  Es1EventFactory(JsonSerializer jsonSerializer, String userAgent, Application application,
      Display display, OperatingSystem os, Session session, Device.Builder deviceBuilder) {
    this.jsonSerializer = jsonSerializer;
    this.userAgent = userAgent;
    this.application = application;
    this.display = display;
    this.os = os;
    this.session = session;
    this.deviceBuilder = deviceBuilder;
  }

  /**
   * Timestamp and subject may come from the event itself, while session, source and common
   * properties come from this factory.
   */
  @Override
  public Event create(EventStreamEvent eventStreamEvent, long currentMillis) {
    // An override timestamp skips DateTimeFactory and does not advance its ordinal counter;
    // otherwise two events at the same millisecond get ordinals 0 then 1.
    DateTime timestamp = eventStreamEvent.overrideTimestamp != null
        ? eventStreamEvent.overrideTimestamp
        : dates.forMillis(currentMillis);
    Event.Builder eventBuilder = create(eventStreamEvent.name.loggingName,
        eventStreamEvent.value,
        timestamp);
    // An event-level subject wins; otherwise the subject last set on the current state is used,
    // which may be null.
    final Subject subject =
        eventStreamEvent.overrideSubject != null ? eventStreamEvent.overrideSubject : current.subject;
    eventBuilder.subject(subject);
    eventBuilder.source(createSource(current.location, current.locale, current.advertisingId));
    // Raw JSON and raw bytes are stored side by side; for NoRawData events the JSON holds only
    // common properties, or is null when there are none.
    eventBuilder.data(new Data.Builder()
        .raw_data(serializeRawData(eventStreamEvent))
        .raw_bytes(eventStreamEvent.rawBytes)
        .build());
    return eventBuilder.build();
  }

  private String serializeRawData(EventStreamEvent eventStreamEvent) {
    return jsonSerializer.serializeRawData(eventStreamEvent,
        current.getCommonProperties(),
        hasRawData(eventStreamEvent));
  }

  /**
   * Events logged through EventStream.log(Name, ...) are NoRawData instances, so only other event
   * subclasses have their own fields serialized.
   */
  private boolean hasRawData(EventStreamEvent eventStreamEvent) {
    return !(eventStreamEvent instanceof EventStream.NoRawData);
  }

  /**
   * Every event gets a fresh random UUID and the factory's single session, so events from one
   * factory share a session token.
   */
  private Event.Builder create(String loggingName, String loggingValue, DateTime timestamp) {
    EventMetadata eventMetadata = new EventMetadata.Builder()
        .recorded_timestamp(timestamp)
        .uuid(UUID.randomUUID().toString())
        .library_name("android/eventstream")
        .library_version("unspecified")
        .build();

    return new Event.Builder()
        .event_name(loggingName)
        .event_value(loggingValue)
        .event_metadata(eventMetadata)
        .session(session);
  }

  /**
   * Synchronized because displayMetrics and deviceBuilder are shared between calls; two threads
   * building sources at once could otherwise mix one event's screen size with another's.
   */
  private synchronized Source createSource(Location location, Locale locale,
      String advertisingId) {
    try {
      display.getMetrics(displayMetrics);
    } catch (ClassCastException e) {
      // Only this known failure is tolerated; the previous metrics are used.
      String msg = e.getMessage();
      if (!"int[] cannot be cast to android.app.ActivityThread$ActivityClientRecord".equals(msg)) {
        throw e;
      }
    } catch (ArrayIndexOutOfBoundsException e) {
      // Ignored; the previous metrics are used.
    }

    // A null locale leaves whatever language and country an earlier event set, or none if no
    // locale was ever set.
    if (locale != null) {
      deviceBuilder.language(locale.getLanguage())
          .locale_country_code(locale.getCountry());
    }
    // The advertising id is written on every call, so setting it to null on the current state
    // removes it from later events.
    deviceBuilder.orientation(orientation(displayMetrics))
        .screen_width(displayMetrics.widthPixels)
        .screen_height(displayMetrics.heightPixels)
        .advertising_id(advertisingId);

    return new Source.Builder()
        .application(application)
        .coordinates(createCoordinates(location))
        .device(deviceBuilder.build())
        .os(os)
        .user_agent(userAgent)
        .build();
  }

  private static Coordinates createCoordinates(Location location) {
    if (location == null) return null; // No location, no coordinates.

    return new Coordinates.Builder().altitude(location.getAltitude())
        .geographic_accuracy((double) location.getAccuracy())
        .latitude(location.getLatitude())
        .longitude(location.getLongitude())
        .heading((double) location.getBearing())
        .speed((double) location.getSpeed())
        .build();
  }

  /**
   * Compares pixel sizes: width 1080 and height 1920 gives portrait, 1920 by 1080 gives landscape,
   * and equal sides give square.
   */
  private static String orientation(DisplayMetrics display) {
    return (display.heightPixels > display.widthPixels) ? "portrait"
        : (display.heightPixels < display.widthPixels) ? "landscape" : "square";
  }

  /**
   * Returns the same instance that create reads, so changes made through it affect later events.
   */
  EventStream.CurrentState currentState() {
    return current;
  }

  /**
   * Whether the SIM serial is read depends on the READ_PHONE_STATE permission being granted at the
   * time of this call.
   */
  static Sim createSim(Context context, TelephonyManager telephonyManager) {
    return createSim(telephonyManager,
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            == PackageManager.PERMISSION_GRANTED);
  }

  static Sim createSim(TelephonyManager telephonyManager, boolean fullAccess) {
    String operator = telephonyManager.getNetworkOperator();
    if (operator == null || operator.isEmpty()) return null;
    try {
      // The operator string is MCC digits then MNC digits: "310260" gives mcc 310 and mnc 260;
      // non-numeric parts reach the NumberFormatException branch and yield no Sim.
      int mcc = Integer.parseInt(operator.substring(0, 3));
      int mnc = Integer.parseInt(operator.substring(3));

      String serial = null;
      if (fullAccess) {
        try {
          serial = telephonyManager.getSimSerialNumber();
        } catch (Exception e) {
          // A failure reading the serial is recorded as text in the serial field instead of
          // dropping the whole Sim.
          serial = "error getting sim serial: " + e.getMessage();
        }
      }

      return new Sim.Builder().country_iso(telephonyManager.getSimCountryIso())
          .mcc(mcc)
          .mnc(mnc)
          .operator_name(telephonyManager.getSimOperatorName())
          .serial_number(serial)
          .build();
    } catch (NumberFormatException e) {
      return null;
    }
  }

  static String networkOperator(TelephonyManager telephonyManager) {
    // CDMA phones get no carrier name here, and an empty name is also turned into null.
    if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
      return null;
    }
    String nameName = telephonyManager.getNetworkOperatorName();
    return nameName == null || nameName.isEmpty() ? null : nameName;
  }

  /**
   * Collects configuration for one factory; build requires context, buildType and jsonSerializer,
   * while analyticsName rejects null only when it is set.
   */
  static final class Builder {
    private Context context;
    private JsonSerializer jsonSerializer;
    private String analyticsName;
    private BaseEventstream.BuildType buildType;
    private String gitSha;
    private String versionName;
    /**
     * -1 means unset, so build falls back to the installed package's versionCode.
     */
    private int versionCode = -1;
    private Session session;
    private String installationId;
    private String userAgent;

    public Builder context(Context context) {
      if (context == null) {
        throw new IllegalArgumentException("context == null");
      }
      // Only the application context is kept, so a short-lived context passed in is not retained
      // by the factory.
      this.context = context.getApplicationContext();
      return this;
    }

    public Builder analyticsName(String analyticsName) {
      if (analyticsName == null) {
        throw new IllegalArgumentException("analyticsName == null");
      }
      this.analyticsName = analyticsName;
      return this;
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

    Builder session(Session session) {
      this.session = session;
      return this;
    }

    public Es1EventFactory build() {
      if (context == null) {
        throw new IllegalStateException("context == null");
      }
      if (buildType == null) {
        throw new IllegalStateException("buildType == null");
      }
      if (jsonSerializer == null) {
        throw new IllegalStateException("jsonSerializer == null");
      }

      // The default display is captured once here and queried again for metrics on every event.
      WindowManager windowManager =
          (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      final Display display = windowManager.getDefaultDisplay();
      PackageInfo packageInfo = null;
      // A missing package leaves packageInfo null, and the version fields then fall back to
      // "unknown".
      try {
        packageInfo = this.context.getPackageManager()
            .getPackageInfo(this.context.getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException ignored) {
      }

      // An explicit version name wins, then the package's, else "unknown"; with no versionName and
      // a package at 2.1 the result is "2.1".
      String resolvedVersionName = "unknown";
      if (versionName == null) {
        if (packageInfo != null) {
          resolvedVersionName = packageInfo.versionName;
        }
      } else {
        resolvedVersionName = versionName;
      }

      // Same order for the code: versionCode(42) gives "42", otherwise the package's code as text,
      // else "unknown".
      String resolvedVersionCode = "unknown";
      if (versionCode != -1) {
        resolvedVersionCode = String.valueOf(versionCode);
      } else if (packageInfo != null) {
        resolvedVersionCode = String.valueOf(packageInfo.versionCode);
      }

      Application.Version version = new Application.Version.Builder()
          .version_name(resolvedVersionName)
          .version_code(resolvedVersionCode)
          .build_id(gitSha)
          .build();

      final Application application = new Application.Builder()
          .build_type(buildType.value)
          .version(version)
          .type(analyticsName)
          .build();

      // The OS type is fixed text; the version is the device's Android release string.
      final OperatingSystem operatingSystem = new OperatingSystem.Builder().type("ANDROID")
          .version(Build.VERSION.RELEASE)
          .build();

      // Use an externally supplied session if there is one
      final Session mSession = session != null ? session
          : new Session.Builder().token(UUID.randomUUID().toString())
              .start_time_millis(System.currentTimeMillis())
              .build();

      // Read once here, so carrier name and SIM details are not refreshed for later events.
      final TelephonyManager telephonyManager =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

      String androidId = Settings.Secure.getString(context.getContentResolver(),
          Settings.Secure.ANDROID_ID);
      // Fields that do not change while the process runs are set once here; the rest are filled
      // per event in createSource.
      final Device.Builder deviceBuilder = new Device.Builder().android_id(androidId)
          .brand(Build.BRAND)
          .installation_id(installationId)
          .manufacturer(Build.MANUFACTURER)
          .model(Build.MODEL)
          .network_carrier(networkOperator(telephonyManager))
          .sim(createSim(context, telephonyManager));

      return new Es1EventFactory(jsonSerializer,
          userAgent,
          application,
          display,
          operatingSystem,
          mSession,
          deviceBuilder);
    }
  }
}
