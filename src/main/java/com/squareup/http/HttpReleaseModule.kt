/*
 * Supplies the release OkHttpClient.Builder by handing the application and every interceptor in
 * the Dagger set to HttpClientBuilder, and pulls in the bindings from HttpModule.
 */
package com.squareup.http

import android.app.Application
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic
import shadow.okhttp3.Interceptor
import shadow.okhttp3.OkHttpClient

@Module(includes = [HttpModule::class])
@Suppress("MemberVisibilityCanBePrivate")
object HttpReleaseModule {
  /**
   * Returns an OkHttpClient.Builder configured with the given interceptors.
   */
  @Provides
  @JvmStatic
  fun provideOkHttpClientBuilder(
    application: Application,
    interceptors: Set<@JvmSuppressWildcards Interceptor>
  ): OkHttpClient.Builder {
    return HttpClientBuilder.createOkHttpClient(application, interceptors)
  }
}
