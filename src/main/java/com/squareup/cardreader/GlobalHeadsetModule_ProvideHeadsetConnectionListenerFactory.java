/*
 * Binds HeadsetConnectionListener to the Android implementation. get() resolves an
 * AndroidHeadsetConnectionListener from its provider and passes it through the module's
 * provideHeadsetConnectionListener, which returns that same object typed as the interface. The
 * Headset factory in this package then takes the result as the connection listener it is built
 * with.
 */
package com.squareup.cardreader;

import com.squareup.wavpool.swipe.AndroidHeadsetConnectionListener;
import com.squareup.wavpool.swipe.HeadsetConnectionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalHeadsetModule_ProvideHeadsetConnectionListenerFactory implements Factory<HeadsetConnectionListener> {
  private final GlobalHeadsetModule module;

  private final Provider<AndroidHeadsetConnectionListener> listenerProvider;

  public GlobalHeadsetModule_ProvideHeadsetConnectionListenerFactory(GlobalHeadsetModule module,
      Provider<AndroidHeadsetConnectionListener> listenerProvider) {
    this.module = module;
    this.listenerProvider = listenerProvider;
  }

  /**
   * Resolves the Android listener on every call; whether that is one shared object or a new one
   * each time is decided by the provider passed in, not here.
   */
  @Override
  public HeadsetConnectionListener get() {
    return provideHeadsetConnectionListener(module, listenerProvider.get());
  }

  public static GlobalHeadsetModule_ProvideHeadsetConnectionListenerFactory create(GlobalHeadsetModule module,
      Provider<AndroidHeadsetConnectionListener> listenerProvider) {
    return new GlobalHeadsetModule_ProvideHeadsetConnectionListenerFactory(module, listenerProvider);
  }

  /**
   * Static entry point; a null from the module throws NullPointerException with this message.
   */
  public static HeadsetConnectionListener provideHeadsetConnectionListener(GlobalHeadsetModule instance, AndroidHeadsetConnectionListener listener) {
    return Preconditions.checkNotNull(instance.provideHeadsetConnectionListener(listener), "Cannot return null from a non-@Nullable @Provides method");
  }
}
