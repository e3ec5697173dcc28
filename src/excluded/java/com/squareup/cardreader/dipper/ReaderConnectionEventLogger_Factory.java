/*
 * Dagger factory for ReaderConnectionEventLogger: get() pulls an OhSnapLogger from the stored
 * provider on each call and passes it to newInstance, which constructs a new logger object every
 * time; create() and newInstance() let component code build the factory or the logger directly.
 */
package com.squareup.cardreader.dipper;

import com.squareup.log.OhSnapLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderConnectionEventLogger_Factory implements Factory<ReaderConnectionEventLogger> {
  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  public ReaderConnectionEventLogger_Factory(Provider<OhSnapLogger> ohSnapLoggerProvider) {
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
  }

  @Override
  public ReaderConnectionEventLogger get() {
    return newInstance(ohSnapLoggerProvider.get());
  }

  public static ReaderConnectionEventLogger_Factory create(
      Provider<OhSnapLogger> ohSnapLoggerProvider) {
    return new ReaderConnectionEventLogger_Factory(ohSnapLoggerProvider);
  }

  public static ReaderConnectionEventLogger newInstance(OhSnapLogger ohSnapLogger) {
    return new ReaderConnectionEventLogger(ohSnapLogger);
  }
}
