/*
 * Dagger factory for OhSnapBusBoy: create wraps a logger provider, and newInstance constructs a
 * bus boy around one logger.
 */
package com.squareup.log;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OhSnapBusBoy_Factory implements Factory<OhSnapBusBoy> {
  private final Provider<OhSnapLogger> loggerProvider;

  public OhSnapBusBoy_Factory(Provider<OhSnapLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public OhSnapBusBoy get() {
    // Each call resolves the logger provider anew and constructs a fresh bus boy.
    return newInstance(loggerProvider.get());
  }

  public static OhSnapBusBoy_Factory create(Provider<OhSnapLogger> loggerProvider) {
    return new OhSnapBusBoy_Factory(loggerProvider);
  }

  public static OhSnapBusBoy newInstance(OhSnapLogger logger) {
    return new OhSnapBusBoy(logger);
  }
}
