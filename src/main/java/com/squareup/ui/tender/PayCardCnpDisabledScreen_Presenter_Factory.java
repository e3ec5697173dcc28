/*
 * Supplies PayCardCnpDisabledScreen.Presenter instances for Dagger. The constructor or create
 * stores five providers. get() resolves them and passes the values to newInstance, which calls the
 * presenter's @Inject constructor. Every get() therefore yields a new presenter holding whatever
 * instances the bindings return.
 */
package com.squareup.ui.tender;

import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.tender.PayCardCnpDisabledScreen.Presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayCardCnpDisabledScreen_Presenter_Factory implements Factory<Presenter> {
  /**
   * Provider order matches the presenter constructor parameters, with the card reader utilities
   * before the tender scope runner. The presenter's own field assignment order differs, but only
   * its parameter order has to agree with newInstance.
   */
  private final Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider;

  private final Provider<NfcProcessor> nfcProcessorProvider;

  private final Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;

  private final Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  private final Provider<TenderScopeRunner> tenderScopeRunnerProvider;

  public PayCardCnpDisabledScreen_Presenter_Factory(
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider,
      Provider<NfcProcessor> nfcProcessorProvider,
      Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider,
      Provider<CardReaderHubUtils> cardReaderHubUtilsProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider) {
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
    this.nfcProcessorProvider = nfcProcessorProvider;
    this.smartPaymentFlowStarterProvider = smartPaymentFlowStarterProvider;
    this.cardReaderHubUtilsProvider = cardReaderHubUtilsProvider;
    this.tenderScopeRunnerProvider = tenderScopeRunnerProvider;
  }

  @Override
  public Presenter get() {
    // Every provider is asked for a value on each call, and no value is kept between calls.
    return newInstance(
        emvDipScreenHandlerProvider.get(),
        nfcProcessorProvider.get(),
        smartPaymentFlowStarterProvider.get(),
        cardReaderHubUtilsProvider.get(),
        tenderScopeRunnerProvider.get());
  }

  /**
   * Static equivalent of the constructor. It stores the providers without resolving them.
   */
  public static PayCardCnpDisabledScreen_Presenter_Factory create(
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider,
      Provider<NfcProcessor> nfcProcessorProvider,
      Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider,
      Provider<CardReaderHubUtils> cardReaderHubUtilsProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider) {
    return new PayCardCnpDisabledScreen_Presenter_Factory(
        emvDipScreenHandlerProvider,
        nfcProcessorProvider,
        smartPaymentFlowStarterProvider,
        cardReaderHubUtilsProvider,
        tenderScopeRunnerProvider);
  }

  /**
   * Uses the same argument order as the presenter constructor, which is package-private. This
   * public method lets code outside the package build a presenter from values it already holds.
   */
  public static Presenter newInstance(
      EmvDipScreenHandler emvDipScreenHandler,
      NfcProcessor nfcProcessor,
      SmartPaymentFlowStarter smartPaymentFlowStarter,
      CardReaderHubUtils cardReaderHubUtils,
      TenderScopeRunner tenderScopeRunner) {
    return new Presenter(
        emvDipScreenHandler,
        nfcProcessor,
        smartPaymentFlowStarter,
        cardReaderHubUtils,
        tenderScopeRunner);
  }
}
