/*
 * Builds UserAgentProvider instances for Dagger from eight input providers. get() asks each
 * provider once and passes the results to newInstance, which only calls the UserAgentProvider
 * constructor. create is the static way to build the factory itself. Four inputs are plain
 * Strings, so they are told apart only by their position in each parameter list.
 */
package com.squareup.http.useragent;

import com.squareup.util.PosBuild;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class UserAgentProvider_Factory implements Factory<UserAgentProvider> {
  /**
   * This and the next two String providers, plus deviceInformationProvider, share one type, so
   * each call site must keep the same argument order or the values land in the wrong fields.
   */
  private final Provider<String> userAgentIdProvider;

  private final Provider<String> versionNameProvider;

  private final Provider<String> productVersionNameProvider;

  /**
   * Holds a provider of the ReaderSdkBucketBinIdProvider object itself; this factory passes that
   * object through without reading its bucketBinId.
   */
  private final Provider<ReaderSdkBucketBinIdProvider> readerSdkBucketBinIdProvider;

  private final Provider<EnvironmentDiscovery> environmentDiscoveryProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<String> deviceInformationProvider;

  private final Provider<PosBuild> posBuildProvider;

  public UserAgentProvider_Factory(Provider<String> userAgentIdProvider,
      Provider<String> versionNameProvider, Provider<String> productVersionNameProvider,
      Provider<ReaderSdkBucketBinIdProvider> readerSdkBucketBinIdProvider,
      Provider<EnvironmentDiscovery> environmentDiscoveryProvider,
      Provider<Locale> localeProvider, Provider<String> deviceInformationProvider,
      Provider<PosBuild> posBuildProvider) {
    this.userAgentIdProvider = userAgentIdProvider;
    this.versionNameProvider = versionNameProvider;
    this.productVersionNameProvider = productVersionNameProvider;
    this.readerSdkBucketBinIdProvider = readerSdkBucketBinIdProvider;
    this.environmentDiscoveryProvider = environmentDiscoveryProvider;
    this.localeProvider = localeProvider;
    this.deviceInformationProvider = deviceInformationProvider;
    this.posBuildProvider = posBuildProvider;
  }

  @Override
  public UserAgentProvider get() {
    // Every call builds a new UserAgentProvider and asks all eight providers again, so no instance
    // or value is kept between calls here.
    return newInstance(userAgentIdProvider.get(), versionNameProvider.get(),
        productVersionNameProvider.get(), readerSdkBucketBinIdProvider.get(),
        environmentDiscoveryProvider.get(), localeProvider.get(), deviceInformationProvider.get(),
        posBuildProvider.get());
  }

  public static UserAgentProvider_Factory create(Provider<String> userAgentIdProvider,
      Provider<String> versionNameProvider, Provider<String> productVersionNameProvider,
      Provider<ReaderSdkBucketBinIdProvider> readerSdkBucketBinIdProvider,
      Provider<EnvironmentDiscovery> environmentDiscoveryProvider,
      Provider<Locale> localeProvider, Provider<String> deviceInformationProvider,
      Provider<PosBuild> posBuildProvider) {
    return new UserAgentProvider_Factory(userAgentIdProvider, versionNameProvider,
        productVersionNameProvider, readerSdkBucketBinIdProvider, environmentDiscoveryProvider,
        localeProvider, deviceInformationProvider, posBuildProvider);
  }

  /**
   * Parameters follow the UserAgentProvider constructor's order; no check is made, so each value
   * reaches the constructor as given.
   */
  public static UserAgentProvider newInstance(String userAgentId, String versionName,
      String productVersionName, ReaderSdkBucketBinIdProvider readerSdkBucketBinIdProvider,
      EnvironmentDiscovery environmentDiscovery, Locale locale, String deviceInformation,
      PosBuild posBuild) {
    return new UserAgentProvider(userAgentId, versionName, productVersionName,
        readerSdkBucketBinIdProvider, environmentDiscovery, locale, deviceInformation, posBuild);
  }
}
