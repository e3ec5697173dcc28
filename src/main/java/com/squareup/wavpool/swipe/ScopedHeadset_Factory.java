/*
 * Dagger factory for ScopedHeadset: each get() call takes an application and a headset from the
 * two providers and builds a new instance through newInstance.
 */
package com.squareup.wavpool.swipe;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScopedHeadset_Factory implements Factory<ScopedHeadset> {
  private final Provider<Application> contextProvider;

  private final Provider<Headset> headsetProvider;

  public ScopedHeadset_Factory(
      Provider<Application> contextProvider, Provider<Headset> headsetProvider) {
    this.contextProvider = contextProvider;
    this.headsetProvider = headsetProvider;
  }

  @Override
  public ScopedHeadset get() {
    return newInstance(contextProvider.get(), headsetProvider.get());
  }

  public static ScopedHeadset_Factory create(
      Provider<Application> contextProvider, Provider<Headset> headsetProvider) {
    return new ScopedHeadset_Factory(contextProvider, headsetProvider);
  }

  /**
   * Constructs directly from given values, without going through providers; get() also uses this
   * path.
   */
  public static ScopedHeadset newInstance(Application context, Headset headset) {
    return new ScopedHeadset(context, headset);
  }
}
