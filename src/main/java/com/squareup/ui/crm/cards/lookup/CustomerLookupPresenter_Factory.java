/*
 * Supplies CustomerLookupPresenter to Dagger. The factory has no state, so create() always returns
 * the single INSTANCE, while each get() constructs a new presenter.
 */
package com.squareup.ui.crm.cards.lookup;

import dagger.internal.Factory;

public final class CustomerLookupPresenter_Factory implements Factory<CustomerLookupPresenter> {
  private static final CustomerLookupPresenter_Factory INSTANCE = new CustomerLookupPresenter_Factory();

  @Override
  public CustomerLookupPresenter get() {
    return newInstance();
  }

  public static CustomerLookupPresenter_Factory create() {
    return INSTANCE;
  }

  public static CustomerLookupPresenter newInstance() {
    return new CustomerLookupPresenter();
  }
}
