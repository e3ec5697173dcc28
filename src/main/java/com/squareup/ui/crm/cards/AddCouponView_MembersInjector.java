/*
 * Sets an AddCouponView's presenter and money helper fields from two Dagger providers. create or
 * the constructor keeps the providers. Each injectMembers call then takes one value from each
 * provider and hands it to the static setters, presenter first.
 */
package com.squareup.ui.crm.cards;

import com.squareup.money.WholeUnitMoneyHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class AddCouponView_MembersInjector implements MembersInjector<AddCouponView> {
  private final Provider<AddCouponScreen.Presenter> presenterProvider;
  private final Provider<WholeUnitMoneyHelper> wholeUnitMoneyHelperProvider;

  public AddCouponView_MembersInjector(Provider<AddCouponScreen.Presenter> presenterProvider, Provider<WholeUnitMoneyHelper> wholeUnitMoneyHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.wholeUnitMoneyHelperProvider = wholeUnitMoneyHelperProvider;
  }

  public static MembersInjector<AddCouponView> create(Provider<AddCouponScreen.Presenter> presenterProvider, Provider<WholeUnitMoneyHelper> wholeUnitMoneyHelperProvider) {
    return new AddCouponView_MembersInjector(presenterProvider, wholeUnitMoneyHelperProvider);
  }

  @Override
  public void injectMembers(AddCouponView instance) {
    // get() is called on every injection, so whether two views share a presenter depends on how
    // the provider is bound, not on this class.
    injectPresenter(instance, presenterProvider.get());
    injectWholeUnitMoneyHelper(instance, wholeUnitMoneyHelperProvider.get());
  }

  /**
   * Takes Object and casts it, so anything but an AddCouponScreen.Presenter fails with
   * ClassCastException at this assignment.
   */
  public static void injectPresenter(AddCouponView instance, Object presenter) {
    instance.presenter = (AddCouponScreen.Presenter) presenter;
  }

  public static void injectWholeUnitMoneyHelper(AddCouponView instance, WholeUnitMoneyHelper wholeUnitMoneyHelper) {
    instance.wholeUnitMoneyHelper = wholeUnitMoneyHelper;
  }
}
