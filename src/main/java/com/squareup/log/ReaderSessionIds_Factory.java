/*
 * Dagger factory for ReaderSessionIds: each get() resolves the UUID generator and constructs a new
 * instance, while create and newInstance offer the same construction as static calls.
 */
package com.squareup.log;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderSessionIds_Factory implements Factory<ReaderSessionIds> {
  private final Provider<UUIDGenerator> uuidGeneratorProvider;

  public ReaderSessionIds_Factory(Provider<UUIDGenerator> uuidGeneratorProvider) {
    this.uuidGeneratorProvider = uuidGeneratorProvider;
  }

  @Override
  public ReaderSessionIds get() {
    return newInstance(uuidGeneratorProvider.get());
  }

  public static ReaderSessionIds_Factory create(Provider<UUIDGenerator> uuidGeneratorProvider) {
    return new ReaderSessionIds_Factory(uuidGeneratorProvider);
  }

  /**
   * Constructs directly from a resolved generator.
   */
  public static ReaderSessionIds newInstance(UUIDGenerator uuidGenerator) {
    return new ReaderSessionIds(uuidGenerator);
  }
}
