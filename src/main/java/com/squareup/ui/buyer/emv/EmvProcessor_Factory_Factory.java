/*
 * Supplies EmvProcessor.Factory objects to Dagger's injection graph: it holds one javax.inject
 * Provider for each of the seventeen collaborators the factory needs, covering card readers, the
 * transaction and tender, the UI toaster, an RxJava scheduler, locale and secure-touch settings.
 * Construction only stores the providers; nothing is resolved until get() runs. get() then pulls a
 * value from every provider and hands them to newInstance, which builds the EmvProcessor.Factory.
 * The static create method is an alternate entry point to the constructor, and newInstance can be
 * called directly by code that already holds concrete objects.
 */
package com.squareup.ui.buyer.emv;

import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.CardReaderPowerMonitor;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.log.ReaderEventLogger;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.register.widgets.HudToaster;
import com.squareup.securetouch.SecureTouchFeature;
import com.squareup.ui.main.EmvSwipePassthroughEnabler;
import com.squareup.ui.tender.TenderStarter;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the graph can treat it as a Provider of EmvProcessor.Factory; it
 * holds only final references after construction, so one instance can serve repeated get() calls.
 */
public final class EmvProcessor_Factory_Factory implements Factory<EmvProcessor.Factory> {
  /**
   * Each field below pairs with exactly one EmvProcessor.Factory constructor argument, in the same
   * order used by get() and newInstance.
   */
  private final Provider<ReaderEventLogger> readerEventLoggerProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<CardReader> cardReaderProvider;

  private final Provider<ActiveCardReader> activeCardReaderProvider;

  private final Provider<CardReaderPowerMonitor> cardReaderPowerMonitorProvider;

  private final Provider<DippedCardTracker> dippedCardTrackerProvider;

  private final Provider<EmvSwipePassthroughEnabler> emvSwipePassthroughEnablerProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<HudToaster> hudToasterProvider;

  /**
   * Supplies the RxJava Scheduler passed as mainScheduler; which scheduler arrives depends on how
   * the graph binds Scheduler, not on anything in this class.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<TenderStarter> tenderStarterProvider;

  private final Provider<EmvPaymentStarter> emvPaymentStarterProvider;

  /**
   * Typed by the nested NameFetchInfo of CardholderNameProcessor, so this factory also depends on
   * that class's API.
   */
  private final Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider;

  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  private final Provider<SecureTouchFeature> secureTouchFeatureProvider;

  /**
   * Stores the providers without calling get() on any of them, so creating this object does not
   * create any reader, transaction or other dependency.
   */
  public EmvProcessor_Factory_Factory(
      Provider<ReaderEventLogger> readerEventLoggerProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<CardReader> cardReaderProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<CardReaderPowerMonitor> cardReaderPowerMonitorProvider,
      Provider<DippedCardTracker> dippedCardTrackerProvider,
      Provider<EmvSwipePassthroughEnabler> emvSwipePassthroughEnablerProvider,
      Provider<Transaction> transactionProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<TenderStarter> tenderStarterProvider,
      Provider<EmvPaymentStarter> emvPaymentStarterProvider,
      Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<SecureTouchFeature> secureTouchFeatureProvider) {
    // Plain assignments; no null checks are made, so a null provider surfaces only as a
    // NullPointerException when get() is later called.
    this.readerEventLoggerProvider = readerEventLoggerProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.cardReaderProvider = cardReaderProvider;
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.cardReaderPowerMonitorProvider = cardReaderPowerMonitorProvider;
    this.dippedCardTrackerProvider = dippedCardTrackerProvider;
    this.emvSwipePassthroughEnablerProvider = emvSwipePassthroughEnablerProvider;
    this.transactionProvider = transactionProvider;
    this.hudToasterProvider = hudToasterProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.tenderStarterProvider = tenderStarterProvider;
    this.emvPaymentStarterProvider = emvPaymentStarterProvider;
    this.nameFetchInfoProvider = nameFetchInfoProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
    this.secureTouchFeatureProvider = secureTouchFeatureProvider;
  }

