/*
 * Wraps Android Resources into the Res type. get() resolves Resources from resourcesProvider on
 * each call and hands them to AndroidModule.provideRes, whose null result is rejected with a
 * NullPointerException.
 */
package com.squareup.util;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideResFactory implements Factory<Res> {
  private final Provider<Resources> resourcesProvider;

  public AndroidModule_ProvideResFactory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public Res get() {
    return provideRes(resourcesProvider.get());
  }

  /**
   * Each call builds a new factory around the given provider.
   */
  public static AndroidModule_ProvideResFactory create(Provider<Resources> resourcesProvider) {
    return new AndroidModule_ProvideResFactory(resourcesProvider);
  }

  public static Res provideRes(Resources resources) {
    return Preconditions.checkNotNull(AndroidModule.provideRes(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
