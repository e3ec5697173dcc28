/*
 * Builds the Headset through the module's provideHeadset, which constructs a new Headset from a
 * resolved HeadsetConnectionListener and a Headset.Listener that is still a provider.
 */
package com.squareup.cardreader;

import com.squareup.wavpool.swipe.Headset;
import com.squareup.wavpool.swipe.HeadsetConnectionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalHeadsetModule_ProvideHeadsetFactory implements Factory<Headset> {
  private final GlobalHeadsetModule module;

  private final Provider<HeadsetConnectionListener> headsetConnectionListenerProvider;

  private final Provider<Headset.Listener> headsetListenerProvider;

  public GlobalHeadsetModule_ProvideHeadsetFactory(GlobalHeadsetModule module,
      Provider<HeadsetConnectionListener> headsetConnectionListenerProvider,
      Provider<Headset.Listener> headsetListenerProvider) {
    this.module = module;
    this.headsetConnectionListenerProvider = headsetConnectionListenerProvider;
    this.headsetListenerProvider = headsetListenerProvider;
  }

  /**
   * The listener stays a Provider because the bound listener is the HeadsetStateDispatcher, whose
   * constructor needs a HeadsetConnectionState that the module reads from a Headset. Resolving it
   * here would need a Headset before this one exists; passing the Provider lets Headset fetch the
   * listener later.
   */
  @Override
  public Headset get() {
    return provideHeadset(module, headsetConnectionListenerProvider.get(), headsetListenerProvider);
  }

  public static GlobalHeadsetModule_ProvideHeadsetFactory create(GlobalHeadsetModule module,
      Provider<HeadsetConnectionListener> headsetConnectionListenerProvider,
      Provider<Headset.Listener> headsetListenerProvider) {
    return new GlobalHeadsetModule_ProvideHeadsetFactory(module, headsetConnectionListenerProvider, headsetListenerProvider);
  }

  /**
   * Static entry point; a null Headset from the module throws NullPointerException with this
   * message.
   */
  public static Headset provideHeadset(GlobalHeadsetModule instance, HeadsetConnectionListener headsetConnectionListener, Provider<Headset.Listener> headsetListener) {
    return Preconditions.checkNotNull(instance.provideHeadset(headsetConnectionListener, headsetListener), "Cannot return null from a non-@Nullable @Provides method");
  }
}
