/*
 * Dagger factory that builds PreparingPaymentScreen.Presenter from five providers: the NFC
 * processor, the cardholder-name fetch info, the EMV payment starter, the EMV scope runner and the
 * buyer amount text provider. get pulls one value from each provider and passes the values to
 * newInstance, which calls the presenter's constructor in the same argument order. No presenter is
 * cached, so each get call builds a new one.
 */
package com.squareup.ui.buyer.emv.preparing;

import com.squareup.ui.NfcProcessor;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.buyer.emv.RealEmvPaymentStarter;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for the preparing-payment screen's presenter; each get() builds a new one. */
public final class PreparingPaymentScreen_Presenter_Factory implements Factory<PreparingPaymentScreen.Presenter> {
  private final Provider<NfcProcessor> nfcProcessorProvider;
  private final Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider;
  private final Provider<RealEmvPaymentStarter> emvPaymentStarterProvider;
  private final Provider<EmvScope.Runner> emvRunnerProvider;
  private final Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider;

  /**
   * The providers are only stored here, and none of them is called until get.
   */
  public PreparingPaymentScreen_Presenter_Factory(Provider<NfcProcessor> nfcProcessorProvider, Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider, Provider<RealEmvPaymentStarter> emvPaymentStarterProvider, Provider<EmvScope.Runner> emvRunnerProvider, Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider) {
    this.nfcProcessorProvider = nfcProcessorProvider;
    this.nameFetchInfoProvider = nameFetchInfoProvider;
    this.emvPaymentStarterProvider = emvPaymentStarterProvider;
    this.emvRunnerProvider = emvRunnerProvider;
    this.buyerAmountTextProviderProvider = buyerAmountTextProviderProvider;
  }

  @Override
  public PreparingPaymentScreen.Presenter get() {
    // Each provider is asked once per call, in constructor-argument order. Whether two presenters
    // share a dependency depends on how that provider is scoped.
    return newInstance(nfcProcessorProvider.get(), nameFetchInfoProvider.get(), emvPaymentStarterProvider.get(), emvRunnerProvider.get(), buyerAmountTextProviderProvider.get());
  }

  public static PreparingPaymentScreen_Presenter_Factory create(Provider<NfcProcessor> nfcProcessorProvider, Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider, Provider<RealEmvPaymentStarter> emvPaymentStarterProvider, Provider<EmvScope.Runner> emvRunnerProvider, Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider) {
    return new PreparingPaymentScreen_Presenter_Factory(nfcProcessorProvider, nameFetchInfoProvider, emvPaymentStarterProvider, emvRunnerProvider, buyerAmountTextProviderProvider);
  }

  /**
   * This lets a caller that already holds the five dependencies build a presenter without
   * providers. The argument order must match the presenter's constructor, because the values are
   * passed through positionally.
   */
  public static PreparingPaymentScreen.Presenter newInstance(NfcProcessor nfcProcessor, CardholderNameProcessor.NameFetchInfo nameFetchInfo, RealEmvPaymentStarter emvPaymentStarter, EmvScope.Runner emvRunner, BuyerAmountTextProvider buyerAmountTextProvider) {
    return new PreparingPaymentScreen.Presenter(nfcProcessor, nameFetchInfo, emvPaymentStarter, emvRunner, buyerAmountTextProvider);
  }
}
