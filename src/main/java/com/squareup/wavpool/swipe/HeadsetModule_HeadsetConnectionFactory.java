/*
 * Supplies a HeadsetConnection by taking a Headset from its provider on each get call and passing
 * it to HeadsetModule.headsetConnection, whose result must not be null.
 */
package com.squareup.wavpool.swipe;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HeadsetModule_HeadsetConnectionFactory implements Factory<HeadsetConnection> {
  private final Provider<Headset> headsetProvider;

  public HeadsetModule_HeadsetConnectionFactory(Provider<Headset> headsetProvider) {
    this.headsetProvider = headsetProvider;
  }

  @Override
  public HeadsetConnection get() {
    // The provider is asked again on each call, so whether callers share one Headset depends on
    // the provider given to create.
    return headsetConnection(headsetProvider.get());
  }

  public static HeadsetModule_HeadsetConnectionFactory create(Provider<Headset> headsetProvider) {
    return new HeadsetModule_HeadsetConnectionFactory(headsetProvider);
  }

  public static HeadsetConnection headsetConnection(Headset headset) {
    // checkNotNull turns a null module result into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(HeadsetModule.headsetConnection(headset),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
