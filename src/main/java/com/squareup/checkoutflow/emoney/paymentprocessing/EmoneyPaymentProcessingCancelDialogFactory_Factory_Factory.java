/*
 * Lets Dagger obtain EmoneyPaymentProcessingCancelDialogFactory.Factory, which needs nothing
 * injected.
 */
package com.squareup.checkoutflow.emoney.paymentprocessing;

import dagger.internal.Factory;

/**
 * Builds a new Factory on every get(); scoping, if any, belongs to the component.
 */
public final class EmoneyPaymentProcessingCancelDialogFactory_Factory_Factory implements Factory<EmoneyPaymentProcessingCancelDialogFactory.Factory> {
  /**
   * This factory holds no providers and so has no state, which lets create() always hand back this
   * one shared instance; only the Factory objects it builds are new.
   */
  private static final EmoneyPaymentProcessingCancelDialogFactory_Factory_Factory INSTANCE = new EmoneyPaymentProcessingCancelDialogFactory_Factory_Factory();

  @Override
  public EmoneyPaymentProcessingCancelDialogFactory.Factory get() {
    return newInstance();
  }

  public static EmoneyPaymentProcessingCancelDialogFactory_Factory_Factory create() {
    return INSTANCE;
  }

  public static EmoneyPaymentProcessingCancelDialogFactory.Factory newInstance() {
    return new EmoneyPaymentProcessingCancelDialogFactory.Factory();
  }
}
