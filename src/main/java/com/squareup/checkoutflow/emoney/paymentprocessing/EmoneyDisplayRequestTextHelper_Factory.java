/*
 * Dagger factory that builds a new EmoneyDisplayRequestTextHelper around the Res taken from its
 * provider on each get() call.
 */
package com.squareup.checkoutflow.emoney.paymentprocessing;

import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmoneyDisplayRequestTextHelper_Factory implements Factory<EmoneyDisplayRequestTextHelper> {
  private final Provider<Res> resProvider;

  public EmoneyDisplayRequestTextHelper_Factory(Provider<Res> resProvider) {
    this.resProvider = resProvider;
  }

  @Override
  public EmoneyDisplayRequestTextHelper get() {
    return newInstance(resProvider.get());
  }

  public static EmoneyDisplayRequestTextHelper_Factory create(Provider<Res> resProvider) {
    return new EmoneyDisplayRequestTextHelper_Factory(resProvider);
  }

  /**
   * Only place that calls the helper's constructor; get() goes through here, so a constructor
   * change needs updating in one spot.
   */
  public static EmoneyDisplayRequestTextHelper newInstance(Res res) {
    return new EmoneyDisplayRequestTextHelper(res);
  }
}
