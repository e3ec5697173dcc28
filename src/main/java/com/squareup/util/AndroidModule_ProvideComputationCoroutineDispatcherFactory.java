/*
 * Supplies the computation CoroutineDispatcher from AndroidModule's no-argument provider. get()
 * and the static method both go through checkNotNull, which throws if the module returns null.
 */
package com.squareup.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidModule_ProvideComputationCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  // A single shared instance is enough: the factory has no dependencies, and each get() simply
  // asks the module again.
  private static final AndroidModule_ProvideComputationCoroutineDispatcherFactory INSTANCE = new AndroidModule_ProvideComputationCoroutineDispatcherFactory();

  @Override
  public CoroutineDispatcher get() {
    return provideComputationCoroutineDispatcher();
  }

  public static AndroidModule_ProvideComputationCoroutineDispatcherFactory create() {
    return INSTANCE;
  }

  public static CoroutineDispatcher provideComputationCoroutineDispatcher() {
    return Preconditions.checkNotNull(AndroidModule.provideComputationCoroutineDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
