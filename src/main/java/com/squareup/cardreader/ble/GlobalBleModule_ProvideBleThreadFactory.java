/*
 * Derives the BLE Thread from a Handler through the static GlobalBleModule.provideBleThread and
 * refuses a null thread.
 */
package com.squareup.cardreader.ble;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalBleModule_ProvideBleThreadFactory implements Factory<Thread> {
  private final Provider<Handler> handlerProvider;

  public GlobalBleModule_ProvideBleThreadFactory(Provider<Handler> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public Thread get() {
    // The Handler is taken from its provider on every get(), so each call passes the module
    // whatever Handler that binding supplies at that moment.
    return provideBleThread(handlerProvider.get());
  }

  public static GlobalBleModule_ProvideBleThreadFactory create(Provider<Handler> handlerProvider) {
    return new GlobalBleModule_ProvideBleThreadFactory(handlerProvider);
  }

  public static Thread provideBleThread(Handler handler) {
    return Preconditions.checkNotNull(GlobalBleModule.provideBleThread(handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
