/*
 * Dagger factory for SecureSessionService that delegates to the module's static provider method.
 * Callers build it through create with a ServiceCreator provider. Each get resolves that provider
 * and runs the module method again, so nothing is cached here.
 */
package com.squareup.cardreader;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecureSessionModule_ProvideSecureSessionServiceFactory implements Factory<SecureSessionService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public SecureSessionModule_ProvideSecureSessionServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public SecureSessionService get() {
    // The ServiceCreator is looked up at call time, not at construction, so each get uses whatever
    // the provider yields then.
    return provideSecureSessionService(serviceCreatorProvider.get());
  }

  public static SecureSessionModule_ProvideSecureSessionServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new SecureSessionModule_ProvideSecureSessionServiceFactory(serviceCreatorProvider);
  }

  public static SecureSessionService provideSecureSessionService(ServiceCreator serviceCreator) {
    // A null service fails here with a NullPointerException carrying this message instead of being
    // injected.
    return Preconditions.checkNotNull(SecureSessionModule.provideSecureSessionService(serviceCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
