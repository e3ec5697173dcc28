/*
 * Factory that looks up MainActivityContainer and returns its Flow through the module's
 * provideFlow. The container is fetched on every get(). If the Flow is not loaded yet, the
 * module's IllegalStateException is thrown from get(), not from create(). The checkNotNull wrapper
 * applies to whatever the module returns after passing its own null test.
 */
package com.squareup.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class CommonMainActivityModule_ProvideFlowFactory implements Factory<Flow> {
  private final Provider<MainActivityContainer> containerProvider;

  public CommonMainActivityModule_ProvideFlowFactory(Provider<MainActivityContainer> containerProvider) {
    this.containerProvider = containerProvider;
  }

  @Override
  public Flow get() {
    return provideFlow(containerProvider.get());
  }

  public static CommonMainActivityModule_ProvideFlowFactory create(
      Provider<MainActivityContainer> containerProvider) {
    return new CommonMainActivityModule_ProvideFlowFactory(containerProvider);
  }

  /** Proxies {@link CommonMainActivityModule#provideFlow(MainActivityContainer)}. */
  public static Flow provideFlow(MainActivityContainer container) {
    return Preconditions.checkNotNull(
        CommonMainActivityModule.provideFlow(container),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
