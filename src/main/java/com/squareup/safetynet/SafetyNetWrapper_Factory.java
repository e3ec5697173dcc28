/*
 * Builds a new SafetyNetWrapper on every get() from the application and SafetyNet client
 * providers, reading both providers each time.
 */
package com.squareup.safetynet;

import android.app.Application;
import com.google.android.gms.safetynet.SafetyNetClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafetyNetWrapper_Factory implements Factory<SafetyNetWrapper> {
  private final Provider<Application> applicationProvider;

  private final Provider<SafetyNetClient> clientProvider;

  public SafetyNetWrapper_Factory(Provider<Application> applicationProvider,
      Provider<SafetyNetClient> clientProvider) {
    this.applicationProvider = applicationProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public SafetyNetWrapper get() {
    return newInstance(applicationProvider.get(), clientProvider.get());
  }

  public static SafetyNetWrapper_Factory create(Provider<Application> applicationProvider,
      Provider<SafetyNetClient> clientProvider) {
    return new SafetyNetWrapper_Factory(applicationProvider, clientProvider);
  }

  /**
   * Only calls the constructor, so a caller already holding both values can build a wrapper
   * without providers.
   */
  public static SafetyNetWrapper newInstance(Application application, SafetyNetClient client) {
    return new SafetyNetWrapper(application, client);
  }
}
