/*
 * Dagger factory that builds a BillListServiceHelper around a BillListService. get() fetches the
 * service from its provider on each call and hands it to newInstance, which calls the helper's
 * constructor, so every get() makes a new helper.
 */
package com.squareup.server.bills;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillListServiceHelper_Factory implements Factory<BillListServiceHelper> {
  private final Provider<BillListService> serviceProvider;

  public BillListServiceHelper_Factory(Provider<BillListService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public BillListServiceHelper get() {
    return newInstance(serviceProvider.get());
  }

  public static BillListServiceHelper_Factory create(Provider<BillListService> serviceProvider) {
    return new BillListServiceHelper_Factory(serviceProvider);
  }

  public static BillListServiceHelper newInstance(BillListService service) {
    return new BillListServiceHelper(service);
  }
}
