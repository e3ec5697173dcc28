/*
 * Builds PosMainState.Factory objects whose CheckoutflowStarter dependency is deferred: get()
 * wraps the provider in a Lazy and passes it to newInstance.
 */
package com.squareup.ui.main;

import com.squareup.checkoutflow.CheckoutflowStarter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PosMainState_Factory_Factory implements Factory<PosMainState.Factory> {
  private final Provider<CheckoutflowStarter> checkoutflowStarterProvider;

  public PosMainState_Factory_Factory(Provider<CheckoutflowStarter> checkoutflowStarterProvider) {
    this.checkoutflowStarterProvider = checkoutflowStarterProvider;
  }

  @Override
  public PosMainState.Factory get() {
    // DoubleCheck.lazy resolves the provider only on the first Lazy.get() and caches the result,
    // so building the factory does not create the starter. Each call here makes a fresh Lazy.
    return newInstance(DoubleCheck.lazy(checkoutflowStarterProvider));
  }

  public static PosMainState_Factory_Factory create(
      Provider<CheckoutflowStarter> checkoutflowStarterProvider) {
    return new PosMainState_Factory_Factory(checkoutflowStarterProvider);
  }

  public static PosMainState.Factory newInstance(Lazy<CheckoutflowStarter> checkoutflowStarter) {
    return new PosMainState.Factory(checkoutflowStarter);
  }
}
