package com.squareup.ui.activity;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the money formatter and the presenter of a SelectRefundTenderView from their providers.
 */
public final class SelectRefundTenderView_MembersInjector implements MembersInjector<SelectRefundTenderView> {
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<SelectRefundTenderPresenter> presenterProvider;

  public SelectRefundTenderView_MembersInjector(Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<SelectRefundTenderPresenter> presenterProvider) {
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectRefundTenderView> create(
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<SelectRefundTenderPresenter> presenterProvider) {
    return new SelectRefundTenderView_MembersInjector(moneyFormatterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SelectRefundTenderView instance) {
    injectMoneyFormatter(instance, moneyFormatterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectMoneyFormatter(SelectRefundTenderView instance, Formatter<Money> moneyFormatter) {
    instance.moneyFormatter = moneyFormatter;
  }

  /**
   * Takes Object and casts it, as the component holds the presenter's provider raw; a value of the
   * wrong type fails here with ClassCastException.
   */
  public static void injectPresenter(SelectRefundTenderView instance, Object presenter) {
    instance.presenter = (SelectRefundTenderPresenter) presenter;
  }
}
