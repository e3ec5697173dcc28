/*
 * Binds Headset.Listener to the HeadsetStateDispatcher: get() resolves the dispatcher and the
 * module returns it unchanged, so headset connection changes reach the dispatcher's
 * onHeadsetConnectionChanged. The module marks this binding @Singleton, but this factory keeps no
 * instance itself.
 */
package com.squareup.cardreader;

import com.squareup.wavpool.swipe.Headset;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalHeadsetModule_ProvideHeadsetListenerFactory implements Factory<Headset.Listener> {
  private final GlobalHeadsetModule module;

  private final Provider<HeadsetStateDispatcher> headsetStateDispatcherProvider;

  public GlobalHeadsetModule_ProvideHeadsetListenerFactory(GlobalHeadsetModule module,
      Provider<HeadsetStateDispatcher> headsetStateDispatcherProvider) {
    this.module = module;
    this.headsetStateDispatcherProvider = headsetStateDispatcherProvider;
  }

  /**
   * Resolves the dispatcher provider afresh on each call, so any reuse comes from the provider
   * passed in.
   */
  @Override
  public Headset.Listener get() {
    return provideHeadsetListener(module, headsetStateDispatcherProvider.get());
  }

  public static GlobalHeadsetModule_ProvideHeadsetListenerFactory create(GlobalHeadsetModule module,
      Provider<HeadsetStateDispatcher> headsetStateDispatcherProvider) {
    return new GlobalHeadsetModule_ProvideHeadsetListenerFactory(module, headsetStateDispatcherProvider);
  }

  /**
   * A null from the module throws NullPointerException with this message.
   */
  public static Headset.Listener provideHeadsetListener(GlobalHeadsetModule instance, HeadsetStateDispatcher headsetStateDispatcher) {
    return Preconditions.checkNotNull(instance.provideHeadsetListener(headsetStateDispatcher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
