/*
 * Assembles one User-Agent string from the app identifier, version names, build SHA, Reader SDK
 * bucket bin ID, server environment, device information and locale. The class is app-scoped and
 * the string is built lazily, so it is computed on first read and then reused.
 */
package com.squareup.http.useragent

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.http.DeviceInformation
import com.squareup.http.UserAgentBuilder
import com.squareup.util.PosBuild
import com.squareup.util.PosSdkVersionName
import com.squareup.util.ProductVersionName
import java.util.Locale
import javax.inject.Inject

/**
 * Builds and caches the User Agent string. Can be used in any encoding that needs a User-Agent.
 */
@SingleIn(AppScope::class)
class UserAgentProvider @Inject constructor(
  @UserAgentId private val userAgentId: String,
  @PosSdkVersionName private val versionName: String,
  @ProductVersionName private val productVersionName: String,
  private val readerSdkBucketBinIdProvider: ReaderSdkBucketBinIdProvider,
  private val environmentDiscovery: EnvironmentDiscovery,
  private val locale: Locale,
  @DeviceInformation private val deviceInformation: String,
  posBuild: PosBuild
) {

  /**
   * Every input is read only once, on first access, so a later change to the environment or the
   * bucket bin ID never reaches the cached string.
   */
  val userAgentString: String by lazy {
    UserAgentBuilder()
        .userAgentId(userAgentId)
        .productVersionName(productVersionName)
        .posSdkVersionName(versionName)
        .buildSha(posBuild.gitSha)
        .readerSdkBucketBinId(readerSdkBucketBinIdProvider.bucketBinId)
        .environment(environmentDiscovery.environment)
        .deviceInformation(deviceInformation)
        .build(locale)
  }
}
