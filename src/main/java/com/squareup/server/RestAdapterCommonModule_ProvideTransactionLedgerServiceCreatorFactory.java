/*
 * Supplies a ServiceCreator by resolving one RestAdapter provider and passing the adapter to
 * RestAdapterCommonModule.provideTransactionLedgerServiceCreator. A null return from that method
 * is turned into a NullPointerException.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.retrofit.RestAdapter;

public final class RestAdapterCommonModule_ProvideTransactionLedgerServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<RestAdapter> restAdapterProvider;

  public RestAdapterCommonModule_ProvideTransactionLedgerServiceCreatorFactory(
      Provider<RestAdapter> restAdapterProvider) {
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override public ServiceCreator get() {
    // Fetches the adapter on every call; the factory stores no creator, so each call goes back
    // through the module method.
    return provideTransactionLedgerServiceCreator(restAdapterProvider.get());
  }

  public static RestAdapterCommonModule_ProvideTransactionLedgerServiceCreatorFactory create(Provider<RestAdapter> restAdapterProvider) {
    return new RestAdapterCommonModule_ProvideTransactionLedgerServiceCreatorFactory(restAdapterProvider);
  }

  public static ServiceCreator provideTransactionLedgerServiceCreator(RestAdapter adapter) {
    return Preconditions.checkNotNull(RestAdapterCommonModule.provideTransactionLedgerServiceCreator(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
