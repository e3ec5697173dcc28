/*
 * Supplies DialogueService to the dependency graph. Each get() fetches a ServiceCreator from its
 * provider and passes it to ServicesReleaseModule's provider method. The static
 * provideDialogueService can be called directly and throws if the module returns null.
 */
package com.squareup.api;

import com.squareup.server.crm.DialogueService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideDialogueServiceFactory implements Factory<DialogueService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideDialogueServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override public DialogueService get() {
    // No service is kept here, so each call builds a new one through the ServiceCreator.
    return provideDialogueService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideDialogueServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideDialogueServiceFactory(serviceCreatorProvider);
  }

  public static DialogueService provideDialogueService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(ServicesReleaseModule.provideDialogueService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
