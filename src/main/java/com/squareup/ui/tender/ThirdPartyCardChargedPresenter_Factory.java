/*
 * Builds ThirdPartyCardChargedPresenter objects for Dagger from six providers. The constructor
 * only stores the providers; each get() call then pulls one value from every provider and passes
 * them to newInstance, which calls the presenter constructor with the arguments in the same order.
 * The static create method wraps a set of providers in a new factory, while newInstance lets a
 * caller that already holds the values skip the providers.
 */
package com.squareup.ui.tender;

import com.squareup.money.MoneyLocaleHelper;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThirdPartyCardChargedPresenter_Factory implements Factory<ThirdPartyCardChargedPresenter> {
  /**
   * Providers are kept unresolved, so building the factory creates no dependency; nothing is
   * fetched until get() runs.
   */
  private final Provider<MoneyLocaleHelper> moneyLocaleHelperProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Res> resProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<TenderScopeRunner> tenderScopeRunnerProvider;

  public ThirdPartyCardChargedPresenter_Factory(
      Provider<MoneyLocaleHelper> moneyLocaleHelperProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Res> resProvider,
      Provider<Transaction> transactionProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider) {
    this.moneyLocaleHelperProvider = moneyLocaleHelperProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.resProvider = resProvider;
    this.transactionProvider = transactionProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.tenderScopeRunnerProvider = tenderScopeRunnerProvider;
  }

  @Override
  public ThirdPartyCardChargedPresenter get() {
    // Every provider is queried again on each call, so whether repeated presenters share a
    // dependency depends on how that provider is scoped.
    return newInstance(
        moneyLocaleHelperProvider.get(),
        moneyFormatterProvider.get(),
        resProvider.get(),
        transactionProvider.get(),
        tenderInEditProvider.get(),
        tenderScopeRunnerProvider.get());
  }

  public static ThirdPartyCardChargedPresenter_Factory create(
      Provider<MoneyLocaleHelper> moneyLocaleHelperProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Res> resProvider,
      Provider<Transaction> transactionProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider) {
    // Each call returns a new factory object around the given providers.
    return new ThirdPartyCardChargedPresenter_Factory(
        moneyLocaleHelperProvider,
        moneyFormatterProvider,
        resProvider,
        transactionProvider,
        tenderInEditProvider,
        tenderScopeRunnerProvider);
  }

  /**
   * Bypasses the providers entirely, so a caller can build the presenter from values it already
   * holds.
   */
  public static ThirdPartyCardChargedPresenter newInstance(
      MoneyLocaleHelper moneyLocaleHelper,
      Formatter<Money> moneyFormatter,
      Res res,
      Transaction transaction,
      TenderInEdit tenderInEdit,
      TenderScopeRunner tenderScopeRunner) {
    return new ThirdPartyCardChargedPresenter(
        moneyLocaleHelper,
        moneyFormatter,
        res,
        transaction,
        tenderInEdit,
        tenderScopeRunner);
  }
}
