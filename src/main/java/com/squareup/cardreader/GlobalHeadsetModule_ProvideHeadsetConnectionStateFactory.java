/*
 * Supplies a HeadsetConnectionState by resolving the Headset and asking the module, which returns
 * headset.currentState(). Nothing is cached and the module binding is unscoped, so each get()
 * yields the state as it stands when it is called.
 */
package com.squareup.cardreader;

import com.squareup.wavpool.swipe.Headset;
import com.squareup.wavpool.swipe.HeadsetConnectionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalHeadsetModule_ProvideHeadsetConnectionStateFactory implements Factory<HeadsetConnectionState> {
  private final GlobalHeadsetModule module;

  private final Provider<Headset> headsetProvider;

  public GlobalHeadsetModule_ProvideHeadsetConnectionStateFactory(GlobalHeadsetModule module,
      Provider<Headset> headsetProvider) {
    this.module = module;
    this.headsetProvider = headsetProvider;
  }

  /**
   * HeadsetStateDispatcher takes this value in its constructor as its starting state, then
   * replaces it on each onHeadsetConnectionChanged call.
   */
  @Override
  public HeadsetConnectionState get() {
    return provideHeadsetConnectionState(module, headsetProvider.get());
  }

  public static GlobalHeadsetModule_ProvideHeadsetConnectionStateFactory create(GlobalHeadsetModule module,
      Provider<Headset> headsetProvider) {
    return new GlobalHeadsetModule_ProvideHeadsetConnectionStateFactory(module, headsetProvider);
  }

  public static HeadsetConnectionState provideHeadsetConnectionState(GlobalHeadsetModule instance, Headset headset) {
    return Preconditions.checkNotNull(instance.provideHeadsetConnectionState(headset), "Cannot return null from a non-@Nullable @Provides method");
  }
}
