/*
 * Dagger factory for PayCardSwipeOnlyPresenter. It keeps one Provider for each constructor
 * dependency. get() asks every provider for a value, in constructor order, and passes the values
 * to newInstance. The static create method only wraps the providers and resolves nothing, while
 * newInstance builds a presenter straight from values that are already resolved.
 */
package com.squareup.ui.tender;

import com.squareup.badbus.BadBus;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayCardSwipeOnlyPresenter_Factory implements Factory<PayCardSwipeOnlyPresenter> {
  private final Provider<Res> resProvider;

  private final Provider<Formatter<Money>> formatterProvider;

  private final Provider<BadBus> busProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider;

  private final Provider<TenderScopeRunner> tenderScopeRunnerProvider;

  public PayCardSwipeOnlyPresenter_Factory(
      Provider<Res> resProvider,
      Provider<Formatter<Money>> formatterProvider,
      Provider<BadBus> busProvider,
      Provider<Transaction> transactionProvider,
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider) {
    this.resProvider = resProvider;
    this.formatterProvider = formatterProvider;
    this.busProvider = busProvider;
    this.transactionProvider = transactionProvider;
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
    this.tenderScopeRunnerProvider = tenderScopeRunnerProvider;
  }

  /**
   * Each call builds a new presenter. Whether the dependencies are shared between presenters
   * depends on how each provider is scoped, not on this factory.
   */
  @Override
  public PayCardSwipeOnlyPresenter get() {
    return
        newInstance(
            resProvider.get(),
            formatterProvider.get(),
            busProvider.get(),
            transactionProvider.get(),
            emvDipScreenHandlerProvider.get(),
            tenderScopeRunnerProvider.get());
  }

  /**
   * Only stores the providers. None of them is queried until get() runs.
   */
  public static PayCardSwipeOnlyPresenter_Factory create(
      Provider<Res> resProvider,
      Provider<Formatter<Money>> formatterProvider,
      Provider<BadBus> busProvider,
      Provider<Transaction> transactionProvider,
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider) {
    return new PayCardSwipeOnlyPresenter_Factory(
        resProvider,
        formatterProvider,
        busProvider,
        transactionProvider,
        emvDipScreenHandlerProvider,
        tenderScopeRunnerProvider);
  }

  public static PayCardSwipeOnlyPresenter newInstance(
      Res res,
      Formatter<Money> formatter,
      BadBus bus,
      Transaction transaction,
      EmvDipScreenHandler emvDipScreenHandler,
      TenderScopeRunner tenderScopeRunner) {
    return new PayCardSwipeOnlyPresenter(
        res,
        formatter,
        bus,
        transaction,
        emvDipScreenHandler,
        tenderScopeRunner);
  }
}
