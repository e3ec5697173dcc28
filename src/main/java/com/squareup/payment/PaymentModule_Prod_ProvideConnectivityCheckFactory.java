/*
 * Supplies a ConnectivityCheck to Dagger by passing a Client from the injected provider to
 * PaymentModule.Prod.provideConnectivityCheck each time get() runs. The result is null-checked, so
 * the graph never receives a null check object.
 */
package com.squareup.payment;

import com.squareup.connectivity.check.ConnectivityCheck;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.retrofit.client.Client;

public final class PaymentModule_Prod_ProvideConnectivityCheckFactory implements Factory<ConnectivityCheck> {
  private final Provider<Client> retrofitClientProvider;

  public PaymentModule_Prod_ProvideConnectivityCheckFactory(Provider<Client> retrofitClientProvider) {
    this.retrofitClientProvider = retrofitClientProvider;
  }

  @Override
  public ConnectivityCheck get() {
    // A Client is requested from the provider on every call, and this factory keeps no instance
    // between calls.
    return provideConnectivityCheck(retrofitClientProvider.get());
  }

  public static PaymentModule_Prod_ProvideConnectivityCheckFactory create(Provider<Client> retrofitClientProvider) {
    return new PaymentModule_Prod_ProvideConnectivityCheckFactory(retrofitClientProvider);
  }

  public static ConnectivityCheck provideConnectivityCheck(Client retrofitClient) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null.
    return Preconditions.checkNotNull(PaymentModule.Prod.provideConnectivityCheck(retrofitClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
