/*
 * Provides the Application's Resources. get() resolves the Application from contextProvider on
 * each call and passes it to provideResources, which delegates to AndroidModule and throws a
 * NullPointerException on a null result. Its output type matches the input that
 * AndroidModule_ProvideResFactory takes.
 */
package com.squareup.util;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideResourcesFactory implements Factory<Resources> {
  private final Provider<Application> contextProvider;

  public AndroidModule_ProvideResourcesFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    return provideResources(contextProvider.get());
  }

  public static AndroidModule_ProvideResourcesFactory create(Provider<Application> contextProvider) {
    return new AndroidModule_ProvideResourcesFactory(contextProvider);
  }

  public static Resources provideResources(Application context) {
    return Preconditions.checkNotNull(AndroidModule.provideResources(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
