/*
 * Dagger factory for StoreAndForwardKeys, which needs the public key manager and the merchant key
 * manager. create stores both providers, and each get() builds a new instance from fresh provider
 * values, with no caching in the factory.
 */
package com.squareup.payment.offline;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreAndForwardKeys_Factory implements Factory<StoreAndForwardKeys> {
  private final Provider<QueueBertPublicKeyManager> queueBertPublicKeyManagerProvider;

  private final Provider<MerchantKeyManager> merchantKeyManagerProvider;

  public StoreAndForwardKeys_Factory(Provider<QueueBertPublicKeyManager> queueBertPublicKeyManagerProvider,
      Provider<MerchantKeyManager> merchantKeyManagerProvider) {
    this.queueBertPublicKeyManagerProvider = queueBertPublicKeyManagerProvider;
    this.merchantKeyManagerProvider = merchantKeyManagerProvider;
  }

  @Override
  public StoreAndForwardKeys get() {
    // Both providers are asked on each call, so the keys object gets whatever manager instances
    // the component hands out at that moment.
    return newInstance(queueBertPublicKeyManagerProvider.get(), merchantKeyManagerProvider.get());
  }

  public static StoreAndForwardKeys_Factory create(Provider<QueueBertPublicKeyManager> queueBertPublicKeyManagerProvider,
      Provider<MerchantKeyManager> merchantKeyManagerProvider) {
    return new StoreAndForwardKeys_Factory(queueBertPublicKeyManagerProvider, merchantKeyManagerProvider);
  }

  public static StoreAndForwardKeys newInstance(QueueBertPublicKeyManager queueBertPublicKeyManager, Object merchantKeyManager) {
    return new StoreAndForwardKeys(queueBertPublicKeyManager, (MerchantKeyManager) merchantKeyManager);
  }
}
