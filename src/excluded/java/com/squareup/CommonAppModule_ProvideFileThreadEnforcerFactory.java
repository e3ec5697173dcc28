/*
 * Builds the ThreadEnforcer for the file thread through CommonAppModule.provideFileThreadEnforcer,
 * and a null result raises a NullPointerException.
 */
package com.squareup;

import com.squareup.util.ThreadEnforcer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonAppModule_ProvideFileThreadEnforcerFactory implements Factory<ThreadEnforcer> {
  private final Provider<Thread> fileThreadProvider;

  public CommonAppModule_ProvideFileThreadEnforcerFactory(Provider<Thread> fileThreadProvider) {
    this.fileThreadProvider = fileThreadProvider;
  }

  @Override
  public ThreadEnforcer get() {
    // Passes the Provider itself rather than calling get() on it. Resolving the Thread is left to
    // the module method and happens only when that method asks for it.
    return provideFileThreadEnforcer(fileThreadProvider);
  }

  public static CommonAppModule_ProvideFileThreadEnforcerFactory create(
      Provider<Thread> fileThreadProvider) {
    return new CommonAppModule_ProvideFileThreadEnforcerFactory(fileThreadProvider);
  }

  public static ThreadEnforcer provideFileThreadEnforcer(Provider<Thread> fileThreadProvider) {
    return Preconditions.checkNotNull(CommonAppModule.provideFileThreadEnforcer(fileThreadProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
