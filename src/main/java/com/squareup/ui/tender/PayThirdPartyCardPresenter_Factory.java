/*
 * Supplies PayThirdPartyCardPresenter instances. Each get() resolves six providers and passes the
 * values in order to newInstance, which calls the injected constructor. Every get() returns a new
 * presenter, and whether its dependencies are shared depends only on how each provider is scoped.
 * create() builds the factory from providers, and newInstance builds a presenter directly from
 * resolved values. Arguments are positional, so the parameter order in the constructor, create,
 * get and newInstance must match the presenter constructor.
 */
package com.squareup.ui.tender;

import com.squareup.money.MoneyLocaleHelper;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.Money;
import com.squareup.tenderpayment.TenderCompleter;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayThirdPartyCardPresenter_Factory implements Factory<PayThirdPartyCardPresenter> {
  private final Provider<Transaction> transactionProvider;

  private final Provider<MoneyLocaleHelper> moneyLocaleHelperProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Res> resProvider;

  private final Provider<TenderScopeRunner> tenderScopeRunnerProvider;

  private final Provider<TenderCompleter> tenderCompleterProvider;

  /**
   * Stores the providers only, and nothing is resolved until get() is called.
   */
  public PayThirdPartyCardPresenter_Factory(Provider<Transaction> transactionProvider,
      Provider<MoneyLocaleHelper> moneyLocaleHelperProvider,
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Res> resProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider,
      Provider<TenderCompleter> tenderCompleterProvider) {
    this.transactionProvider = transactionProvider;
    this.moneyLocaleHelperProvider = moneyLocaleHelperProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.resProvider = resProvider;
    this.tenderScopeRunnerProvider = tenderScopeRunnerProvider;
    this.tenderCompleterProvider = tenderCompleterProvider;
  }

  @Override
  public PayThirdPartyCardPresenter get() {
    // Providers are resolved in argument order, so transaction is obtained first and
    // tenderCompleter last.
    return newInstance(transactionProvider.get(), moneyLocaleHelperProvider.get(), moneyFormatterProvider.get(), resProvider.get(), tenderScopeRunnerProvider.get(), tenderCompleterProvider.get());
  }

  public static PayThirdPartyCardPresenter_Factory create(
      Provider<Transaction> transactionProvider,
      Provider<MoneyLocaleHelper> moneyLocaleHelperProvider,
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Res> resProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider,
      Provider<TenderCompleter> tenderCompleterProvider) {
    return new PayThirdPartyCardPresenter_Factory(transactionProvider, moneyLocaleHelperProvider, moneyFormatterProvider, resProvider, tenderScopeRunnerProvider, tenderCompleterProvider);
  }

  public static PayThirdPartyCardPresenter newInstance(Transaction transaction,
      MoneyLocaleHelper moneyLocaleHelper, Formatter<Money> moneyFormatter, Res res,
      TenderScopeRunner tenderScopeRunner, TenderCompleter tenderCompleter) {
    return new PayThirdPartyCardPresenter(transaction, moneyLocaleHelper, moneyFormatter, res, tenderScopeRunner, tenderCompleter);
  }
}
