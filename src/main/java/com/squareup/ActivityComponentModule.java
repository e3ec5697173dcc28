package com.squareup;

import android.app.Activity;

import com.squareup.ui.ApiActivity;
import com.squareup.ui.LocationActivity;

import dagger.MapKey;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

/**
 * The component interfaces of the activities that every app of the SDK has; the app component puts
 * them in its {@code componentByActivity} map.
 */
@Module
public abstract class ActivityComponentModule {
  /** Keys the componentByActivity map by activity class. */
  @MapKey public @interface ActivityKey {
    Class<? extends Activity> value();
  }

  @Provides @IntoMap @ActivityKey(ApiActivity.class)
  static Class<?> provideApiActivityComponent() {
    return ApiActivity.Component.class;
  }

  @Provides @IntoMap @ActivityKey(LocationActivity.class)
  static Class<?> provideLocationActivityComponent() {
    return LocationActivity.Component.class;
  }
}
