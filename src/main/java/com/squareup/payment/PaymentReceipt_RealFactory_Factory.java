/*
 * Builds PaymentReceipt.RealFactory from a Transaction provider. get() passes the provider itself
 * rather than a value taken from it, so no Transaction is obtained when the factory is built.
 */
package com.squareup.payment;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PaymentReceipt_RealFactory_Factory implements Factory<PaymentReceipt.RealFactory> {
  private final Provider<Transaction> cartProviderProvider;

  public PaymentReceipt_RealFactory_Factory(Provider<Transaction> cartProviderProvider) {
    this.cartProviderProvider = cartProviderProvider;
  }

  @Override
  public PaymentReceipt.RealFactory get() {
    // The provider is not called here; it is handed on unchanged.
    return newInstance(cartProviderProvider);
  }

  public static PaymentReceipt_RealFactory_Factory create(Provider<Transaction> cartProviderProvider) {
    return new PaymentReceipt_RealFactory_Factory(cartProviderProvider);
  }

  public static PaymentReceipt.RealFactory newInstance(Provider<Transaction> cartProvider) {
    return new PaymentReceipt.RealFactory(cartProvider);
  }
}
