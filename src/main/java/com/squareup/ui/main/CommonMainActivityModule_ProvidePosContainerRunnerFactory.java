/*
 * Factory that gets MainActivityContainer from its provider on each get() call. It returns the
 * container's PosContainer view through the module's providePosContainerRunner. The static proxy
 * wraps the module call in checkNotNull, so a null from asPosContainer() becomes an exception with
 * the given message rather than a null injection. Nothing is cached between calls.
 */
package com.squareup.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonMainActivityModule_ProvidePosContainerRunnerFactory
    implements Factory<PosContainer> {
  private final Provider<MainActivityContainer> containerProvider;

  public CommonMainActivityModule_ProvidePosContainerRunnerFactory(
      Provider<MainActivityContainer> containerProvider) {
    this.containerProvider = containerProvider;
  }

  @Override
  public PosContainer get() {
    return providePosContainerRunner(containerProvider.get());
  }

  public static CommonMainActivityModule_ProvidePosContainerRunnerFactory create(
      Provider<MainActivityContainer> containerProvider) {
    return new CommonMainActivityModule_ProvidePosContainerRunnerFactory(containerProvider);
  }

  /** Proxies {@link CommonMainActivityModule#providePosContainerRunner(MainActivityContainer)}. */
  public static PosContainer providePosContainerRunner(MainActivityContainer container) {
    return Preconditions.checkNotNull(
        CommonMainActivityModule.providePosContainerRunner(container),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
