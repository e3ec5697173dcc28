/*
 * Builds UpdateCustomerCoordinator instances for Dagger by holding one Provider per constructor
 * dependency. A graph calls create once to wrap the five providers, then calls get whenever a
 * coordinator is needed. get pulls one value from each provider at that moment and hands them to
 * newInstance, which calls the constructor directly. newInstance can also be called on its own
 * when the dependencies are already in hand.
 */
package com.squareup.ui.crm.v2;

import com.squareup.settings.server.Features;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.crm.v2.flow.UpdateCustomerScopeRunner;
import com.squareup.util.Res;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateCustomerCoordinator_Factory implements Factory<UpdateCustomerCoordinator> {
  /**
   * The providers are stored unresolved, so no dependency is fetched until get runs.
   */
  private final Provider<UpdateCustomerScopeRunner> runnerProvider;

  private final Provider<Res> resProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<ErrorsBarPresenter> errorBarPresenterProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider;

  public UpdateCustomerCoordinator_Factory(
      Provider<UpdateCustomerScopeRunner> runnerProvider,
      Provider<Res> resProvider,
      Provider<Features> featuresProvider,
      Provider<ErrorsBarPresenter> errorBarPresenterProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider) {
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
    this.featuresProvider = featuresProvider;
    this.errorBarPresenterProvider = errorBarPresenterProvider;
    this.x2ScreenRunnerProvider = x2ScreenRunnerProvider;
  }

  @Override
  public UpdateCustomerCoordinator get() {
    // Arguments are passed in the constructor's parameter order, and each call constructs a fresh
    // coordinator; whether the dependencies themselves are shared depends on how the providers are
    // bound.
    return newInstance(
        runnerProvider.get(),
        resProvider.get(),
        featuresProvider.get(),
        errorBarPresenterProvider.get(),
        x2ScreenRunnerProvider.get());
  }

  public static UpdateCustomerCoordinator_Factory create(
      Provider<UpdateCustomerScopeRunner> runnerProvider,
      Provider<Res> resProvider,
      Provider<Features> featuresProvider,
      Provider<ErrorsBarPresenter> errorBarPresenterProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider) {
    return new UpdateCustomerCoordinator_Factory(
        runnerProvider,
        resProvider,
        featuresProvider,
        errorBarPresenterProvider,
        x2ScreenRunnerProvider);
  }

  public static UpdateCustomerCoordinator newInstance(
      UpdateCustomerScopeRunner runner,
      Res res,
      Features features,
      ErrorsBarPresenter errorBarPresenter,
      MaybeX2SellerScreenRunner x2ScreenRunner) {
    return new UpdateCustomerCoordinator(runner, res, features, errorBarPresenter, x2ScreenRunner);
  }
}
