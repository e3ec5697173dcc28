/*
 * Dagger factory for TenderInEdit: get and newInstance each build a new instance with its
 * no-argument constructor.
 */
package com.squareup.payment;

import dagger.internal.Factory;

public final class TenderInEdit_Factory implements Factory<TenderInEdit> {
  public TenderInEdit_Factory() {
  }

  @Override
  public TenderInEdit get() {
    return newInstance();
  }

  public static TenderInEdit_Factory create() {
    return new TenderInEdit_Factory();
  }

  public static TenderInEdit newInstance() {
    return new TenderInEdit();
  }
}
