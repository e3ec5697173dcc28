/*
 * Dagger factory that builds AuthSpinnerPresenter from one Provider per constructor parameter.
 * get() asks each provider for a value and passes them in constructor order to newInstance, which
 * calls the constructor directly. create() only wraps the providers. The argument order in get,
 * create and newInstance must match the presenter's constructor exactly, because several
 * parameters share a type (Res appears once, but every argument is positional).
 */
package com.squareup.ui.buyer.auth;

import com.squareup.analytics.Analytics;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.giftcard.GiftCards;
import com.squareup.log.OhSnapLogger;
import com.squareup.papersignature.PaperSignatureSettings;
import com.squareup.payment.Transaction;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.util.Device;
import com.squareup.util.Res;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import shadow.flow.Flow;

/**
 * Each get() call asks every provider again and builds a new presenter; any scoping is left to the
 * code that wires this factory.
 */
public final class AuthSpinnerPresenter_Factory implements Factory<AuthSpinnerPresenter> {
  private final Provider<BuyerScopeRunner> buyerScopeRunnerProvider;

  private final Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<Res> resProvider;

  private final Provider<GiftCards> giftCardsProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<PaperSignatureSettings> paperSignatureSettingsProvider;

  private final Provider<BuyerFlowStarter> buyerFlowStarterProvider;

  private final Provider<TutorialCore> tutorialCoreProvider;

  /**
   * Unlike its neighbours, this field has no Provider suffix, yet it is a Provider and is read
   * with get().
   */
  private final Provider<BuyerAmountTextProvider> buyerAmountTextProvider;

  private final Provider<Device> deviceProvider;

  /**
   * BuyerLocaleOverride is passed whole, and the presenter's constructor derives the buyer Res
   * from it.
   */
  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  public AuthSpinnerPresenter_Factory(
      Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider,
      Provider<Transaction> transactionProvider,
      Provider<Res> resProvider,
      Provider<GiftCards> giftCardsProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<Flow> flowProvider,
      Provider<Analytics> analyticsProvider,
      Provider<PaperSignatureSettings> paperSignatureSettingsProvider,
      Provider<BuyerFlowStarter> buyerFlowStarterProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<BuyerAmountTextProvider> buyerAmountTextProvider,
      Provider<Device> deviceProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    this.buyerScopeRunnerProvider = buyerScopeRunnerProvider;
    this.readerIssueScreenRequestSinkProvider = readerIssueScreenRequestSinkProvider;
    this.transactionProvider = transactionProvider;
    this.resProvider = resProvider;
    this.giftCardsProvider = giftCardsProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.flowProvider = flowProvider;
    this.analyticsProvider = analyticsProvider;
    this.paperSignatureSettingsProvider = paperSignatureSettingsProvider;
    this.buyerFlowStarterProvider = buyerFlowStarterProvider;
    this.tutorialCoreProvider = tutorialCoreProvider;
    this.buyerAmountTextProvider = buyerAmountTextProvider;
    this.deviceProvider = deviceProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
  }

  /**
   * Calls get() on all fifteen providers in declaration order, then builds the presenter through
   * newInstance.
   */
  @Override
  public AuthSpinnerPresenter get() {
    return newInstance(
        buyerScopeRunnerProvider.get(),
        readerIssueScreenRequestSinkProvider.get(),
        transactionProvider.get(),
        resProvider.get(),
        giftCardsProvider.get(),
        mainSchedulerProvider.get(),
        ohSnapLoggerProvider.get(),
        flowProvider.get(),
        analyticsProvider.get(),
        paperSignatureSettingsProvider.get(),
        buyerFlowStarterProvider.get(),
        tutorialCoreProvider.get(),
        buyerAmountTextProvider.get(),
        deviceProvider.get(),
        buyerLocaleOverrideProvider.get());
  }

  /**
   * Static entry point for the wiring code; it stores the providers without calling any of them.
   */
  public static AuthSpinnerPresenter_Factory create(
      Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider,
      Provider<Transaction> transactionProvider,
      Provider<Res> resProvider,
      Provider<GiftCards> giftCardsProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<Flow> flowProvider,
      Provider<Analytics> analyticsProvider,
      Provider<PaperSignatureSettings> paperSignatureSettingsProvider,
      Provider<BuyerFlowStarter> buyerFlowStarterProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<BuyerAmountTextProvider> buyerAmountTextProvider,
      Provider<Device> deviceProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    return new AuthSpinnerPresenter_Factory(
        buyerScopeRunnerProvider,
        readerIssueScreenRequestSinkProvider,
        transactionProvider,
        resProvider,
        giftCardsProvider,
        mainSchedulerProvider,
        ohSnapLoggerProvider,
        flowProvider,
        analyticsProvider,
        paperSignatureSettingsProvider,
        buyerFlowStarterProvider,
        tutorialCoreProvider,
        buyerAmountTextProvider,
        deviceProvider,
        buyerLocaleOverrideProvider);
  }

  /**
   * Builds a presenter from ready values without providers, using the same argument order as the
   * constructor.
   */
  public static AuthSpinnerPresenter newInstance(
      BuyerScopeRunner buyerScopeRunner,
      ReaderIssueScreenRequestSink readerIssueScreenRequestSink,
      Transaction transaction,
      Res res,
      GiftCards giftCards,
      Scheduler mainScheduler,
      OhSnapLogger ohSnapLogger,
      Flow flow,
      Analytics analytics,
      PaperSignatureSettings paperSignatureSettings,
      BuyerFlowStarter buyerFlowStarter,
      TutorialCore tutorialCore,
      BuyerAmountTextProvider buyerAmountTextProvider,
      Device device,
      BuyerLocaleOverride buyerLocaleOverride) {
    return new AuthSpinnerPresenter(
        buyerScopeRunner,
        readerIssueScreenRequestSink,
        transaction,
        res,
        giftCards,
        mainScheduler,
        ohSnapLogger,
        flow,
        analytics,
        paperSignatureSettings,
        buyerFlowStarter,
        tutorialCore,
        buyerAmountTextProvider,
        device,
        buyerLocaleOverride);
  }
}
