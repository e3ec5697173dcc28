/*
 * Dagger factory for the computation CoroutineDispatcher that calls the static module method, so
 * it needs no module instance or state. create() always returns the one factory kept in the nested
 * holder class.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatcherModule_ProvideComputationDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideComputationDispatcher();
  }

  public static CoroutineDispatcherModule_ProvideComputationDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideComputationDispatcher() {
    // A null from the module method fails here with the quoted message rather than reaching
    // callers.
    return Preconditions.checkNotNull(CoroutineDispatcherModule.provideComputationDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder class once, on first use, so the shared factory is only
     * built when create() is first called.
     */
    private static final CoroutineDispatcherModule_ProvideComputationDispatcherFactory INSTANCE = new CoroutineDispatcherModule_ProvideComputationDispatcherFactory();
  }
}
