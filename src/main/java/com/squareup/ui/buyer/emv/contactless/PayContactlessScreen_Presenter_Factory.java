/*
 * Builds tap-to-pay presenters from ten providers stored at construction. get() takes one value
 * from each provider in the constructor's order and passes them to newInstance, which calls the
 * presenter's constructor directly. The constructor accepts three of these values (active reader,
 * name fetch info, payment counter) without storing them, yet their providers are still called on
 * every get().
 */
package com.squareup.ui.buyer.emv.contactless;

import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.payment.TenderInEdit;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for the tap-to-pay screen's presenter; each get() builds a new one. */
public final class PayContactlessScreen_Presenter_Factory implements Factory<PayContactlessScreen.Presenter> {
  /**
   * Each provider is kept unresolved until get(). A presenter then receives whatever instances the
   * providers return at that moment, shared or fresh according to each binding's scope.
   */
  private final Provider<ActiveCardReader> activeCardReaderProvider;
  private final Provider<BuyerScopeRunner> buyerScopeRunnerProvider;
  private final Provider<RealEmvDipScreenHandler> emvDipScreenHandlerProvider;
  private final Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider;
  private final Provider<NfcProcessor> nfcProcessorProvider;
  private final Provider<PaymentCounter> paymentCounterProvider;
  private final Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;
  private final Provider<TenderInEdit> tenderInEditProvider;
  private final Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider;
  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  public PayContactlessScreen_Presenter_Factory(Provider<ActiveCardReader> activeCardReaderProvider, Provider<BuyerScopeRunner> buyerScopeRunnerProvider, Provider<RealEmvDipScreenHandler> emvDipScreenHandlerProvider, Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider, Provider<NfcProcessor> nfcProcessorProvider, Provider<PaymentCounter> paymentCounterProvider, Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider, Provider<TenderInEdit> tenderInEditProvider, Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider, Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.buyerScopeRunnerProvider = buyerScopeRunnerProvider;
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
    this.nameFetchInfoProvider = nameFetchInfoProvider;
    this.nfcProcessorProvider = nfcProcessorProvider;
    this.paymentCounterProvider = paymentCounterProvider;
    this.smartPaymentFlowStarterProvider = smartPaymentFlowStarterProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.buyerAmountTextProviderProvider = buyerAmountTextProviderProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
  }

  @Override
  public PayContactlessScreen.Presenter get() {
    // The order is the constructor's: reader, runner, dip handler, name fetch info, NFC processor,
    // counter, flow starter, tender, amount text, locale override. All ten types differ, so a
    // misplaced provider fails to compile.
    return newInstance(activeCardReaderProvider.get(), buyerScopeRunnerProvider.get(), emvDipScreenHandlerProvider.get(), nameFetchInfoProvider.get(), nfcProcessorProvider.get(), paymentCounterProvider.get(), smartPaymentFlowStarterProvider.get(), tenderInEditProvider.get(), buyerAmountTextProviderProvider.get(), buyerLocaleOverrideProvider.get());
  }

  /**
   * Wraps the providers without calling any of them, so no presenter exists until get() is called.
   */
  public static PayContactlessScreen_Presenter_Factory create(Provider<ActiveCardReader> activeCardReaderProvider, Provider<BuyerScopeRunner> buyerScopeRunnerProvider, Provider<RealEmvDipScreenHandler> emvDipScreenHandlerProvider, Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider, Provider<NfcProcessor> nfcProcessorProvider, Provider<PaymentCounter> paymentCounterProvider, Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider, Provider<TenderInEdit> tenderInEditProvider, Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider, Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    return new PayContactlessScreen_Presenter_Factory(activeCardReaderProvider, buyerScopeRunnerProvider, emvDipScreenHandlerProvider, nameFetchInfoProvider, nfcProcessorProvider, paymentCounterProvider, smartPaymentFlowStarterProvider, tenderInEditProvider, buyerAmountTextProviderProvider, buyerLocaleOverrideProvider);
  }

  /**
   * Builds a presenter from values already in hand, for callers that have no providers. Each
   * argument goes straight to the constructor in the same order.
   */
  public static PayContactlessScreen.Presenter newInstance(ActiveCardReader activeCardReader, BuyerScopeRunner buyerScopeRunner, RealEmvDipScreenHandler emvDipScreenHandler, CardholderNameProcessor.NameFetchInfo nameFetchInfo, NfcProcessor nfcProcessor, PaymentCounter paymentCounter, SmartPaymentFlowStarter smartPaymentFlowStarter, TenderInEdit tenderInEdit, BuyerAmountTextProvider buyerAmountTextProvider, BuyerLocaleOverride buyerLocaleOverride) {
    return new PayContactlessScreen.Presenter(activeCardReader, buyerScopeRunner, emvDipScreenHandler, nameFetchInfo, nfcProcessor, paymentCounter, smartPaymentFlowStarter, tenderInEdit, buyerAmountTextProvider, buyerLocaleOverride);
  }
}
