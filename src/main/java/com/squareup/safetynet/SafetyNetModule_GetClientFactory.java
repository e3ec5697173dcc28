/*
 * Dagger Factory for SafetyNetClient: get takes the Application from its provider and calls
 * SafetyNetModule.getClient on every call.
 */
package com.squareup.safetynet;

import android.app.Application;

import com.google.android.gms.safetynet.SafetyNetClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SafetyNetModule_GetClientFactory implements Factory<SafetyNetClient> {
  private final Provider<Application> applicationProvider;

  public SafetyNetModule_GetClientFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SafetyNetClient get() {
    return getClient(applicationProvider.get());
  }

  public static SafetyNetModule_GetClientFactory create(Provider<Application> applicationProvider) {
    return new SafetyNetModule_GetClientFactory(applicationProvider);
  }

  public static SafetyNetClient getClient(Application application) {
    // A null from SafetyNetModule.getClient becomes an exception with this message instead of
    // being returned.
    return Preconditions.checkNotNull(SafetyNetModule.getClient(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
