/*
 * Makes NoInvoiceTenderSetting, which takes no dependencies. create returns one shared factory
 * held by InstanceHolder, which Java initialises on first use, while get builds a new
 * NoInvoiceTenderSetting on each call.
 */
package com.squareup.tenderpayment.invoices;

import dagger.internal.Factory;

public final class NoInvoiceTenderSetting_Factory implements Factory<NoInvoiceTenderSetting> {
  @Override
  public NoInvoiceTenderSetting get() {
    return newInstance();
  }

  public static NoInvoiceTenderSetting_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoInvoiceTenderSetting newInstance() {
    return new NoInvoiceTenderSetting();
  }

  private static final class InstanceHolder {
    private static final NoInvoiceTenderSetting_Factory INSTANCE =
        new NoInvoiceTenderSetting_Factory();
  }
}
