/*
 * Dagger module that turns the @DeviceSettings SharedPreferences into typed, injectable settings.
 * Most providers wrap a single string key in a setting object: string, boolean with a default,
 * long, enum, enum set, or a Gson-serialized collection. A few tour flags instead come from
 * RxSharedPreferences as Preference objects. Qualifier annotations keep apart the many bindings of
 * the same LocalSetting type. Values such as the device name, device id provider and installation
 * id are built on top of these settings.
 */
package com.squareup.settings;

import android.app.Application;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.protos.multipass.common.TrustedDeviceDetails;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.jvm.util.DefaultUnique;
import com.squareup.util.SystemProperties;
import com.squareup.util.Unique;

import dagger.Provides;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.reflect.TypeToken;

@dagger.Module
public class DeviceSettingsModule {
  /**
   * Stored values are looked up by these key strings, so renaming a key makes previously saved
   * values unreachable.
   */
  private static final String DEVICE_ID = "device-id";
  private static final String DEVICE_NAME = "device-name";
  private static final String X2COMMS_BUS_TYPE = "x2comms-bus-type";
  private static final String X2COMMS_REMOTE_HOST = "x2comms-remote-host";
  private static final String X2COMMS_USE_HEALTH_CHECKER = "x2comms-use-health-checker";

  /**
   * Wraps the device-id key in a StringLocalSetting and hands it to RealDeviceIdProvider, together
   * with the telephony manager, the uuidGenerator string provider and the system properties; that
   * class decides how the id is obtained.
   */
  @Provides static DeviceIdProvider provideDeviceIdProvider(Application application,
      TelephonyManager telephonyManager, Provider<String> uuidGenerator,
      @DeviceSettings SharedPreferences preferences, SystemProperties systemProperties) {
    StringLocalSetting deviceIdSetting = new StringLocalSetting(preferences, DEVICE_ID);
    return new RealDeviceIdProvider(application, telephonyManager, uuidGenerator, deviceIdSetting,
        systemProperties);
  }

  @Provides @DeviceName static LocalSetting<String> provideDeviceNameSetting(
      @DeviceSettings SharedPreferences preferences) {
    return new StringLocalSetting(preferences, DEVICE_NAME);
  }

  /**
   * Reads the setting at provision time, so an injected device name String is a snapshot taken at
   * that moment, and later writes to the setting do not change it.
   */
  @Provides @DeviceName static String provideDeviceName(@DeviceName LocalSetting<String> setting) {
    return setting.get();
  }

  /**
   * Unlike most providers here this is an instance method, so the module object must be supplied
   * to its factory. The anonymous TypeToken subclass keeps the full generic type, which lets Gson
   * rebuild a LinkedHashMap of TrustedDeviceDetails instead of an untyped map.
   */
  @Provides LocalSetting<LinkedHashMap<String, TrustedDeviceDetails>> provideDeviceDetails(
      @DeviceSettings SharedPreferences preferences, Gson gson) {
    Type type = new TypeToken<LinkedHashMap<String, TrustedDeviceDetails>>() {
    }.getType();
    return GsonLocalSetting.forType(preferences, "saved-device-details", gson, type);
  }

  /**
   * Tracks which SystemPermission constants have been requested, stored as an enum set under one
   * key.
   */
  @Provides static EnumSetLocalSetting<SystemPermission> provideRequestedPermissions(
      @DeviceSettings SharedPreferences preferences) {
    return new EnumSetLocalSetting<>(preferences, "requestedPermissions", SystemPermission.class);
  }

  @Provides @CoreX2DeviceInitialized static LocalSetting<Boolean> provideDeviceInitialized(
      @DeviceSettings SharedPreferences preferences) {
    return new BooleanLocalSetting(preferences, "device-settings-initialized", false);
  }

  /**
   * Unlike the other boolean flags in this module, this one defaults to true when nothing is
   * stored.
   */
  @Provides @X2CommsUseHealthChecker static LocalSetting<Boolean> provideX2CommsUseHealthCheckerId(
      @DeviceSettings SharedPreferences preferences) {
    return new BooleanLocalSetting(preferences, X2COMMS_USE_HEALTH_CHECKER, true);
  }

  /**
   * Stores an X2CommsBusType constant by key; the enum class lets the setting map stored values
   * back to constants.
   */
  @Provides @X2CommsBusTypeKey
  static LocalSetting<X2CommsBusType> provideX2CommsUseLocalBus(
      @DeviceSettings SharedPreferences preferences) {
    return new EnumLocalSetting<>(preferences, X2COMMS_BUS_TYPE, X2CommsBusType.class);
  }

  @Provides @X2CommsRemoteHostKey
  static LocalSetting<String> provideX2CommsRemoteHostId(
      @DeviceSettings SharedPreferences preferences) {
    return new StringLocalSetting(preferences, X2COMMS_REMOTE_HOST);
  }

  @Provides @HasConnectedToR6 static LocalSetting<Boolean> provideHasConnectedToR6(
      @DeviceSettings SharedPreferences preferences) {
    return new BooleanLocalSetting(preferences, "r6-has-connected", false);
  }

  @Provides @HasConnectedToR12 static LocalSetting<Boolean> provideR12HasConnected(
      @DeviceSettings SharedPreferences preferences) {
    return new BooleanLocalSetting(preferences, "r12-has-connected", false);
  }

  @Provides @HasConnectedToNfcReader static LocalSetting<Boolean> provideNfcReaderHasConnected(
      @DeviceSettings SharedPreferences preferences) {
    return new BooleanLocalSetting(preferences, "nfc-reader-has-connected", false);
  }

