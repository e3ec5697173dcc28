package com.squareup.ui.crm.cards.lookup;


import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for CustomerLookupPresenter; each get() builds a new one. */
public final class CustomerLookupPresenter_Factory implements Factory<CustomerLookupPresenter> {
  public CustomerLookupPresenter_Factory() {
  }

  @Override public CustomerLookupPresenter get() {
    return newInstance();
  }

  public static CustomerLookupPresenter_Factory create() {
    return new CustomerLookupPresenter_Factory();
  }

  public static CustomerLookupPresenter newInstance() {
    return new CustomerLookupPresenter();
  }
}
