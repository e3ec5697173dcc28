/*
 * Dagger factory for ForwardedPaymentsProvider. create keeps the Application and Gson providers,
 * and each get() asks both again and builds a fresh instance through newInstance, so no provider
 * value is cached here.
 */
package com.squareup.payment.offline;

import android.app.Application;
import shadow.com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForwardedPaymentsProvider_Factory implements Factory<ForwardedPaymentsProvider> {
  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  public ForwardedPaymentsProvider_Factory(Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider) {
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ForwardedPaymentsProvider get() {
    return newInstance(applicationProvider.get(), gsonProvider.get());
  }

  public static ForwardedPaymentsProvider_Factory create(Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider) {
    return new ForwardedPaymentsProvider_Factory(applicationProvider, gsonProvider);
  }

  /**
   * Builds directly from values already at hand, skipping the providers; get() goes through it, so
   * both paths build the same way.
   */
  public static ForwardedPaymentsProvider newInstance(Application application, Gson gson) {
    return new ForwardedPaymentsProvider(application, gson);
  }
}