  /**
   * Resolves all seventeen providers on every call and returns a new EmvProcessor.Factory each
   * time; whether the collaborators inside are shared or fresh depends on how each provider is
   * scoped.
   */
  @Override
  public EmvProcessor.Factory get() {
    // Providers are called in argument order, so if several have side effects on first resolution,
    // those effects happen top to bottom, starting with the reader event logger.
    return newInstance(
        readerEventLoggerProvider.get(),
        cardReaderHubProvider.get(),
        cardReaderProvider.get(),
        activeCardReaderProvider.get(),
        cardReaderPowerMonitorProvider.get(),
        dippedCardTrackerProvider.get(),
        emvSwipePassthroughEnablerProvider.get(),
        transactionProvider.get(),
        hudToasterProvider.get(),
        mainSchedulerProvider.get(),
        cardReaderListenersProvider.get(),
        tenderInEditProvider.get(),
        tenderStarterProvider.get(),
        emvPaymentStarterProvider.get(),
        nameFetchInfoProvider.get(),
        buyerLocaleOverrideProvider.get(),
        secureTouchFeatureProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same seventeen providers in the same order
   * and returning an unresolved factory.
   */
  public static EmvProcessor_Factory_Factory create(
      Provider<ReaderEventLogger> readerEventLoggerProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<CardReader> cardReaderProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<CardReaderPowerMonitor> cardReaderPowerMonitorProvider,
      Provider<DippedCardTracker> dippedCardTrackerProvider,
      Provider<EmvSwipePassthroughEnabler> emvSwipePassthroughEnablerProvider,
      Provider<Transaction> transactionProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<TenderStarter> tenderStarterProvider,
      Provider<EmvPaymentStarter> emvPaymentStarterProvider,
      Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<SecureTouchFeature> secureTouchFeatureProvider) {
    // Delegates straight to the constructor, so any change to the provider list must be made in
    // both signatures together.
    return new EmvProcessor_Factory_Factory(
        readerEventLoggerProvider,
        cardReaderHubProvider,
        cardReaderProvider,
        activeCardReaderProvider,
        cardReaderPowerMonitorProvider,
        dippedCardTrackerProvider,
        emvSwipePassthroughEnablerProvider,
        transactionProvider,
        hudToasterProvider,
        mainSchedulerProvider,
        cardReaderListenersProvider,
        tenderInEditProvider,
        tenderStarterProvider,
        emvPaymentStarterProvider,
        nameFetchInfoProvider,
        buyerLocaleOverrideProvider,
        secureTouchFeatureProvider);
  }

  /**
   * Builds the EmvProcessor.Factory from already-resolved objects, for callers that hold instances
   * rather than providers; get() routes through here so both paths construct it the same way.
   */
  public static EmvProcessor.Factory newInstance(
      ReaderEventLogger readerEventLogger,
      CardReaderHub cardReaderHub,
      CardReader cardReader,
      ActiveCardReader activeCardReader,
      CardReaderPowerMonitor cardReaderPowerMonitor,
      DippedCardTracker dippedCardTracker,
      EmvSwipePassthroughEnabler emvSwipePassthroughEnabler,
      Transaction transaction,
      HudToaster hudToaster,
      Scheduler mainScheduler,
      CardReaderListeners cardReaderListeners,
      TenderInEdit tenderInEdit,
      TenderStarter tenderStarter,
      EmvPaymentStarter emvPaymentStarter,
      CardholderNameProcessor.NameFetchInfo nameFetchInfo,
      BuyerLocaleOverride buyerLocaleOverride,
      SecureTouchFeature secureTouchFeature) {
    // Arguments must stay in the exact order of EmvProcessor.Factory's constructor parameters;
    // adding a dependency there requires a new field, constructor and create parameter, a get()
    // call and an argument here.
    return new EmvProcessor.Factory(
        readerEventLogger,
        cardReaderHub,
        cardReader,
        activeCardReader,
        cardReaderPowerMonitor,
        dippedCardTracker,
        emvSwipePassthroughEnabler,
        transaction,
        hudToaster,
        mainScheduler,
        cardReaderListeners,
        tenderInEdit,
        tenderStarter,
        emvPaymentStarter,
        nameFetchInfo,
        buyerLocaleOverride,
        secureTouchFeature);
  }
}
