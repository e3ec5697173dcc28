/*
 * Creates AddCouponScreen.Presenter instances for injection. get() resolves the runner, resources
 * and shared AddCouponState and passes them to newInstance, so each call returns a new presenter
 * wired to whatever objects those providers give back.
 */
package com.squareup.ui.crm.cards;

import com.squareup.ui.crm.coupon.AddCouponState;
import com.squareup.util.Res;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for AddCouponScreen.Presenter; each get() builds a new one. */
public final class AddCouponScreen_Presenter_Factory implements Factory<AddCouponScreen.Presenter> {
  /**
   * The wildcard lets any provider of a Runner subtype be passed in, so the scope's concrete
   * runner can serve as the AddCouponScreen.Runner without a cast.
   */
  private final Provider<? extends AddCouponScreen.Runner> runnerProvider;
  private final Provider<Res> resProvider;
  private final Provider<AddCouponState> addCouponStateProvider;

  public AddCouponScreen_Presenter_Factory(Provider<? extends AddCouponScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<AddCouponState> addCouponStateProvider) {
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
    this.addCouponStateProvider = addCouponStateProvider;
  }

  @Override public AddCouponScreen.Presenter get() {
    // The arguments are passed in the order of the Presenter's constructor: runner, resources,
    // then coupon state.
    return newInstance(runnerProvider.get(), resProvider.get(), addCouponStateProvider.get());
  }

  public static AddCouponScreen_Presenter_Factory create(Provider<? extends AddCouponScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<AddCouponState> addCouponStateProvider) {
    return new AddCouponScreen_Presenter_Factory(runnerProvider, resProvider, addCouponStateProvider);
  }

  public static AddCouponScreen.Presenter newInstance(AddCouponScreen.Runner runner, Res res, AddCouponState addCouponState) {
    return new AddCouponScreen.Presenter(runner, res, addCouponState);
  }
}
