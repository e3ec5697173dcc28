/*
 * Dagger factory for BugsnagAdditionalMetadataLogger. It wraps a single OhSnapLogger provider and
 * creates a new logger per request.
 */
package com.squareup.log;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BugsnagAdditionalMetadataLogger_Factory implements Factory<BugsnagAdditionalMetadataLogger> {
  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  public BugsnagAdditionalMetadataLogger_Factory(Provider<OhSnapLogger> ohSnapLoggerProvider) {
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
  }

  @Override
  public BugsnagAdditionalMetadataLogger get() {
    // The OhSnapLogger is resolved on every call rather than cached in this factory.
    return newInstance(ohSnapLoggerProvider.get());
  }

  public static BugsnagAdditionalMetadataLogger_Factory create(
      Provider<OhSnapLogger> ohSnapLoggerProvider) {
    return new BugsnagAdditionalMetadataLogger_Factory(ohSnapLoggerProvider);
  }

  public static BugsnagAdditionalMetadataLogger newInstance(OhSnapLogger ohSnapLogger) {
    return new BugsnagAdditionalMetadataLogger(ohSnapLogger);
  }
}
