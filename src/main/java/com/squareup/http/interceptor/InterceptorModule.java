/*
 * Adds four interceptor implementations to a Dagger multibound set of Interceptor. Each @Binds
 * method maps a concrete class to the Interceptor type, so whatever injects that set receives all
 * four.
 */
package com.squareup.http.interceptor;

import dagger.Binds;
import dagger.multibindings.IntoSet;

import shadow.okhttp3.Interceptor;

/** Binds interceptors into the interceptor set. */
@dagger.Module
public abstract class InterceptorModule {

  @Binds
  @IntoSet
  abstract Interceptor provideGzipInterceptor(GzipRequestInterceptor interceptor);

  @Binds
  @IntoSet
  abstract Interceptor provideProfilingInterceptor(ProfilingInterceptor interceptor);

  @Binds
  @IntoSet
  abstract Interceptor provideRegisterHttpInterceptor(RegisterHttpInterceptor interceptor);

  @Binds
  @IntoSet
  abstract Interceptor provideUrlRedirectInterceptor(UrlRedirectInterceptor interceptor);
}
