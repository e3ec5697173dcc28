package com.squareup.checkoutflow.emoney.miryo;

import dagger.internal.Factory;

/**
 * Builds a new Factory on every get(); scoping, if any, belongs to the component.
 */
public final class MiryoCancelDialogFactory_Factory_Factory implements Factory<MiryoCancelDialogFactory.Factory> {
  private static final MiryoCancelDialogFactory_Factory_Factory INSTANCE = new MiryoCancelDialogFactory_Factory_Factory();

  @Override
  public MiryoCancelDialogFactory.Factory get() {
    return newInstance();
  }

  public static MiryoCancelDialogFactory_Factory_Factory create() {
    return INSTANCE;
  }

  public static MiryoCancelDialogFactory.Factory newInstance() {
    return new MiryoCancelDialogFactory.Factory();
  }
}
