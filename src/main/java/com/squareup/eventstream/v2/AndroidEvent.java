/*
 * Carries the facts sent beside an Eventstream V2 event, grouped into ten catalogs. Each catalog
 * is a plain holder of public fields whose names already carry the property prefix. Each setter
 * writes one field and returns its catalog, so a caller can fill a catalog in one chained
 * expression. Numeric facts use boxed types, so a fact never set stays null and is not sent as
 * zero.
 */
package com.squareup.eventstream.v2;

/**
 * The device, app and connection facts sent with each Eventstream V2 event. Each field is a catalog
 * whose properties the JSON serializer flattens into the event, so every property name carries its
 * catalog's prefix; properties never set stay out of the JSON.
 */
public class AndroidEvent {
  /**
   * Each catalog is made with the event and never replaced, so callers fill it in place through
   * its setters.
   */
  public final SessionCatalog sessionCatalog = new SessionCatalog();
  public final MobileAppCatalog mobileAppCatalog = new MobileAppCatalog();
  public final OsCatalog osCatalog = new OsCatalog();
  public final AndroidDeviceCatalog androidDeviceCatalog = new AndroidDeviceCatalog();
  public final DeviceCatalog deviceCatalog = new DeviceCatalog();
  public final LocaleCatalog localeCatalog = new LocaleCatalog();
  public final CoordinateCatalog coordinateCatalog = new CoordinateCatalog();
  public final ConnectionCatalog connectionCatalog = new ConnectionCatalog();
  /**
   * Holds library_name and library_version under the field uCatalog.
   */
  public final LibraryCatalog uCatalog = new LibraryCatalog();
  public final SimCatalog simCatalog = new SimCatalog();

  /**
   * Session token and start time. The start time is a Long, so an event whose start was never set
   * leaves it null rather than sending 0.
   */
  public static final class SessionCatalog {
    public String session_token;
    public Long session_start_time_millis;

    public SessionCatalog setToken(String value) {
      session_token = value;
      return this;
    }

    /**
     * Boxes the primitive, e.g. setStartTimeMillis(1500L) stores Long 1500; once set, no setter
     * here can put it back to null.
     */
    public SessionCatalog setStartTimeMillis(long value) {
      session_start_time_millis = value;
      return this;
    }
  }

  /**
   * String facts about the app build. Each setter overwrites, so the last call before sending
   * wins, and passing null clears the field.
   */
  public static final class MobileAppCatalog {
    public String mobile_app_version_name;
    public String mobile_app_version_code;
    public String mobile_app_build_sha;
    public String mobile_app_build_type;
    public String mobile_app_installation_id;
    public String mobile_app_package_name;

    public MobileAppCatalog setVersionName(String value) {
      mobile_app_version_name = value;
      return this;
    }

    public MobileAppCatalog setVersionCode(String value) {
      mobile_app_version_code = value;
      return this;
    }

    public MobileAppCatalog setBuildSha(String value) {
      mobile_app_build_sha = value;
      return this;
    }

    /**
     * Takes the build type as a plain string, such as the value of a BaseEventstream.BuildType,
     * e.g. "release".
     */
    public MobileAppCatalog setBuildType(String value) {
      mobile_app_build_type = value;
      return this;
    }

    public MobileAppCatalog setInstallationID(String value) {
      mobile_app_installation_id = value;
      return this;
    }

    public MobileAppCatalog setPackageName(String value) {
      mobile_app_package_name = value;
      return this;
    }
  }

  /**
   * OS name, version and build id, each a string that stays null until its setter runs.
   */
  public static final class OsCatalog {
    public String os_name;
    public String os_version;
    public String os_build_id;

    public OsCatalog setName(String value) {
      os_name = value;
      return this;
    }

    public OsCatalog setVersion(String value) {
      os_version = value;
      return this;
    }

    public OsCatalog setBuildId(String value) {
      os_build_id = value;
      return this;
    }
  }

  /**
   * Android-specific device facts, kept apart from DeviceCatalog so that each field carries the
   * android_device_ prefix.
   */
  public static final class AndroidDeviceCatalog {
    public String android_device_id;
    public String android_device_version_incremental;
    public String android_device_security_patch;

    public AndroidDeviceCatalog setId(String value) {
      android_device_id = value;
      return this;
    }

    public AndroidDeviceCatalog setVersionIncremental(String value) {
      android_device_version_incremental = value;
      return this;
    }

    public AndroidDeviceCatalog setSecurityPatch(String value) {
      android_device_security_patch = value;
      return this;
    }
  }

  /**
   * Screen size and density are Integer rather than int, so an unset dimension stays null; the int
   * setters box what they are given.
   */
  public static final class DeviceCatalog {
    public String device_orientation;
    public Integer device_screen_width;
    public Integer device_screen_height;
    public String device_advertising_id;
    public String device_brand;
    public String device_manufacturer;
    public String device_model;
    public String device_form_factor;
    public Integer device_density_dpi;
    public String device_build_device;
    public String device_build_product;
    public String device_cpu_abi;
    public String device_cpu_abi2;

