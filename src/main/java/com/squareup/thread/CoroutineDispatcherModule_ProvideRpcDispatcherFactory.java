/*
 * Dagger factory for the RPC CoroutineDispatcher that calls the static module method and keeps no
 * state. create() always returns the one factory held in the nested holder class.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatcherModule_ProvideRpcDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideRpcDispatcher();
  }

  public static CoroutineDispatcherModule_ProvideRpcDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideRpcDispatcher() {
    // A null module result fails here with the quoted message.
    return Preconditions.checkNotNull(CoroutineDispatcherModule.provideRpcDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    /**
     * Initialized once by the JVM when the holder class is first touched.
     */
    private static final CoroutineDispatcherModule_ProvideRpcDispatcherFactory INSTANCE = new CoroutineDispatcherModule_ProvideRpcDispatcherFactory();
  }
}
