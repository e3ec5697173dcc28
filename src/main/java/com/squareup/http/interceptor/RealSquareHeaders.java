/*
 * Builds the list of device and locale headers sent with requests, and offers SIM, network
 * operator, cell location and sanitized device name lookups used by RegisterHttpInterceptor.
 * Values that cost more to obtain (the MAC hashes, subscriber ID and SIM string) are cached in
 * fields of this instance once obtained, while most other values are read fresh from their
 * providers each time a list is built. A header whose value is null is left out rather than sent
 * empty.
 */
package com.squareup.http.interceptor;

import android.app.Application;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.squareup.http.SquareHeaders;
import com.squareup.protos.common.Header;
import com.squareup.settings.DeviceIdProvider;
import com.squareup.settings.LocalSetting;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.util.Clock;
import com.squareup.util.Locales;
import com.squareup.util.Strings;
import com.squareup.util.Times;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Utility class that has square specific headers
 */
public class RealSquareHeaders implements SquareHeaders {
  private static final String UNPRINTABLE_REPLACEMENT = "?";

  private final Application application;
  private final Provider<String> androidIdProvider;
  private final Provider<String> androidSerialProvider;
  private final Provider<String> installationIdProvider;
  private final MacAddressProvider macAddressProvider;
  private final Provider<String> persistentDeviceName;
  private final Provider<String> userAgent;
  private final Provider<Location> locationProvider;
  final TelephonyManager telephonyManager;
  private final Telephony telephony;
  final Provider<ConnectivityManager> connectivityProvider;
  private final Provider<Locale> localeProvider;
  final DeviceIdProvider deviceId;
  private final Clock clock;
  private final LocalSetting<String> onboardRedirectSettings;
  private final LocalSetting<String> adIdCache;
  private final SpeleoIdGenerator speleoIdGenerator;

  /**
   * checkMacAddress fills both hashes together, so a non-null md5Mac means both are set.
   */
  private String md5Mac;
  private String sha1Mac;
  /**
   * Caches for getEncodedSim: sim holds the full string read with phone permission, and
   * simWithoutSub holds the fallback without the serial number. A successful full read clears the
   * fallback.
   */
  private String sim;
  private String simWithoutSub;
  /**
   * Cached encoded subscriber ID. It stays null until permission is held and a read returns a
   * non-null value, and it is retried on every call until then.
   */
  private String subscriberId;

  @Inject protected RealSquareHeaders(Application application,
      Provider<String> androidIdProvider,
      Provider<String> androidSerialProvider,
      Provider<String> installationIdProvider,
      MacAddressProvider macAddressProvider,
      Provider<String> persistentDeviceName,
      Provider<String> userAgentProvider,
      Provider<Location> locationProvider, TelephonyManager telephonyManager,
      Telephony telephony, Provider<ConnectivityManager> connectivityProvider,
      Provider<Locale> localeProvider, DeviceIdProvider deviceId, Clock clock,
      LocalSetting<String> onboardRedirectSettings,
      LocalSetting<String> adIdCache,
      SpeleoIdGenerator speleoIdGenerator) {
    this.application = application;
    this.androidIdProvider = androidIdProvider;
    this.androidSerialProvider = androidSerialProvider;
    this.installationIdProvider = installationIdProvider;
    this.macAddressProvider = macAddressProvider;
    this.persistentDeviceName = persistentDeviceName;
    this.userAgent = userAgentProvider;
    this.locationProvider = locationProvider;
    this.telephonyManager = telephonyManager;
    this.telephony = telephony;
    this.connectivityProvider = connectivityProvider;
    this.localeProvider = localeProvider;
    this.deviceId = deviceId;
    this.clock = clock;
    this.onboardRedirectSettings = onboardRedirectSettings;
    this.adIdCache = adIdCache;
    this.speleoIdGenerator = speleoIdGenerator;
  }

  /**
   * Returns a fresh ArrayList on each call, so callers may add or remove entries without affecting
   * later lists.
   */
  @Override public List<Header> createMutableHeaderList() {
    // Uri.encode returns null for null input, so a missing installation ID fails here with an
    // AssertionError instead of producing headers without it.
    String installationId = Uri.encode(installationIdProvider.get());
    if (installationId == null) {
      throw new AssertionError("null installationId");
    }

    // Must run before the list is built, because the two MAC hash headers read the fields it
    // fills.
    checkMacAddress();

    List<Header> headers = new ArrayList<>();
    addIfNotNull(headers, "User-Agent", userAgent.get());
    addIfNotNull(headers, "Accept-Language", Locales.getAcceptLanguage(localeProvider.get()));
    addIfNotNull(headers, "Time-Zone", Times.asTimeZoneString(clock));
    addIfNotNull(headers, "X-Android-ID", androidIdProvider.get());
    // The same encoded installation ID is sent under both the installation and the vendor ID
    // header names.
    addIfNotNull(headers, "X-Device-Installation-ID", installationId);
    addIfNotNull(headers, "X-Device-Vendor-ID", installationId);
    addIfNotNull(headers, "X-Device-Hash-MAC", md5Mac);
    addIfNotNull(headers, "X-Device-Hash-SHA1-MAC", sha1Mac);
    addIfNotNull(headers, "X-Subscriber-ID", getEncodedSubscriberId());
    addIfNotNull(headers, "X-Android-Serial", androidSerialProvider.get());
    addIfNotNull(headers, "Geo-Position", getHeaderString(locationProvider.get()));
    addIfNotNull(headers, "X-Anonymized-User-Token", onboardRedirectSettings.get());
    addIfNotNull(headers, "X-Device-Advertising-ID", adIdCache.get());
    // next() draws a new random ID on each call, so every header list carries a different trace
    // ID.
    addIfNotNull(headers, "X-Speleo-Trace-Id", speleoIdGenerator.next());
    return headers;
  }

