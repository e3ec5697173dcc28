/*
 * Supplies the Resources obtained from AndroidUtilModule.INSTANCE for the Application held by the
 * stored provider.
 */
package com.squareup.android.util;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideResourcesFactory implements Factory<Resources> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideResourcesFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    // Resolves the Application on every get() and passes it on.
    return provideResources(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideResourcesFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideResourcesFactory(contextProvider);
  }

  public static Resources provideResources(Application application) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying the
    // non-@Nullable message, so callers never receive null Resources.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideResources(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
