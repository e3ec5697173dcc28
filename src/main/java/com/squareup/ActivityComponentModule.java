package com.squareup;

import com.squareup.ui.ApiActivity;
import com.squareup.ui.LocationActivity;

import dagger.Module;
import dagger.Provides;

/**
 * The component interfaces of the activities that every app of the SDK has; the app component puts
 * them in its {@code componentByActivity} map.
 */
@Module
public abstract class ActivityComponentModule {
  @Provides static Class<?> provideApiActivityComponent() {
    return ApiActivity.Component.class;
  }

  @Provides static Class<?> provideLocationActivityComponent() {
    return LocationActivity.Component.class;
  }
}
