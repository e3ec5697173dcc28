/*
 * Dagger Factory that yields a TerminalCheckoutsService. On each get() it obtains a ServiceCreator
 * from the held provider and hands it to
 * CommonTerminalCheckoutsServiceModule.INSTANCE.provideCheckoutsService. It keeps no instance
 * between calls. The static create and provideCheckoutsService give the component a way to wire
 * this factory or invoke the module directly.
 */
package com.squareup.server.terminal.checkouts;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonTerminalCheckoutsServiceModule_ProvideCheckoutsServiceFactory implements Factory<TerminalCheckoutsService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public CommonTerminalCheckoutsServiceModule_ProvideCheckoutsServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public TerminalCheckoutsService get() {
    return provideCheckoutsService(serviceCreatorProvider.get());
  }

  public static CommonTerminalCheckoutsServiceModule_ProvideCheckoutsServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new CommonTerminalCheckoutsServiceModule_ProvideCheckoutsServiceFactory(serviceCreatorProvider);
  }

  /**
   * A null result from the module triggers checkNotNull's exception here instead of propagating a
   * null binding.
   */
  public static TerminalCheckoutsService provideCheckoutsService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(CommonTerminalCheckoutsServiceModule.INSTANCE.provideCheckoutsService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