    public DeviceCatalog setOrientation(String value) {
      device_orientation = value;
      return this;
    }

    /**
     * Stores the number as given and does not check it against the orientation, e.g.
     * setScreenWidth(1080) stores Integer 1080.
     */
    public DeviceCatalog setScreenWidth(int value) {
      device_screen_width = value;
      return this;
    }

    public DeviceCatalog setScreenHeight(int value) {
      device_screen_height = value;
      return this;
    }

    public DeviceCatalog setAdvertisingId(String value) {
      device_advertising_id = value;
      return this;
    }

    public DeviceCatalog setBrand(String value) {
      device_brand = value;
      return this;
    }

    public DeviceCatalog setManufacturer(String value) {
      device_manufacturer = value;
      return this;
    }

    public DeviceCatalog setModel(String value) {
      device_model = value;
      return this;
    }

    public DeviceCatalog setFormFactor(String value) {
      device_form_factor = value;
      return this;
    }

    public DeviceCatalog setDensityDpi(int value) {
      device_density_dpi = value;
      return this;
    }

    public DeviceCatalog setBuildDevice(String value) {
      device_build_device = value;
      return this;
    }

    public DeviceCatalog setBuildProduct(String value) {
      device_build_product = value;
      return this;
    }

    public DeviceCatalog setCpuAbi(String value) {
      device_cpu_abi = value;
      return this;
    }

    public DeviceCatalog setCpuAbi2(String value) {
      device_cpu_abi2 = value;
      return this;
    }
  }

  public static final class LocaleCatalog {
    public String locale_language;
    public String locale_country_code;

    public LocaleCatalog setLanguage(String value) {
      locale_language = value;
      return this;
    }

    public LocaleCatalog setCountryCode(String value) {
      locale_country_code = value;
      return this;
    }
  }

  /**
   * All six coordinate values are Double, so a fix without, say, altitude or speed leaves those
   * fields null instead of sending 0.0.
   */
  public static final class CoordinateCatalog {
    public Double coordinate_altitude;
    public Double coordinate_geographic_accuracy;
    public Double coordinate_latitude;
    public Double coordinate_longitude;
    public Double coordinate_heading;
    public Double coordinate_speed;

    public CoordinateCatalog setAltitude(double value) {
      coordinate_altitude = value;
      return this;
    }

    public CoordinateCatalog setGeographicAccuracy(double value) {
      coordinate_geographic_accuracy = value;
      return this;
    }

    /**
     * Latitude and longitude are set separately, so a caller that sets only one leaves the other
     * null.
     */
    public CoordinateCatalog setLatitude(double value) {
      coordinate_latitude = value;
      return this;
    }

    public CoordinateCatalog setLongitude(double value) {
      coordinate_longitude = value;
      return this;
    }

    public CoordinateCatalog setHeading(double value) {
      coordinate_heading = value;
      return this;
    }

    public CoordinateCatalog setSpeed(double value) {
      coordinate_speed = value;
      return this;
    }
  }

  /**
   * Each setter returns this catalog, so calls chain, e.g. setNetworkOperator(a).setUserAgent(b).
   */
  public static final class ConnectionCatalog {
    public String connection_network_operator;
    public String connection_user_agent;

    public ConnectionCatalog setNetworkOperator(String value) {
      connection_network_operator = value;
      return this;
    }

    public ConnectionCatalog setUserAgent(String value) {
      connection_user_agent = value;
      return this;
    }
  }

  public static final class LibraryCatalog {
    public String library_name;
    public String library_version;

    public LibraryCatalog setLibraryName(String value) {
      library_name = value;
      return this;
    }

    public LibraryCatalog setLibraryVersion(String value) {
      library_version = value;
      return this;
    }
  }

  /**
   * SIM facts, each kept as a string, so MCC and MNC values keep any leading zeros as given, e.g.
   * "05" stays "05".
   */
  public static final class SimCatalog {
    public String sim_country_iso;
    public String sim_operator_name;
    public String sim_mcc;
    public String sim_mnc;
    public String sim_serial_number;

    public SimCatalog setCountryIso(String value) {
      sim_country_iso = value;
      return this;
    }

    public SimCatalog setOperatorName(String value) {
      sim_operator_name = value;
      return this;
    }

    public SimCatalog setMcc(String value) {
      sim_mcc = value;
      return this;
    }

    public SimCatalog setMnc(String value) {
      sim_mnc = value;
      return this;
    }

    /**
     * Like every setter in this class, it returns its catalog for chaining.
     */
    public SimCatalog setSerialNumber(String value) {
      sim_serial_number = value;
      return this;
    }
  }
}
