/*
 * Supplies EMV authorizing presenters to the dependency graph. The five providers are stored at
 * construction, and get() takes one value from each in the constructor's order and hands them to
 * newInstance, which calls the presenter's constructor. The static create and newInstance let a
 * caller build the factory, or a presenter from values already in hand, without the other path.
 */
package com.squareup.ui.buyer.emv.authorizing;

import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.payment.TenderInEdit;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.emv.EmvScope;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for the EMV authorizing screen's presenter; each get() builds a new one. */
public final class EmvAuthorizingScreen_Presenter_Factory implements Factory<EmvAuthorizingScreen.Presenter> {
  /**
   * The providers are stored, not called, so nothing is resolved until get() runs. Each get() asks
   * every provider again, so whether two presenters share a runner or a tender depends on how
   * those bindings are scoped.
   */
  private final Provider<EmvScope.Runner> emvRunnerProvider;
  private final Provider<NfcProcessor> nfcProcessorProvider;
  private final Provider<TenderInEdit> tenderInEditProvider;
  private final Provider<RealEmvDipScreenHandler> emvDipScreenHandlerProvider;
  private final Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider;

  public EmvAuthorizingScreen_Presenter_Factory(Provider<EmvScope.Runner> emvRunnerProvider, Provider<NfcProcessor> nfcProcessorProvider, Provider<TenderInEdit> tenderInEditProvider, Provider<RealEmvDipScreenHandler> emvDipScreenHandlerProvider, Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider) {
    this.emvRunnerProvider = emvRunnerProvider;
    this.nfcProcessorProvider = nfcProcessorProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
    this.buyerAmountTextProviderProvider = buyerAmountTextProviderProvider;
  }

  @Override
  public EmvAuthorizingScreen.Presenter get() {
    // The order is runner, NFC processor, tender, dip handler, amount text, as in newInstance and
    // the constructor. All five types differ, so a reordering fails to compile instead of passing
    // a wrong value.
    return newInstance(emvRunnerProvider.get(), nfcProcessorProvider.get(), tenderInEditProvider.get(), emvDipScreenHandlerProvider.get(), buyerAmountTextProviderProvider.get());
  }

  public static EmvAuthorizingScreen_Presenter_Factory create(Provider<EmvScope.Runner> emvRunnerProvider, Provider<NfcProcessor> nfcProcessorProvider, Provider<TenderInEdit> tenderInEditProvider, Provider<RealEmvDipScreenHandler> emvDipScreenHandlerProvider, Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider) {
    return new EmvAuthorizingScreen_Presenter_Factory(emvRunnerProvider, nfcProcessorProvider, tenderInEditProvider, emvDipScreenHandlerProvider, buyerAmountTextProviderProvider);
  }

  public static EmvAuthorizingScreen.Presenter newInstance(EmvScope.Runner emvRunner, NfcProcessor nfcProcessor, TenderInEdit tenderInEdit, RealEmvDipScreenHandler emvDipScreenHandler, BuyerAmountTextProvider buyerAmountTextProvider) {
    return new EmvAuthorizingScreen.Presenter(emvRunner, nfcProcessor, tenderInEdit, emvDipScreenHandler, buyerAmountTextProvider);
  }
}
