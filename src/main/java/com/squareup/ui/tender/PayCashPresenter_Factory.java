/*
 * Builds PayCashPresenter instances for Dagger's object graph. It holds one Provider per presenter
 * dependency. get() asks each provider for a value and passes them, in constructor order, to
 * newInstance, which calls the presenter's constructor directly. create() wires the providers into
 * a factory. newInstance can also be called on its own when the dependencies are already in hand.
 * The providers are the only state, so every get() builds a new presenter, while sharing of the
 * injected objects depends on how each provider scopes its value.
 */
package com.squareup.ui.tender;

import com.squareup.analytics.Analytics;
import com.squareup.money.QuickCashCalculator;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.tenderpayment.TenderCompleter;
import com.squareup.ui.SoftInputPresenter;
import com.squareup.util.Device;
import com.squareup.util.Res;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayCashPresenter_Factory implements Factory<PayCashPresenter> {
  /**
   * Each provider field is queried only when get() runs; constructing the factory never resolves a
   * dependency.
   */
  private final Provider<Analytics> analyticsProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<Res> resProvider;

  private final Provider<QuickCashCalculator> quickCashCalculatorProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<SoftInputPresenter> softInputPresenterProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider;

  private final Provider<TenderCompleter> tenderCompleterProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<TenderScopeRunner> scopeRunnerProvider;

  /**
   * Only stores the providers, so building the factory has no side effects on the graph and works
   * even if a dependency cannot yet be created.
   */
  public PayCashPresenter_Factory(Provider<Analytics> analyticsProvider,
      Provider<Transaction> transactionProvider, Provider<Res> resProvider,
      Provider<QuickCashCalculator> quickCashCalculatorProvider, Provider<Device> deviceProvider,
      Provider<SoftInputPresenter> softInputPresenterProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<TenderCompleter> tenderCompleterProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<TenderScopeRunner> scopeRunnerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.transactionProvider = transactionProvider;
    this.resProvider = resProvider;
    this.quickCashCalculatorProvider = quickCashCalculatorProvider;
    this.deviceProvider = deviceProvider;
    this.softInputPresenterProvider = softInputPresenterProvider;
    this.x2ScreenRunnerProvider = x2ScreenRunnerProvider;
    this.tenderCompleterProvider = tenderCompleterProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.scopeRunnerProvider = scopeRunnerProvider;
  }

  /**
   * Queries every provider on each call and always constructs a fresh PayCashPresenter; two calls
   * share a dependency only if that provider itself returns the same object.
   */
  @Override public PayCashPresenter get() {
    return newInstance(
        analyticsProvider.get(),
        transactionProvider.get(),
        resProvider.get(),
        quickCashCalculatorProvider.get(),
        deviceProvider.get(),
        softInputPresenterProvider.get(),
        x2ScreenRunnerProvider.get(),
        tenderCompleterProvider.get(),
        tenderInEditProvider.get(),
        scopeRunnerProvider.get());
  }

  /**
   * Static counterpart of the constructor taking the same providers in the same order; callers
   * that wire the graph use this rather than new.
   */
  public static PayCashPresenter_Factory create(Provider<Analytics> analyticsProvider,
      Provider<Transaction> transactionProvider, Provider<Res> resProvider,
      Provider<QuickCashCalculator> quickCashCalculatorProvider, Provider<Device> deviceProvider,
      Provider<SoftInputPresenter> softInputPresenterProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<TenderCompleter> tenderCompleterProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<TenderScopeRunner> scopeRunnerProvider) {
    return new PayCashPresenter_Factory(
        analyticsProvider,
        transactionProvider,
        resProvider,
        quickCashCalculatorProvider,
        deviceProvider,
        softInputPresenterProvider,
        x2ScreenRunnerProvider,
        tenderCompleterProvider,
        tenderInEditProvider,
        scopeRunnerProvider);
  }

  /**
   * Builds the presenter from ready values without providers. Its parameter order mirrors the
   * PayCashPresenter constructor, so adding a dependency means changing this method, get(),
   * create(), the constructor and the fields together.
   */
  public static PayCashPresenter newInstance(Analytics analytics, Transaction transaction,
      Res res, QuickCashCalculator quickCashCalculator, Device device,
      SoftInputPresenter softInputPresenter, MaybeX2SellerScreenRunner x2ScreenRunner,
      TenderCompleter tenderCompleter, TenderInEdit tenderInEdit,
      TenderScopeRunner tenderScopeRunner) {
    return new PayCashPresenter(
        analytics,
        transaction,
        res,
        quickCashCalculator,
        device,
        softInputPresenter,
        x2ScreenRunner,
        tenderCompleter,
        tenderInEdit,
        tenderScopeRunner);
  }
}
