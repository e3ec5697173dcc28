/*
 * Dagger factory for the main-immediate CoroutineDispatcher, delegating to the static module
 * method with no fields. create() always returns one shared factory from the nested holder class.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatcherModule_ProvideMainImmediateDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideMainImmediateDispatcher();
  }

  public static CoroutineDispatcherModule_ProvideMainImmediateDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideMainImmediateDispatcher() {
    // A null result from the module fails here with the quoted message rather than being passed
    // on.
    return Preconditions.checkNotNull(CoroutineDispatcherModule.provideMainImmediateDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized once, on first use, so this factory exists only after
     * create() is called.
     */
    private static final CoroutineDispatcherModule_ProvideMainImmediateDispatcherFactory INSTANCE = new CoroutineDispatcherModule_ProvideMainImmediateDispatcherFactory();
  }
}
