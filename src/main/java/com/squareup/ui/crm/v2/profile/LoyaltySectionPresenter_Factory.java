/*
 * Builds LoyaltySectionPresenter instances for dependency injection from ten providers, one for
 * each constructor argument. get() pulls a value from every provider on each call and passes them
 * to newInstance in constructor order. create() and the public constructor only store the
 * providers and never call them. newInstance is the one place that calls the presenter
 * constructor, so its parameter order must match that constructor exactly.
 */
package com.squareup.ui.crm.v2.profile;

import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.loyalty.ui.RewardAdapterHelper;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.ui.crm.v2.ViewCustomerCoordinator;
import com.squareup.util.Res;

import dagger.internal.Factory;

import java.text.DateFormat;
import java.util.Locale;

import javax.inject.Provider;

/**
 * Suppresses unchecked generic warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public final class LoyaltySectionPresenter_Factory
    implements Factory<LoyaltySectionPresenter> {
  /**
   * Each provider is resolved only in get(), so the provider's own scope decides whether
   * presenters share an instance.
   */
  private final Provider<PhoneNumberHelper> phoneHelperProvider;

  private final Provider<Res> resProvider;

  private final Provider<ViewCustomerCoordinator.Runner> runnerProvider;

  private final Provider<LoyaltySettings> loyaltySettingsProvider;

  private final Provider<PointsTermsFormatter> pointsTermsFormatterProvider;

  private final Provider<RewardAdapterHelper> rewardAdapterHelperProvider;

  private final Provider<DateFormat> dateFormatProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<RewardRecyclerViewHelper> rewardRecyclerViewHelperProvider;

  /**
   * Stores the providers without calling get() on any of them.
   */
  public LoyaltySectionPresenter_Factory(
      Provider<PhoneNumberHelper> phoneHelperProvider,
      Provider<Res> resProvider,
      Provider<ViewCustomerCoordinator.Runner> runnerProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<PointsTermsFormatter> pointsTermsFormatterProvider,
      Provider<RewardAdapterHelper> rewardAdapterHelperProvider,
      Provider<DateFormat> dateFormatProvider,
      Provider<Locale> localeProvider,
      Provider<Features> featuresProvider,
      Provider<RewardRecyclerViewHelper> rewardRecyclerViewHelperProvider) {
    this.phoneHelperProvider = phoneHelperProvider;
    this.resProvider = resProvider;
    this.runnerProvider = runnerProvider;
    this.loyaltySettingsProvider = loyaltySettingsProvider;
    this.pointsTermsFormatterProvider = pointsTermsFormatterProvider;
    this.rewardAdapterHelperProvider = rewardAdapterHelperProvider;
    this.dateFormatProvider = dateFormatProvider;
    this.localeProvider = localeProvider;
    this.featuresProvider = featuresProvider;
    this.rewardRecyclerViewHelperProvider = rewardRecyclerViewHelperProvider;
  }

  /**
   * Each call resolves all ten providers and builds a new presenter.
   */
  @Override
  public LoyaltySectionPresenter get() {
    // Providers are resolved left to right, so any provider with side effects runs in this order.
    return newInstance(
        phoneHelperProvider.get(),
        resProvider.get(),
        runnerProvider.get(),
        loyaltySettingsProvider.get(),
        pointsTermsFormatterProvider.get(),
        rewardAdapterHelperProvider.get(),
        dateFormatProvider.get(),
        localeProvider.get(),
        featuresProvider.get(),
        rewardRecyclerViewHelperProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, taking the providers in the same
   * order.
   */
  public static LoyaltySectionPresenter_Factory create(
      Provider<PhoneNumberHelper> phoneHelperProvider,
      Provider<Res> resProvider,
      Provider<ViewCustomerCoordinator.Runner> runnerProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<PointsTermsFormatter> pointsTermsFormatterProvider,
      Provider<RewardAdapterHelper> rewardAdapterHelperProvider, Provider<DateFormat> dateFormatProvider,
      Provider<Locale> localeProvider,
      Provider<Features> featuresProvider,
      Provider<RewardRecyclerViewHelper> rewardRecyclerViewHelperProvider) {
    return new LoyaltySectionPresenter_Factory(
        phoneHelperProvider,
        resProvider,
        runnerProvider,
        loyaltySettingsProvider,
        pointsTermsFormatterProvider,
        rewardAdapterHelperProvider,
        dateFormatProvider,
        localeProvider,
        featuresProvider,
        rewardRecyclerViewHelperProvider);
  }

  /**
   * Builds a presenter from values that are already resolved; the arguments pass straight through
   * in constructor order.
   */
  public static LoyaltySectionPresenter newInstance(
      PhoneNumberHelper phoneHelper,
      Res res,
      ViewCustomerCoordinator.Runner runner,
      LoyaltySettings loyaltySettings,
      PointsTermsFormatter pointsTermsFormatter,
      RewardAdapterHelper rewardAdapterHelper,
      DateFormat dateFormat,
      Locale locale,
      Features features,
      RewardRecyclerViewHelper rewardRecyclerViewHelper) {
    return new LoyaltySectionPresenter(
        phoneHelper,
        res,
        runner,
        loyaltySettings,
        pointsTermsFormatter,
        rewardAdapterHelper,
        dateFormat,
        locale,
        features,
        rewardRecyclerViewHelper);
  }
}
