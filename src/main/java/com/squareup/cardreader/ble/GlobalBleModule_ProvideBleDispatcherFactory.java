/*
 * Supplies a CoroutineDispatcher built from a Handler for Dagger. get() resolves the Handler
 * provider and hands that Handler to the static GlobalBleModule.provideBleDispatcher.
 */
package com.squareup.cardreader.ble;

import android.os.Handler;
import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalBleModule_ProvideBleDispatcherFactory implements Factory<CoroutineDispatcher> {
  /**
   * Resolved on every get(); the factory keeps neither the Handler nor the dispatcher built from
   * it.
   */
  private final Provider<Handler> bleExecutorProvider;

  public GlobalBleModule_ProvideBleDispatcherFactory(Provider<Handler> bleExecutorProvider) {
    this.bleExecutorProvider = bleExecutorProvider;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideBleDispatcher(bleExecutorProvider.get());
  }

  public static GlobalBleModule_ProvideBleDispatcherFactory create(Provider<Handler> bleExecutorProvider) {
    return new GlobalBleModule_ProvideBleDispatcherFactory(bleExecutorProvider);
  }

  public static CoroutineDispatcher provideBleDispatcher(Handler bleExecutor) {
    // A null dispatcher from the module throws a NullPointerException with this message rather
    // than being injected.
    return Preconditions.checkNotNull(GlobalBleModule.provideBleDispatcher(bleExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
