/*
 * Makes a GzipRequestInterceptor for Dagger; the interceptor needs nothing, so each get builds a
 * new one through newInstance, and create returns a new factory every call.
 */
package com.squareup.http.interceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GzipRequestInterceptor_Factory implements Factory<GzipRequestInterceptor> {
  public GzipRequestInterceptor_Factory() {
  }

  @Override
  public GzipRequestInterceptor get() {
    return newInstance();
  }

  public static GzipRequestInterceptor_Factory create() {
    return new GzipRequestInterceptor_Factory();
  }

  public static GzipRequestInterceptor newInstance() {
    return new GzipRequestInterceptor();
  }
}