  String sanitizeNetworkOperator() {
    return Strings.sanitizeTextToAsciiLetters(telephony.getNetworkOperator(), UNPRINTABLE_REPLACEMENT);
  }

  /**
   * Control characters are removed first, then the remaining text is sanitized with "?" as the
   * replacement.
   */
  String sanitizeDeviceName() {
      return Strings.sanitizeTextToAsciiLetters(Strings.removeAsciiControlCharacters(persistentDeviceName.get()),
              UNPRINTABLE_REPLACEMENT);
  }

  String getEncodedSubscriberId() {
    // Skipped once a value is cached. Without phone permission, or if the read throws, the result
    // stays null and the read is tried again next time.
    if (subscriberId == null && SystemPermission.PHONE.hasPermission(application)) {
      try {
        subscriberId = Uri.encode(telephonyManager.getSubscriberId());
      } catch (Exception e) {
        // Ignore
      }
    }
    return subscriberId;
  }

  String getEncodedSim() {
    // Once a full SIM string has been read, it is returned from then on, even if permission is
    // later revoked.
    if (sim != null) return sim;

    if (SystemPermission.PHONE.hasPermission(application)) {
      try {
        // Parts are joined with "; " and spaces in the operator name stay unencoded. A null part
        // appears as the text "null" through string concatenation.
        sim = Uri.encode(telephonyManager.getSimCountryIso())
            + "; "
            + Uri.encode(telephonyManager.getSimOperator())
            + "; "
            + Uri.encode(telephonyManager.getSimOperatorName(), " ")
            + "; "
            + Uri.encode(telephonyManager.getSimSerialNumber());
        // Drops any fallback cached before permission was granted, so only the full string
        // remains.
        simWithoutSub = null;
        return sim;
      } catch (Exception e) {
        // Ignore
      }
    }

    // The fallback leaves out the serial number and ends in "no_permission". It is also used when
    // the permitted read threw, and it is cached until a full read succeeds, so this method never
    // returns null.
    if (simWithoutSub != null) return simWithoutSub;

    simWithoutSub = Uri.encode(telephonyManager.getSimCountryIso())
        + "; "
        + Uri.encode(telephonyManager.getSimOperator())
        + "; "
        + Uri.encode(telephonyManager.getSimOperatorName(), " ")
        + "; no_permission";
    return simWithoutSub;
  }

  private void checkMacAddress() {
    // If no MAC address was available earlier, md5Mac is still null and the lookup is retried on
    // the next header build.
    if (md5Mac != null) {
      return;
    }
    String macAddress = macAddressProvider.getMacAddress();
    if (macAddress != null) {
      md5Mac = Strings.createMD5Hash(macAddress);
      sha1Mac = Strings.createSHA1Hash(macAddress);
    }
  }

  private static void addIfNotNull(List<Header> headers, String name, String value) {
    if (value != null) {
      headers.add(new Header.Builder().name(name).value(value).build());
    }
  }

  public String getCellLocation() {
    // Returns null without location permission, and for a null cell location or any type other
    // than GSM and CDMA.
    if (!SystemPermission.LOCATION.hasPermission(application)) return null;
    CellLocation cellLocation = telephonyManager.getCellLocation();
    if (cellLocation instanceof GsmCellLocation) {
      GsmCellLocation gsm = (GsmCellLocation) cellLocation;
      // Example: lac 100 and cid 2000 give "GSM; lac=100, cid=2000".
      return "GSM; lac=" + gsm.getLac() + ", cid=" + gsm.getCid();
    } else if (cellLocation instanceof CdmaCellLocation) {
      CdmaCellLocation cdma = (CdmaCellLocation) cellLocation;
      return "CDMA; "
          + cdma.getBaseStationId()
          + ", "
          + cdma.getBaseStationLatitude()
          + ", "
          + cdma.getBaseStationLongitude()
          + ", "
          + cdma.getSystemId()
          + ", "
          + cdma.getNetworkId();
    }
    return null;
  }

  /**
   * Semicolons separate latitude, longitude and altitude; accuracy, bearing and speed are cast to
   * int, which truncates toward zero. Example: latitude 37.5, longitude -122.25, altitude 10.0,
   * accuracy 4.7, bearing 90.9, speed 0.0 and time 1000 give "37.5;-122.25;10.0 epu=4 hdn=90 spd=0
   * utc=1000".
   */
  public static String getHeaderString(Location location) {
    if (location == null) return null;
    //noinspection StringBufferReplaceableByString
    return new StringBuilder().append(location.getLatitude())
        .append(";")
        .append(location.getLongitude())
        .append(";")
        .append(location.getAltitude())
        .append(" epu=")
        .append((int) location.getAccuracy())
        .append(" hdn=")
        .append((int) location.getBearing())
        .append(" spd=")
        .append((int) location.getSpeed())
        .append(" utc=")
        .append(location.getTime())
        .toString();
  }


}
