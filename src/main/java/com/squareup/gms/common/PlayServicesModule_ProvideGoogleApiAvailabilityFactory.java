/*
 * Supplies a GoogleApiAvailability through Dagger's Factory interface by delegating to the
 * singleton PlayServicesModule.INSTANCE. Both get() and the static provideGoogleApiAvailability()
 * take the same path, and a null result fails in Preconditions.checkNotNull with the quoted
 * message.
 */
package com.squareup.gms.common;

import com.google.android.gms.common.GoogleApiAvailability;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayServicesModule_ProvideGoogleApiAvailabilityFactory
    implements Factory<GoogleApiAvailability> {
  @Override
  public GoogleApiAvailability get() {
    return provideGoogleApiAvailability();
  }

  public static PlayServicesModule_ProvideGoogleApiAvailabilityFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GoogleApiAvailability provideGoogleApiAvailability() {
    return Preconditions.checkNotNull(
        PlayServicesModule.INSTANCE.provideGoogleApiAvailability(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holder idiom: the single factory is built when create() first touches this class, and JVM
   * class initialization makes that happen once.
   */
  private static final class InstanceHolder {
    private static final PlayServicesModule_ProvideGoogleApiAvailabilityFactory INSTANCE =
        new PlayServicesModule_ProvideGoogleApiAvailabilityFactory();
  }
}
