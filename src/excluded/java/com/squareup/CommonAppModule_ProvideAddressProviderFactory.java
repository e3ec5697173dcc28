/*
 * Supplies an AddressProvider built by CommonAppModule.provideAddressProvider from the Application
 * and an RxJava 1 main Scheduler. Every get() resolves both providers anew and passes them
 * through. This class caches nothing, so repeated calls ask the module method again.
 */
package com.squareup;

import android.app.Application;

import com.squareup.core.location.providers.AddressProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Scheduler;

public final class CommonAppModule_ProvideAddressProviderFactory implements Factory<AddressProvider> {
  private final Provider<Application> contextProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public CommonAppModule_ProvideAddressProviderFactory(Provider<Application> contextProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.contextProvider = contextProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public AddressProvider get() {
    return provideAddressProvider(contextProvider.get(), mainSchedulerProvider.get());
  }

  public static CommonAppModule_ProvideAddressProviderFactory create(
      Provider<Application> contextProvider, Provider<Scheduler> mainSchedulerProvider) {
    return new CommonAppModule_ProvideAddressProviderFactory(contextProvider, mainSchedulerProvider);
  }

  /**
   * Static form callable with both dependencies in hand; a null AddressProvider throws a
   * NullPointerException instead of being injected.
   */
  public static AddressProvider provideAddressProvider(Application context, Scheduler mainScheduler) {
    return Preconditions.checkNotNull(CommonAppModule.provideAddressProvider(context, mainScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
