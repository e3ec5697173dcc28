/*
 * Dagger factory for StandardReceiver. It delegates to
 * ServicesCommonModule.provideStandardReceiver with a ThreadEnforcer and a SessionExpiredHandler
 * drawn from its two providers.
 */
package com.squareup.api;

import com.squareup.receiving.StandardReceiver;
import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesCommonModule_ProvideStandardReceiverFactory implements Factory<StandardReceiver> {
  private final Provider<ThreadEnforcer> mainThreadEnforcerProvider;

  private final Provider<StandardReceiver.SessionExpiredHandler> sessionExpiredHandlerProvider;

  public ServicesCommonModule_ProvideStandardReceiverFactory(
      Provider<ThreadEnforcer> mainThreadEnforcerProvider,
      Provider<StandardReceiver.SessionExpiredHandler> sessionExpiredHandlerProvider) {
    this.mainThreadEnforcerProvider = mainThreadEnforcerProvider;
    this.sessionExpiredHandlerProvider = sessionExpiredHandlerProvider;
  }

  /**
   * Keeps no instance: both providers are queried and the module constructs a new StandardReceiver
   * on every call.
   */
  @Override
  public StandardReceiver get() {
    return provideStandardReceiver(mainThreadEnforcerProvider.get(),
        sessionExpiredHandlerProvider.get());
  }

  public static ServicesCommonModule_ProvideStandardReceiverFactory create(
      Provider<ThreadEnforcer> mainThreadEnforcerProvider,
      Provider<StandardReceiver.SessionExpiredHandler> sessionExpiredHandlerProvider) {
    return new ServicesCommonModule_ProvideStandardReceiverFactory(mainThreadEnforcerProvider,
        sessionExpiredHandlerProvider);
  }

  public static StandardReceiver provideStandardReceiver(ThreadEnforcer mainThreadEnforcer,
      StandardReceiver.SessionExpiredHandler sessionExpiredHandler) {
    return Preconditions.checkNotNull(ServicesCommonModule.provideStandardReceiver(mainThreadEnforcer,
        sessionExpiredHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
