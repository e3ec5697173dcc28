/*
 * Supplies DefaultEmvCardInsertRemoveProcessor instances to Dagger. On every call, get() asks the
 * stored provider for a SmartPaymentFlowStarter and routes it through newInstance, so the factory
 * path and direct construction build the processor the same way. create() only wraps the provider
 * and fetches nothing until get() runs.
 */
package com.squareup.cardreader.dipper;

import com.squareup.ui.main.SmartPaymentFlowStarter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DefaultEmvCardInsertRemoveProcessor_Factory implements Factory<DefaultEmvCardInsertRemoveProcessor> {
  private final Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;

  public DefaultEmvCardInsertRemoveProcessor_Factory(Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider) {
    this.smartPaymentFlowStarterProvider = smartPaymentFlowStarterProvider;
  }

  @Override
  public DefaultEmvCardInsertRemoveProcessor get() {
    return newInstance(smartPaymentFlowStarterProvider.get());
  }

  public static DefaultEmvCardInsertRemoveProcessor_Factory create(Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider) {
    return new DefaultEmvCardInsertRemoveProcessor_Factory(smartPaymentFlowStarterProvider);
  }

  public static DefaultEmvCardInsertRemoveProcessor newInstance(SmartPaymentFlowStarter smartPaymentFlowStarter) {
    return new DefaultEmvCardInsertRemoveProcessor(smartPaymentFlowStarter);
  }
}
