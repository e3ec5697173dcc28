package com.squareup.tmn;

import dagger.internal.Factory;

/**
 * Builds a new ProdMiryoWorkerDelayer on every get(); scoping, if any, belongs to the component.
 */
public final class ProdMiryoWorkerDelayer_Factory implements Factory<ProdMiryoWorkerDelayer> {
  private static final ProdMiryoWorkerDelayer_Factory INSTANCE = new ProdMiryoWorkerDelayer_Factory();

  @Override
  public ProdMiryoWorkerDelayer get() {
    return newInstance();
  }

  public static ProdMiryoWorkerDelayer_Factory create() {
    return INSTANCE;
  }

  public static ProdMiryoWorkerDelayer newInstance() {
    return new ProdMiryoWorkerDelayer();
  }
}
