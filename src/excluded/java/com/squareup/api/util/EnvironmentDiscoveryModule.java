/*
 * Binds EnvironmentDiscovery app-wide, building a single Root from the Application context within
 * the app scope.
 */
package com.squareup.api.util;

import android.app.Application;

import com.squareup.dagger.AppScope;
import com.squareup.dagger.SingleIn;

import dagger.Provides;

@dagger.Module
public abstract class EnvironmentDiscoveryModule {
  @Provides @SingleIn(AppScope.class) static EnvironmentDiscovery provideDiscovery(
      Application appContext) {
    return new EnvironmentDiscovery.Root(appContext);
  }
}
