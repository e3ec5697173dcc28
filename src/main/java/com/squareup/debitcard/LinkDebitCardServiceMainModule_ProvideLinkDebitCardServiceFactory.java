/*
 * Supplies LinkDebitCardService to Dagger by passing a ServiceCreator to
 * LinkDebitCardServiceMainModule.INSTANCE. get() pulls a fresh ServiceCreator from the injected
 * provider and builds a new service on every call, with no caching. The static create and
 * provideLinkDebitCardService methods let callers build the factory, or the service directly,
 * without holding an instance.
 */
package com.squareup.debitcard;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LinkDebitCardServiceMainModule_ProvideLinkDebitCardServiceFactory implements Factory<LinkDebitCardService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public LinkDebitCardServiceMainModule_ProvideLinkDebitCardServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public LinkDebitCardService get() {
    return provideLinkDebitCardService(serviceCreatorProvider.get());
  }

  public static LinkDebitCardServiceMainModule_ProvideLinkDebitCardServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new LinkDebitCardServiceMainModule_ProvideLinkDebitCardServiceFactory(serviceCreatorProvider);
  }

  public static LinkDebitCardService provideLinkDebitCardService(ServiceCreator serviceCreator) {

    // checkNotNull turns a null from the module into a NullPointerException with this message, so
    // a null service never enters the object graph.
    return Preconditions.checkNotNull(LinkDebitCardServiceMainModule.INSTANCE.provideLinkDebitCardService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
