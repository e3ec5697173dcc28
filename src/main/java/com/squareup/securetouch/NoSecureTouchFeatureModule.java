package com.squareup.securetouch;

import dagger.Provides;

/** Binds {@link NoSecureTouchFeature} for the apps whose readers have no secure touch mode. */
@dagger.Module
public abstract class NoSecureTouchFeatureModule {
  @Provides static SecureTouchFeature provideNoSecureTouchFeature() {
    return NoSecureTouchFeature.INSTANCE;
  }
}
