/*
 * Dagger factory for EmvApprovedScreen.Presenter. It holds one provider per constructor dependency
 * and resolves all of them on each get(), then passes them through newInstance in the
 * constructor's parameter order. create wraps the providers in a new factory, and newInstance
 * builds a presenter from dependencies that are already resolved.
 */
package com.squareup.ui.buyer.auth;

import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.payment.Transaction;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvApprovedScreen_Presenter_Factory implements Factory<EmvApprovedScreen.Presenter> {
  /**
   * Each field is a Provider, so no dependency is built until get() is called.
   */
  private final Provider<BuyerScopeRunner> buyerScopeRunnerProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider;

  private final Provider<BuyerFlowStarter> buyerFlowStarterProvider;

  private final Provider<BuyerAmountTextProvider> buyerAmountTextProvider;

  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  /**
   * Only stores the providers; nothing is resolved yet.
   */
  public EmvApprovedScreen_Presenter_Factory(
      Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<Transaction> transactionProvider,
      Provider<Clock> clockProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider,
      Provider<BuyerFlowStarter> buyerFlowStarterProvider,
      Provider<BuyerAmountTextProvider> buyerAmountTextProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    this.buyerScopeRunnerProvider = buyerScopeRunnerProvider;
    this.transactionProvider = transactionProvider;
    this.clockProvider = clockProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
    this.buyerFlowStarterProvider = buyerFlowStarterProvider;
    this.buyerAmountTextProvider = buyerAmountTextProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
  }

  /**
   * Every provider is asked on each call, so each get() builds a new presenter with whatever the
   * providers currently return.
   */
  @Override
  public EmvApprovedScreen.Presenter get() {
    // The argument order must match the Presenter constructor exactly: scope runner, transaction,
    // clock, main thread, dip handler, flow starter, amount text, locale override.
    return newInstance(buyerScopeRunnerProvider.get(), transactionProvider.get(), clockProvider.get(), mainThreadProvider.get(), emvDipScreenHandlerProvider.get(), buyerFlowStarterProvider.get(), buyerAmountTextProvider.get(), buyerLocaleOverrideProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a new factory without resolving them.
   */
  public static EmvApprovedScreen_Presenter_Factory create(
      Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<Transaction> transactionProvider,
      Provider<Clock> clockProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider,
      Provider<BuyerFlowStarter> buyerFlowStarterProvider,
      Provider<BuyerAmountTextProvider> buyerAmountTextProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    return new EmvApprovedScreen_Presenter_Factory(buyerScopeRunnerProvider, transactionProvider, clockProvider, mainThreadProvider, emvDipScreenHandlerProvider, buyerFlowStarterProvider, buyerAmountTextProvider, buyerLocaleOverrideProvider);
  }

  /**
   * Builds the presenter directly, which is used by get() and by callers that already hold the
   * dependencies.
   */
  public static EmvApprovedScreen.Presenter newInstance(BuyerScopeRunner buyerScopeRunner,
      Transaction transaction, Clock clock, MainThread mainThread,
      EmvDipScreenHandler emvDipScreenHandler, BuyerFlowStarter buyerFlowStarter,
      BuyerAmountTextProvider buyerAmountTextProvider, BuyerLocaleOverride buyerLocaleOverride) {
    return new EmvApprovedScreen.Presenter(buyerScopeRunner, transaction, clock, mainThread, emvDipScreenHandler, buyerFlowStarter, buyerAmountTextProvider, buyerLocaleOverride);
  }
}
