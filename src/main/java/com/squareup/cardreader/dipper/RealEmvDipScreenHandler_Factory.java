/*
 * Supplies RealEmvDipScreenHandler to Dagger from two providers, one for DipperEventHandler and
 * one for DefaultEmvCardInsertRemoveProcessor. Each get() asks both providers for a value and
 * passes the values, in constructor order, through newInstance.
 */
package com.squareup.cardreader.dipper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealEmvDipScreenHandler_Factory implements Factory<RealEmvDipScreenHandler> {
  private final Provider<DipperEventHandler> dipperEventHandlerProvider;

  private final Provider<DefaultEmvCardInsertRemoveProcessor> defaultProcessorProvider;

  public RealEmvDipScreenHandler_Factory(Provider<DipperEventHandler> dipperEventHandlerProvider, Provider<DefaultEmvCardInsertRemoveProcessor> defaultProcessorProvider) {
    this.dipperEventHandlerProvider = dipperEventHandlerProvider;
    this.defaultProcessorProvider = defaultProcessorProvider;
  }

  @Override
  public RealEmvDipScreenHandler get() {
    // Each call yields a new handler with an empty processor list. Whether two handlers share one
    // DipperEventHandler or default processor depends on how those providers are bound.
    return newInstance(dipperEventHandlerProvider.get(), defaultProcessorProvider.get());
  }

  public static RealEmvDipScreenHandler_Factory create(Provider<DipperEventHandler> dipperEventHandlerProvider, Provider<DefaultEmvCardInsertRemoveProcessor> defaultProcessorProvider) {
    return new RealEmvDipScreenHandler_Factory(dipperEventHandlerProvider, defaultProcessorProvider);
  }

  public static RealEmvDipScreenHandler newInstance(DipperEventHandler dipperEventHandler, DefaultEmvCardInsertRemoveProcessor defaultProcessor) {
    return new RealEmvDipScreenHandler(dipperEventHandler, defaultProcessor);
  }
}
