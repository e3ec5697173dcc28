/*
 * Builds a SelectReceiptTenderPresenter from a runner and resources. get() pulls both from their
 * providers and calls newInstance. newInstance can also be called directly to build a presenter
 * without any providers.
 */
package com.squareup.ui.activity;

import com.squareup.activity.AbstractActivityCardPresenter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SelectReceiptTenderPresenter; each get() builds a new presenter.
 */
public final class SelectReceiptTenderPresenter_Factory
    implements Factory<SelectReceiptTenderPresenter> {
  private final Provider<AbstractActivityCardPresenter.Runner> runnerProvider;

  private final Provider<Res> resProvider;

  public SelectReceiptTenderPresenter_Factory(
      Provider<AbstractActivityCardPresenter.Runner> runnerProvider,
      Provider<Res> resProvider) {
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
  }

  @Override
  public SelectReceiptTenderPresenter get() {
    // Providers are asked in constructor order, runner first and then resources, and a new
    // presenter is returned each time.
    return newInstance(runnerProvider.get(), resProvider.get());
  }

  public static SelectReceiptTenderPresenter_Factory create(
      Provider<AbstractActivityCardPresenter.Runner> runnerProvider,
      Provider<Res> resProvider) {
    return new SelectReceiptTenderPresenter_Factory(runnerProvider, resProvider);
  }

  public static SelectReceiptTenderPresenter newInstance(
      AbstractActivityCardPresenter.Runner runner, Res res) {
    return new SelectReceiptTenderPresenter(runner, res);
  }
}
