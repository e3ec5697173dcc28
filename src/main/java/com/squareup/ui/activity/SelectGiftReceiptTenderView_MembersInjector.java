package com.squareup.ui.activity;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the money formatter and the presenter of a SelectGiftReceiptTenderView from their providers.
 */
public final class SelectGiftReceiptTenderView_MembersInjector implements MembersInjector<SelectGiftReceiptTenderView> {
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<SelectGiftReceiptTenderPresenter> presenterProvider;

  public SelectGiftReceiptTenderView_MembersInjector(Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<SelectGiftReceiptTenderPresenter> presenterProvider) {
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectGiftReceiptTenderView> create(
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<SelectGiftReceiptTenderPresenter> presenterProvider) {
    return new SelectGiftReceiptTenderView_MembersInjector(moneyFormatterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SelectGiftReceiptTenderView instance) {
    injectMoneyFormatter(instance, moneyFormatterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectMoneyFormatter(SelectGiftReceiptTenderView instance, Formatter<Money> moneyFormatter) {
    instance.moneyFormatter = moneyFormatter;
  }

  /**
   * Takes Object and casts it, as the component holds the presenter's provider raw; a value of the
   * wrong type fails here with ClassCastException.
   */
  public static void injectPresenter(SelectGiftReceiptTenderView instance, Object presenter) {
    instance.presenter = (SelectGiftReceiptTenderPresenter) presenter;
  }
}
