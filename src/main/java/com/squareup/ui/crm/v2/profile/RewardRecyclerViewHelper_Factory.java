/*
 * Builds RewardRecyclerViewHelper objects for dependency injection by keeping one Provider per
 * constructor argument and resolving all three each time get() runs, so every call yields a new
 * helper built from whatever the providers return at that moment.
 */
package com.squareup.ui.crm.v2.profile;

import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.recycler.RecyclerFactory;
import com.squareup.settings.server.LoyaltySettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardRecyclerViewHelper_Factory implements Factory<RewardRecyclerViewHelper> {
  /**
   * Providers are stored unresolved; none is queried until get() is called.
   */
  private final Provider<LoyaltySettings> settingsProvider;

  private final Provider<PointsTermsFormatter> formatterProvider;

  private final Provider<RecyclerFactory> recyclerFactoryProvider;

  public RewardRecyclerViewHelper_Factory(Provider<LoyaltySettings> settingsProvider,
      Provider<PointsTermsFormatter> formatterProvider,
      Provider<RecyclerFactory> recyclerFactoryProvider) {
    this.settingsProvider = settingsProvider;
    this.formatterProvider = formatterProvider;
    this.recyclerFactoryProvider = recyclerFactoryProvider;
  }

  @Override 
  public RewardRecyclerViewHelper get() {
    // Dependencies are fetched in constructor order (settings, formatter, recycler factory) and
    // handed to newInstance, so a change to the helper's constructor must be mirrored here and in
    // newInstance.
    return newInstance(settingsProvider.get(), formatterProvider.get(), recyclerFactoryProvider.get());
  }

  public static RewardRecyclerViewHelper_Factory create(
      Provider<LoyaltySettings> settingsProvider,
      Provider<PointsTermsFormatter> formatterProvider,
      Provider<RecyclerFactory> recyclerFactoryProvider) {
    return new RewardRecyclerViewHelper_Factory(settingsProvider, formatterProvider, recyclerFactoryProvider);
  }

  /**
   * Builds a helper from values that are already resolved, skipping the providers entirely.
   */
  public static RewardRecyclerViewHelper newInstance(LoyaltySettings settings,
      PointsTermsFormatter formatter, RecyclerFactory recyclerFactory) {
    return new RewardRecyclerViewHelper(settings, formatter, recyclerFactory);
  }
}
