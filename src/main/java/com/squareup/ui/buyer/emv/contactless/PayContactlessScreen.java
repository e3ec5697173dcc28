/*
 * Shows the tender's amount while every contactless reader waits for a tap, and acts on whichever
 * card event comes first. Entering the presenter's scope registers it as the NFC auth delegate and
 * as the dip handler's insert/remove processor, then starts the readers with the tender amount.
 * Leaving the scope unregisters only the NFC delegate, because the dip registration was given the
 * scope itself. A tap's auth data or a dip goes to the smart payment flow starter, and then the
 * buyer scope runner is told the payment has started. The screen parcels only its buyer scope.
 */
package com.squareup.ui.buyer.emv.contactless;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.payment.TenderInEdit;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.NfcAuthData;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScope;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.buyer.PaymentExempt;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.main.InBuyerScope;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import dagger.Subcomponent;
import javax.inject.Inject;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

/**
 * Buyer-scope screen of a contactless payment whose tip came first: the total, and the readers
 * wait for a tap (a dip works too). The tap's authorization request, or the dip, makes the tender
 * and the buyer flow goes on to authorize it. Written from its callers (no source).
 */
@WithComponent(PayContactlessScreen.Component.class)
public final class PayContactlessScreen extends InBuyerScope implements LayoutScreen,
    PaymentExempt {
  public PayContactlessScreen(BuyerScope buyerPath) {
    super(buyerPath);
  }

  /**
   * The buyer scope is the screen's only state. CREATOR rebuilds the screen from that one
   * parcelable, so any field added here must also be read back there, in the same order.
   */
  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(buyerPath, flags);
  }

  /**
   * Reads the buyer scope with BuyerScope's class loader so its parcelable class can be found when
   * the screen is restored.
   */
  public static final Parcelable.Creator<PayContactlessScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new PayContactlessScreen(
          parcel.readParcelable(BuyerScope.class.getClassLoader())));

  @Override public int screenLayout() {
    return R.layout.pay_contactless_view;
  }

  /**
   * Keeps only the collaborators it calls. The view it drives is the PayContactlessView that
   * injects it through the Component below.
   */
  public static class Presenter extends ViewPresenter<PayContactlessView>
      implements NfcProcessor.NfcAuthDelegate, EmvCardInsertRemoveProcessor {
    private final BuyerScopeRunner buyerScopeRunner;
    private final RealEmvDipScreenHandler emvDipScreenHandler;
    private final NfcProcessor nfcProcessor;
    private final SmartPaymentFlowStarter smartPaymentFlowStarter;
    private final TenderInEdit tenderInEdit;
    private final BuyerAmountTextProvider buyerAmountTextProvider;
    private final BuyerLocaleOverride buyerLocaleOverride;

    /**
     * The active reader, the name fetch and the payment counter are the smart payment flow
     * starter's to set when a card comes; the presenter only takes them with the component's
     * arguments.
     */
    @Inject Presenter(ActiveCardReader activeCardReader, BuyerScopeRunner buyerScopeRunner,
        RealEmvDipScreenHandler emvDipScreenHandler,
        CardholderNameProcessor.NameFetchInfo nameFetchInfo, NfcProcessor nfcProcessor,
        PaymentCounter paymentCounter, SmartPaymentFlowStarter smartPaymentFlowStarter,
        TenderInEdit tenderInEdit, BuyerAmountTextProvider buyerAmountTextProvider,
        BuyerLocaleOverride buyerLocaleOverride) {
      this.buyerScopeRunner = buyerScopeRunner;
      this.emvDipScreenHandler = emvDipScreenHandler;
      this.nfcProcessor = nfcProcessor;
      this.smartPaymentFlowStarter = smartPaymentFlowStarter;
      this.tenderInEdit = tenderInEdit;
      this.buyerAmountTextProvider = buyerAmountTextProvider;
      this.buyerLocaleOverride = buyerLocaleOverride;
    }

    /**
     * The delegate is registered before the readers start, so an authorization request that
     * arrives right away already has a receiver. The readers get the tender's amount as it stands
     * on entry; a later change to the tender is not sent to them from here.
     */
    @Override protected void onEnterScope(MortarScope scope) {
      nfcProcessor.registerNfcAuthDelegate(this);
      emvDipScreenHandler.registerEmvCardInsertRemoveProcessor(scope, this);
      nfcProcessor.startPaymentOnAllContactlessReadersWithAmount(tenderInEdit.getAmount().amount);
    }

    /**
     * Only the NFC delegate is removed. Readers still waiting for a tap are not cancelled on this
     * path.
     */
    @Override protected void onExitScope() {
      nfcProcessor.unregisterNfcAuthDelegate(this);
    }

    /** The total and the prompt in the buyer's language. */
    @Override public void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      PayContactlessView view = getView();
      view.setTotal(buyerAmountTextProvider.getBuyerFormattedTotalAmount());
      view.setSubtitle(buyerAmountTextProvider.getBuyerFormattedAmountDueAutoGratuityAndTip());
      view.setMessage(buyerLocaleOverride.getBuyerRes().getString(R.string.pay_contactless_prompt));
    }

    /**
     * The starter's return value is not used. The presenter only moves on by telling the runner
     * that the contactless payment started after the pre-auth tip.
     */
    @Override public void onNfcAuthorizationRequestReceived(NfcAuthData authData) {
      smartPaymentFlowStarter.getContactlessTenderInBuyerFlowResult(authData.cardReaderInfo,
          authData.authorizationData);
      buyerScopeRunner.contactlessPaymentStartedAfterPreAuthTip();
    }

    /** A dip instead of a tap: the readers stop waiting and the chip payment starts. */
    @Override public void processEmvCardInserted(CardReaderInfo cardReaderInfo) {
      // The readers are stopped first, so a tap cannot also start a payment once the chip card is
      // in.
      nfcProcessor.cancelPaymentOnAllContactlessReaders();
      // Only a StartEmvPayment result reaches the runner. Any other result makes no further call
      // here, and the readers stay cancelled.
      if (smartPaymentFlowStarter.getOrContinueEmvTenderMaybeAfterErrorResult(cardReaderInfo)
          instanceof SmartPaymentFlowStarter.StartEmvPayment) {
        buyerScopeRunner.contactlessPaymentStartedAfterPreAuthTip();
      }
    }

    /**
     * A removed card changes nothing on this screen.
     */
    @Override public void processEmvCardRemoved(CardReaderInfo cardReaderInfo) {
    }

    /**
     * Back never leaves the screen directly. It asks the runner to confirm cancelling (passing
     * false) and returns true, so the view reports the press as handled.
     */
    public boolean onBackPressed() {
      buyerScopeRunner.confirmCancelPayment(false);
      return true;
    }
  }

  /**
   * Its only job is to inject the view's presenter field.
   */
  @Subcomponent
  public interface Component {
    void inject(PayContactlessView view);
  }
}
