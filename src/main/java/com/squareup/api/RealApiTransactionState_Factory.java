/*
 * Builds RealApiTransactionState objects for Dagger from one ApiRequestController provider, read
 * on each get(). The state asks its controller on every call, so instances built over the same
 * controller answer alike. create() and newInstance() let component code skip the provider path.
 */
package com.squareup.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealApiTransactionState_Factory implements Factory<RealApiTransactionState> {
  private final Provider<ApiRequestController> apiRequestControllerProvider;

  public RealApiTransactionState_Factory(
      Provider<ApiRequestController> apiRequestControllerProvider) {
    this.apiRequestControllerProvider = apiRequestControllerProvider;
  }

  @Override public RealApiTransactionState get() {
    return newInstance(apiRequestControllerProvider.get());
  }

  public static RealApiTransactionState_Factory create(
      Provider<ApiRequestController> apiRequestControllerProvider) {
    return new RealApiTransactionState_Factory(apiRequestControllerProvider);
  }

  public static RealApiTransactionState newInstance(ApiRequestController apiRequestController) {
    return new RealApiTransactionState(apiRequestController);
  }
}
