/*
 * A Dagger-style factory that builds an AdjustPointsCoordinator from five providers and reads a
 * value from each one every time get() runs. The static create method wraps the providers.
 * newInstance builds the coordinator straight from dependencies that are already resolved, in the
 * same order the constructor takes them.
 */
package com.squareup.ui.crm.cards.loyalty;

import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdjustPointsCoordinator_Factory implements Factory<AdjustPointsCoordinator> {
  private final Provider<AdjustPointsScreen.Runner> runnerProvider;

  private final Provider<LoyaltySettings> settingsProvider;

  private final Provider<Res> resProvider;

  private final Provider<ErrorsBarPresenter> presenterProvider;

  private final Provider<PointsTermsFormatter> formatterProvider;

  public AdjustPointsCoordinator_Factory(
      Provider<AdjustPointsScreen.Runner> runnerProvider,
      Provider<LoyaltySettings> settingsProvider,
      Provider<Res> resProvider,
      Provider<ErrorsBarPresenter> presenterProvider,
      Provider<PointsTermsFormatter> formatterProvider
  ) {
    this.runnerProvider = runnerProvider;
    this.settingsProvider = settingsProvider;
    this.resProvider = resProvider;
    this.presenterProvider = presenterProvider;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public AdjustPointsCoordinator get() {
    // Each provider is read once per call, in constructor order. Whether those reads return new or
    // shared objects depends on how each provider is scoped.
    return newInstance(
        runnerProvider.get(),
        settingsProvider.get(),
        resProvider.get(),
        presenterProvider.get(),
        formatterProvider.get());
  }

  /**
   * The providers are only stored, so no dependency is resolved until get() is called.
   */
  public static AdjustPointsCoordinator_Factory create(
      Provider<AdjustPointsScreen.Runner> runnerProvider,
      Provider<LoyaltySettings> settingsProvider,
      Provider<Res> resProvider,
      Provider<ErrorsBarPresenter> presenterProvider,
      Provider<PointsTermsFormatter> formatterProvider
  ) {
    return new AdjustPointsCoordinator_Factory(
        runnerProvider, settingsProvider, resProvider, presenterProvider, formatterProvider);
  }

  /**
   * Skips the providers entirely. The argument order has to match the AdjustPointsCoordinator
   * constructor, which takes runner, settings, res, presenter and formatter.
   */
  public static AdjustPointsCoordinator newInstance(AdjustPointsScreen.Runner runner,
      LoyaltySettings settings, Res res, ErrorsBarPresenter presenter,
      PointsTermsFormatter formatter) {
    return new AdjustPointsCoordinator(runner, settings, res, presenter, formatter);
  }
}
