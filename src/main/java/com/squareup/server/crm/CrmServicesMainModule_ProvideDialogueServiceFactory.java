/*
 * Dagger factory that supplies DialogueService by taking a ServiceCreator from its provider and
 * passing it to CrmServicesMainModule.provideDialogueService.
 */
package com.squareup.server.crm;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrmServicesMainModule_ProvideDialogueServiceFactory
    implements Factory<DialogueService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public CrmServicesMainModule_ProvideDialogueServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public DialogueService get() {
    // Each call reads the provider again and calls the module method again, so this factory keeps
    // no instance of its own.
    return provideDialogueService(serviceCreatorProvider.get());
  }

  public static CrmServicesMainModule_ProvideDialogueServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new CrmServicesMainModule_ProvideDialogueServiceFactory(serviceCreatorProvider);
  }

  public static DialogueService provideDialogueService(ServiceCreator serviceCreator) {
    // A null from the module method is turned into a NullPointerException with this message,
    // because the binding is not marked nullable.
    return Preconditions.checkNotNull(
        CrmServicesMainModule.provideDialogueService(serviceCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
