/*
 * Supplies RewardsSectionPresenter to Dagger. It keeps one provider per constructor argument, and
 * get draws each once and forwards them to newInstance in constructor order.
 */
package com.squareup.ui.crm.v2.profile;

import com.squareup.ui.crm.v2.ViewCustomerCoordinator;
import com.squareup.ui.library.coupon.CouponDiscountFormatter;
import com.squareup.util.Res;
import dagger.internal.Factory;
import java.util.Locale;
import javax.inject.Provider;

/**
 * Dagger factory that builds a new RewardsSectionPresenter on every get() call.
 */
public final class RewardsSectionPresenter_Factory implements Factory<RewardsSectionPresenter> {
  private final Provider<CouponDiscountFormatter> formatterProvider;

  private final Provider<Res> resProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<ViewCustomerCoordinator.Runner> runnerProvider;

  public RewardsSectionPresenter_Factory(Provider<CouponDiscountFormatter> formatterProvider, Provider<Res> resProvider, Provider<Locale> localeProvider, Provider<ViewCustomerCoordinator.Runner> runnerProvider) {
    this.formatterProvider = formatterProvider;
    this.resProvider = resProvider;
    this.localeProvider = localeProvider;
    this.runnerProvider = runnerProvider;
  }

  @Override
  public RewardsSectionPresenter get() {
    // The order must match newInstance: formatter, resources, locale, runner.
    return newInstance(formatterProvider.get(), resProvider.get(), localeProvider.get(), runnerProvider.get());
  }

  public static RewardsSectionPresenter_Factory create(Provider<CouponDiscountFormatter> formatterProvider, Provider<Res> resProvider, Provider<Locale> localeProvider, Provider<ViewCustomerCoordinator.Runner> runnerProvider) {
    return new RewardsSectionPresenter_Factory(formatterProvider, resProvider, localeProvider, runnerProvider);
  }

  /**
   * Static, so the presenter can be built from plain values without a factory instance.
   */
  public static RewardsSectionPresenter newInstance(CouponDiscountFormatter formatter, Res res, Locale locale, ViewCustomerCoordinator.Runner runner) {
    return new RewardsSectionPresenter(formatter, res, locale, runner);
  }
}
