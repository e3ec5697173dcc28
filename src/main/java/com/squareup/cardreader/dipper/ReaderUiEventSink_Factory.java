/*
 * Supplies ReaderUiEventSink to Dagger. Each get() takes a RealEmvDipScreenHandler from the stored
 * provider and builds a new sink around it; the sink later registers that handler on the scope it
 * enters. create() wraps the provider, and newInstance() builds directly.
 */
package com.squareup.cardreader.dipper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReaderUiEventSink_Factory implements Factory<ReaderUiEventSink> {
  private final Provider<RealEmvDipScreenHandler> emvDipScreenHandlerProvider;

  public ReaderUiEventSink_Factory(Provider<RealEmvDipScreenHandler> emvDipScreenHandlerProvider) {
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
  }

  @Override public ReaderUiEventSink get() {
    return newInstance(emvDipScreenHandlerProvider.get());
  }

  public static ReaderUiEventSink_Factory create(
      Provider<RealEmvDipScreenHandler> emvDipScreenHandlerProvider) {
    return new ReaderUiEventSink_Factory(emvDipScreenHandlerProvider);
  }

  public static ReaderUiEventSink newInstance(RealEmvDipScreenHandler emvDipScreenHandler) {
    return new ReaderUiEventSink(emvDipScreenHandler);
  }
}
