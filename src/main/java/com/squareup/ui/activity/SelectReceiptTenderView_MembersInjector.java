package com.squareup.ui.activity;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the money formatter and the presenter of a SelectReceiptTenderView from their providers.
 */
public final class SelectReceiptTenderView_MembersInjector implements MembersInjector<SelectReceiptTenderView> {
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<SelectReceiptTenderPresenter> presenterProvider;

  public SelectReceiptTenderView_MembersInjector(Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<SelectReceiptTenderPresenter> presenterProvider) {
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectReceiptTenderView> create(
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<SelectReceiptTenderPresenter> presenterProvider) {
    return new SelectReceiptTenderView_MembersInjector(moneyFormatterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SelectReceiptTenderView instance) {
    injectMoneyFormatter(instance, moneyFormatterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectMoneyFormatter(SelectReceiptTenderView instance, Formatter<Money> moneyFormatter) {
    instance.moneyFormatter = moneyFormatter;
  }

  /**
   * Takes Object and casts it, as the component holds the presenter's provider raw; a value of the
   * wrong type fails here with ClassCastException.
   */
  public static void injectPresenter(SelectReceiptTenderView instance, Object presenter) {
    instance.presenter = (SelectReceiptTenderPresenter) presenter;
  }
}
