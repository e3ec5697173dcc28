/*
 * Dagger factory that turns the injected RestAdapter into a TicketIdentifierService through
 * RegisterPrintModule.Prod. The adapter is fetched from its provider on every get(), and the
 * resulting service is not cached here.
 */
package com.squareup.print;

import com.squareup.server.TicketIdentifierService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.retrofit.RestAdapter;

public final class RegisterPrintModule_Prod_ProvideTicketIdentifierServceFactory
    implements Factory<TicketIdentifierService> {
  /**
   * Held as a provider rather than an instance, so the adapter is resolved only when get() runs.
   */
  private final Provider<RestAdapter> restAdapterProvider;

  public RegisterPrintModule_Prod_ProvideTicketIdentifierServceFactory(
      Provider<RestAdapter> restAdapterProvider) {
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public TicketIdentifierService get() {
    return provideTicketIdentifierServce(restAdapterProvider.get());
  }

  public static RegisterPrintModule_Prod_ProvideTicketIdentifierServceFactory create(
      Provider<RestAdapter> restAdapterProvider) {
    return new RegisterPrintModule_Prod_ProvideTicketIdentifierServceFactory(restAdapterProvider);
  }

  public static TicketIdentifierService provideTicketIdentifierServce(RestAdapter restAdapter) {
    // A null from the module method becomes a NullPointerException carrying this message, instead
    // of a null service reaching callers.
    return Preconditions.checkNotNull(
        RegisterPrintModule.Prod.provideTicketIdentifierServce(restAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
