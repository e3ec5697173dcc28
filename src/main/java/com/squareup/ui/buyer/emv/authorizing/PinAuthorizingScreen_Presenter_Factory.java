/*
 * Builds PIN authorizing presenters the same way as the EMV authorizing factory, but from four
 * providers and with no dip screen handler. get() reads each provider once and passes the values
 * to newInstance, which calls the presenter's constructor.
 */
package com.squareup.ui.buyer.emv.authorizing;

import com.squareup.payment.TenderInEdit;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.emv.EmvScope;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for the PIN authorizing screen's presenter; each get() builds a new one. */
public final class PinAuthorizingScreen_Presenter_Factory implements Factory<PinAuthorizingScreen.Presenter> {
  /**
   * Held uncalled until get(). Every get() calls each provider again, so whether presenters share
   * a runner or a tender is decided by the binding's scope, not here.
   */
  private final Provider<EmvScope.Runner> emvRunnerProvider;
  private final Provider<NfcProcessor> nfcProcessorProvider;
  private final Provider<TenderInEdit> tenderInEditProvider;
  private final Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider;

  public PinAuthorizingScreen_Presenter_Factory(Provider<EmvScope.Runner> emvRunnerProvider, Provider<NfcProcessor> nfcProcessorProvider, Provider<TenderInEdit> tenderInEditProvider, Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider) {
    this.emvRunnerProvider = emvRunnerProvider;
    this.nfcProcessorProvider = nfcProcessorProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.buyerAmountTextProviderProvider = buyerAmountTextProviderProvider;
  }

  @Override
  public PinAuthorizingScreen.Presenter get() {
    // The order is runner, NFC processor, tender, amount text, following newInstance and the
    // constructor. The four types all differ, so a misplaced provider fails to compile rather than
    // passing a wrong value.
    return newInstance(emvRunnerProvider.get(), nfcProcessorProvider.get(), tenderInEditProvider.get(), buyerAmountTextProviderProvider.get());
  }

  public static PinAuthorizingScreen_Presenter_Factory create(Provider<EmvScope.Runner> emvRunnerProvider, Provider<NfcProcessor> nfcProcessorProvider, Provider<TenderInEdit> tenderInEditProvider, Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider) {
    return new PinAuthorizingScreen_Presenter_Factory(emvRunnerProvider, nfcProcessorProvider, tenderInEditProvider, buyerAmountTextProviderProvider);
  }

  public static PinAuthorizingScreen.Presenter newInstance(EmvScope.Runner emvRunner, NfcProcessor nfcProcessor, TenderInEdit tenderInEdit, BuyerAmountTextProvider buyerAmountTextProvider) {
    return new PinAuthorizingScreen.Presenter(emvRunner, nfcProcessor, tenderInEdit, buyerAmountTextProvider);
  }
}
