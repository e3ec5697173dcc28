/*
 * Dagger factory for RealSquareHeaders that holds one Provider per constructor argument. When an
 * instance is requested, get() resolves some of these providers at once and passes the others
 * through unchanged, and the two groups behave differently: a resolved value is fixed for the life
 * of that headers object, while a passed-through provider is queried again each time the headers
 * object reads it. create() builds the factory itself. newInstance() constructs a headers object
 * directly from arguments that are already resolved.
 */
package com.squareup.http.interceptor;

import android.app.Application;
import android.location.Location;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.squareup.settings.DeviceIdProvider;
import com.squareup.settings.LocalSetting;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class RealSquareHeaders_Factory implements Factory<RealSquareHeaders> {
  private final Provider<Application> applicationProvider;

  /**
   * One of five Provider<String> fields (android ID, serial, installation ID, device name, user
   * agent). They are matched to constructor parameters only by position, so the compiler cannot
   * catch a mix-up.
   */
  private final Provider<String> androidIdProvider;

  private final Provider<String> androidSerialProvider;

  private final Provider<String> installationIdProvider;

  /**
   * Provider of the MacAddressProvider object itself. get() resolves it once, and the headers
   * object asks the resulting object for the MAC address later.
   */
  private final Provider<MacAddressProvider> macAddressProvider;

  private final Provider<String> persistentDeviceNameProvider;

  private final Provider<String> userAgentProvider;

  private final Provider<Location> locationProvider;

  /**
   * Resolved in get(), so the TelephonyManager becomes a fixed field of each new headers object.
   */
  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<Telephony> telephonyProvider;

  private final Provider<ConnectivityManager> connectivityProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<DeviceIdProvider> deviceIdProvider;

  private final Provider<Clock> clockProvider;

  /**
   * This provider and adIdCacheProvider share the same type, so only argument position tells them
   * apart. Swapping them still compiles, but each value is then sent under the other's header
   * name.
   */
  private final Provider<LocalSetting<String>> onboardRedirectSettingsProvider;

  private final Provider<LocalSetting<String>> adIdCacheProvider;

  private final Provider<SpeleoIdGenerator> speleoIdGeneratorProvider;

  public RealSquareHeaders_Factory(
      Provider<Application> applicationProvider, Provider<String> androidIdProvider,
      Provider<String> androidSerialProvider, Provider<String> installationIdProvider,
      Provider<MacAddressProvider> macAddressProvider,
      Provider<String> persistentDeviceNameProvider, Provider<String> userAgentProvider,
      Provider<Location> locationProvider, Provider<TelephonyManager> telephonyManagerProvider,
      Provider<Telephony> telephonyProvider, Provider<ConnectivityManager> connectivityProvider,
      Provider<Locale> localeProvider, Provider<DeviceIdProvider> deviceIdProvider,
      Provider<Clock> clockProvider, Provider<LocalSetting<String>> onboardRedirectSettingsProvider,
      Provider<LocalSetting<String>> adIdCacheProvider,
      Provider<SpeleoIdGenerator> speleoIdGeneratorProvider) {
    this.applicationProvider = applicationProvider;
    this.androidIdProvider = androidIdProvider;
    this.androidSerialProvider = androidSerialProvider;
    this.installationIdProvider = installationIdProvider;
    this.macAddressProvider = macAddressProvider;
    this.persistentDeviceNameProvider = persistentDeviceNameProvider;
    this.userAgentProvider = userAgentProvider;
    this.locationProvider = locationProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.telephonyProvider = telephonyProvider;
    this.connectivityProvider = connectivityProvider;
    this.localeProvider = localeProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.clockProvider = clockProvider;
    this.onboardRedirectSettingsProvider = onboardRedirectSettingsProvider;
    this.adIdCacheProvider = adIdCacheProvider;
    this.speleoIdGeneratorProvider = speleoIdGeneratorProvider;
  }

  /**
   * The application, MAC provider, TelephonyManager, Telephony, DeviceIdProvider, Clock, both
   * LocalSettings and the SpeleoIdGenerator are resolved here on each call. The five String
   * providers and the location, connectivity and locale providers are passed as they are, so
   * RealSquareHeaders reads them whenever it builds headers. Each call constructs a new
   * RealSquareHeaders, so caches such as the MAC hashes start empty in each one.
   */
  @Override
  public RealSquareHeaders get() {
    return newInstance(
        applicationProvider.get(),
        androidIdProvider,
        androidSerialProvider,
        installationIdProvider,
        macAddressProvider.get(),
        persistentDeviceNameProvider,
        userAgentProvider,
        locationProvider,
        telephonyManagerProvider.get(),
        telephonyProvider.get(),
        connectivityProvider,
        localeProvider,
        deviceIdProvider.get(),
        clockProvider.get(),
        onboardRedirectSettingsProvider.get(),
        adIdCacheProvider.get(),
        speleoIdGeneratorProvider.get());
  }

  /**
   * Static counterpart of the constructor. Argument order must match the parameters it is
   * forwarded to, because several arguments share the Provider<String> and LocalSetting<String>
   * types.
   */
  public static RealSquareHeaders_Factory create(
      Provider<Application> applicationProvider, Provider<String> androidIdProvider,
      Provider<String> androidSerialProvider, Provider<String> installationIdProvider,
      Provider<MacAddressProvider> macAddressProvider,
      Provider<String> persistentDeviceNameProvider, Provider<String> userAgentProvider,
      Provider<Location> locationProvider, Provider<TelephonyManager> telephonyManagerProvider,
      Provider<Telephony> telephonyProvider, Provider<ConnectivityManager> connectivityProvider,
      Provider<Locale> localeProvider, Provider<DeviceIdProvider> deviceIdProvider,
      Provider<Clock> clockProvider, Provider<LocalSetting<String>> onboardRedirectSettingsProvider,
      Provider<LocalSetting<String>> adIdCacheProvider,
      Provider<SpeleoIdGenerator> speleoIdGeneratorProvider) {
    return new RealSquareHeaders_Factory(
        applicationProvider,
        androidIdProvider,
        androidSerialProvider,
        installationIdProvider,
        macAddressProvider,
        persistentDeviceNameProvider,
        userAgentProvider,
        locationProvider,
        telephonyManagerProvider,
        telephonyProvider,
        connectivityProvider,
        localeProvider,
        deviceIdProvider,
        clockProvider,
        onboardRedirectSettingsProvider,
        adIdCacheProvider,
        speleoIdGeneratorProvider);
  }

  /**
   * Builds an instance from resolved values without using a factory. telephony and
   * speleoIdGenerator are accepted as Object and then cast, so an argument of any other type fails
   * at runtime with ClassCastException instead of at compile time.
   */
  public static RealSquareHeaders newInstance(
      Application application, Provider<String> androidIdProvider,
      Provider<String> androidSerialProvider, Provider<String> installationIdProvider,
      MacAddressProvider macAddressProvider, Provider<String> persistentDeviceName,
      Provider<String> userAgentProvider, Provider<Location> locationProvider,
      TelephonyManager telephonyManager, Object telephony,
      Provider<ConnectivityManager> connectivityProvider, Provider<Locale> localeProvider,
      DeviceIdProvider deviceId, Clock clock,
      LocalSetting<String> onboardRedirectSettingsLocalSetting,
      LocalSetting<String> adIdCache, Object speleoIdGenerator) {
    return new RealSquareHeaders(
        application,
        androidIdProvider,
        androidSerialProvider,
        installationIdProvider,
        macAddressProvider,
        persistentDeviceName,
        userAgentProvider,
        locationProvider,
        telephonyManager,
        (Telephony) telephony,
        connectivityProvider,
        localeProvider,
        deviceId,
        clock,
        onboardRedirectSettingsLocalSetting,
        adIdCache,
        (SpeleoIdGenerator) speleoIdGenerator);
  }
}