  @Provides @X2DeviceTourViewed static Preference<Boolean> provideX2DeviceTourViewed(
      RxSharedPreferences preferences) {
    return preferences.getBoolean("education-tour-viewed", false);
  }

  /**
   * No default is passed, unlike the boolean preferences around it.
   */
  @Provides @X2FeatureTourItemsSeen static Preference<Set<String>> provideX2FeatureTourItemsSeen(
      RxSharedPreferences preferences) {
    return preferences.getStringSet("x2-feature-tour-items-seen");
  }

  @Provides @T2DeviceTourViewed static Preference<Boolean> provideT2DeviceTourViewed(
      RxSharedPreferences preferences) {
    return preferences.getBoolean("t2-device-tour-viewed", false);
  }

  @Provides @R6FirstTimeVideoViewed static LocalSetting<Boolean> provideR6FirstTimeVideoViewed(
      @DeviceSettings SharedPreferences preferences) {
    return new BooleanLocalSetting(preferences, "r6-ftu-video-viewed", false);
  }

  @Provides @R12FirstTimeTutorialViewed
  static LocalSetting<Boolean> provideR12FirstTimeTutorialViewed(
      @DeviceSettings SharedPreferences preferences) {
    return new BooleanLocalSetting(preferences, "r12-ftu-tutorial-viewed", false);
  }

  /**
   * Despite the method name, this stores a Long under the r12-recent-blocking-update key, and no
   * default is given.
   */
  @Provides @RecentBlockingUpdateTimestamp
  static LocalSetting<Long> provideDailyLocalSetting(
      @DeviceSettings SharedPreferences preferences) {
    return new LongLocalSetting(preferences, "r12-recent-blocking-update");
  }

  @Provides @DepositsReportTutorialDismissed
  static LocalSetting<Boolean> providesDepositsReportTutorialDismissed(
      @DeviceSettings SharedPreferences preferences) {
    return new BooleanLocalSetting(preferences, "deposits-report-tutorial-dismissed", false);
  }

  /**
   * Uses the same TypeToken technique as the device details, so Gson restores a LinkedHashSet of
   * strings and keeps insertion order.
   */
  @Provides @NewInvoiceFeaturesTutorialTipsDismissed
  static LocalSetting<LinkedHashSet<String>> provideNewInvoiceFeaturesTutorialTipsDismissed(
      @DeviceSettings SharedPreferences preferences, Gson gson) {
    Type type = new TypeToken<LinkedHashSet<String>>() {
    }.getType();
    return GsonLocalSetting.forType(preferences, "new-invoice-feature-tutorial-tips-dismissed", gson,
        type);
  }

  @Provides @DevPrinterState static LocalSetting<Boolean> provideDevPrinterState(
      @DeviceSettings SharedPreferences preferences) {
    return new BooleanLocalSetting(preferences, "dev-hardware-printers-state", false);
  }

  @Provides @DevUiPrinterConnected static LocalSetting<Boolean> provideUiPrinter(
      @DeviceSettings SharedPreferences preferences) {
    return new BooleanLocalSetting(preferences, "dev-ui-printer-connected", false);
  }

  /**
   * The only unqualified LocalSetting<String> binding in this module, so any plain
   * LocalSetting<String> injection point receives the ad id cache.
   */
  @Provides static LocalSetting<String> provideAdIdCache(
      @DeviceSettings SharedPreferences preferences) {
    return new StringLocalSetting(preferences, "adIdCache");
  }

  @Provides @FirstInvoiceTutorialViewed
  static LocalSetting<Boolean> providesFirstInvoiceTutorialViewed(
      @DeviceSettings SharedPreferences preferences) {
    return new BooleanLocalSetting(preferences, "first-invoice-tutorial-viewed", false);
  }

  @Provides @LoyaltyEnrollTutorialViewed
  static LocalSetting<Boolean> providesLoyaltyEnrollTutorialViewed(
      @DeviceSettings SharedPreferences preferences) {
    return new BooleanLocalSetting(preferences, "loyalty-enroll-tutorial-viewed", false);
  }

  @Provides @LoyaltyAdjustPointsTutorialViewed
  static LocalSetting<Boolean> providesLoyaltyAdjustPointsTutorialViewed(
      @DeviceSettings SharedPreferences preferences) {
    return new BooleanLocalSetting(preferences, "loyalty-adjust-points-tutorial-viewed", false);
  }

  @Provides @LoyaltyRedeemRewardsTutorialViewed
  static LocalSetting<Boolean> providesLoyaltyRedeemRewardsTutorialViewed(
      @DeviceSettings SharedPreferences preferences) {
    return new BooleanLocalSetting(preferences, "loyalty-redeem-rewards-tutorial-viewed", false);
  }

  /**
   * Every injection shares the single DefaultUnique.INSTANCE.
   */
  @Provides static Unique provideUnique() {
    return DefaultUnique.INSTANCE;
  }

  /**
   * The only unqualified LocalSetting<Boolean> binding in this module; the other boolean settings
   * all carry a qualifier.
   */
  @Provides static LocalSetting<Boolean> provideUseCanary(
      @DeviceSettings SharedPreferences settings) {
    return new BooleanLocalSetting(settings, "use-canary", false);
  }

  /**
   * Exposed on its own so that the generator below can read and write the stored installation id
   * through the same qualifier.
   */
  @Provides @InstallationId static LocalSetting<String> provideInstallationIdSetting(
      @DeviceSettings SharedPreferences preferences) {
    return new StringLocalSetting(preferences, "installation-id");
  }

  /** The stored installation id, or a new one that is stored from then on. */
  @Provides @InstallationId static String provideInstallationId(
      @InstallationId LocalSetting<String> setting, InstallationIdGenerator generator) {
    return generator.getInstallationId(setting);
  }
}
