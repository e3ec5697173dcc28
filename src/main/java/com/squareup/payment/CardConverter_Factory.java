/*
 * Lets Dagger build a CardConverter from a provider of its one dependency,
 * QueueBertPublicKeyManager. get() resolves the provider each time it is called and passes the
 * value to newInstance.
 */
package com.squareup.payment;

import com.squareup.payment.offline.QueueBertPublicKeyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardConverter_Factory implements Factory<CardConverter> {
  private final Provider<QueueBertPublicKeyManager> queueBertPublicKeyManagerProvider;

  public CardConverter_Factory(
      Provider<QueueBertPublicKeyManager> queueBertPublicKeyManagerProvider) {
    this.queueBertPublicKeyManagerProvider = queueBertPublicKeyManagerProvider;
  }

  @Override
  public CardConverter get() {
    // A new CardConverter is created on every call. Whether the key manager it receives is shared
    // depends on how the provider is scoped.
    return newInstance(queueBertPublicKeyManagerProvider.get());
  }

  public static CardConverter_Factory create(
      Provider<QueueBertPublicKeyManager> queueBertPublicKeyManagerProvider) {
    return new CardConverter_Factory(queueBertPublicKeyManagerProvider);
  }

  /**
   * Passes the manager straight through. CardConverter accepts null here and falls back to its
   * embedded key.
   */
  public static CardConverter newInstance(
      QueueBertPublicKeyManager queueBertPublicKeyManager) {
    return new CardConverter(queueBertPublicKeyManager);
  }
}
