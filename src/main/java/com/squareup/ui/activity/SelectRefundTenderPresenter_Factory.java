/*
 * Builds a SelectRefundTenderPresenter from a runner, a clock and resources, pulling each from its
 * provider on every get(). newInstance is the static path that calls the constructor directly.
 */
package com.squareup.ui.activity;

import com.squareup.activity.AbstractActivityCardPresenter;
import com.squareup.util.Clock;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SelectRefundTenderPresenter; each get() builds a new presenter.
 */
public final class SelectRefundTenderPresenter_Factory
    implements Factory<SelectRefundTenderPresenter> {
  private final Provider<AbstractActivityCardPresenter.Runner> runnerProvider;

  /**
   * Supplies the Clock that the presenter's constructor takes.
   */
  private final Provider<Clock> clockProvider;

  private final Provider<Res> resProvider;

  public SelectRefundTenderPresenter_Factory(
      Provider<AbstractActivityCardPresenter.Runner> runnerProvider, Provider<Clock> clockProvider,
      Provider<Res> resProvider) {
    this.runnerProvider = runnerProvider;
    this.clockProvider = clockProvider;
    this.resProvider = resProvider;
  }

  @Override
  public SelectRefundTenderPresenter get() {
    // The argument order must match the constructor: runner, then clock, then resources.
    return newInstance(runnerProvider.get(), clockProvider.get(), resProvider.get());
  }

  public static SelectRefundTenderPresenter_Factory create(
      Provider<AbstractActivityCardPresenter.Runner> runnerProvider, Provider<Clock> clockProvider,
      Provider<Res> resProvider) {
    return new SelectRefundTenderPresenter_Factory(runnerProvider, clockProvider, resProvider);
  }

  public static SelectRefundTenderPresenter newInstance(
      AbstractActivityCardPresenter.Runner runner, Clock clock, Res res) {
    return new SelectRefundTenderPresenter(runner, clock, res);
  }
}
