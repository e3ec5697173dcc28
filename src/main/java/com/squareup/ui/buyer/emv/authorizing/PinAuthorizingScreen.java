/*
 * Shows the authorizing spinner for an EMV payment and, when its flag is set, waits for
 * contactless authorization bytes from NfcProcessor. The screen parcels its EmvScope and
 * listenForNfcAuthBytes. The Presenter copies both from the scope on entry, keeps NFC monitoring
 * going, and registers as the NFC auth delegate only when the flag is set. When bytes arrive, the
 * presenter writes them into the smart card tender with the contactless entry method and asks
 * EmvScope.Runner to authorize, while the card removal prompt follows cardPresenceRequired for as
 * long as the scope lives.
 */
package com.squareup.ui.buyer.emv.authorizing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.tender.SmartCardTenderBuilder;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.NfcAuthData;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.PaymentExempt;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.buyer.emv.InEmvScope;
import com.squareup.ui.buyer.emv.progress.AbstractEmvProgressPresenter;
import com.squareup.ui.buyer.emv.progress.EmvProgressView;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Preconditions;
import com.squareup.util.SubscriptionsKt;

import dagger.Binds;
import dagger.Subcomponent;

import javax.inject.Inject;

import shadow.mortar.MortarScope;

@WithComponent(PinAuthorizingScreen.Component.class)
public final class PinAuthorizingScreen extends InEmvScope implements LayoutScreen, PaymentExempt {
  /**
   * Reads the EmvScope and then the flag, matching doWriteToParcel; an int of 1 gives true and
   * anything else gives false.
   */
  public static final Parcelable.Creator<PinAuthorizingScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
      inBuyerScope -> {
        EmvScope emvPath = inBuyerScope.readParcelable(EmvScope.class.getClassLoader());
        boolean listenForNfcAuthBytes = inBuyerScope.readInt() == 1;
        return new PinAuthorizingScreen(emvPath, listenForNfcAuthBytes);
      });

  // When set, the presenter registers itself with NfcProcessor to be notified of NFC
  // authorization requests.
  private final boolean listenForNfcAuthBytes;

  public PinAuthorizingScreen(EmvScope emvPath, boolean listenForNfcAuthBytes) {
    super(emvPath);
    this.listenForNfcAuthBytes = listenForNfcAuthBytes;
  }

  @Override protected void doWriteToParcel(Parcel inBuyerScope, int flags) {
    super.doWriteToParcel(inBuyerScope, flags);
    // Written in the order CREATOR reads them: the scope first, then the flag as 1 or 0.
    inBuyerScope.writeParcelable(emvPath, flags);
    inBuyerScope.writeInt(listenForNfcAuthBytes ? 1 : 0);
  }

  @Override public int screenLayout() {
    return R.layout.emv_progress_view;
  }

  @dagger.Module
  public static abstract class Module {
    @Binds abstract AbstractEmvProgressPresenter provideAbstractEmvProgressPresenter(
        Presenter presenter);
  }

  @SuppressWarnings("UnusedDeclaration")
  @Subcomponent(modules = { Module.class })
  public interface Component extends EmvProgressView.Component {
  }

  public static class Presenter extends AbstractEmvProgressPresenter
      implements NfcProcessor.NfcAuthDelegate {
    private final EmvScope.Runner emvRunner;
    private final TenderInEdit tenderInEdit;
    private final NfcProcessor nfcProcessor;

    private boolean listenForNfcAuthBytes;
    /**
     * Kept so the removal prompt callback can tell whether this is a contact payment.
     */
    private boolean isContactless;

    @Inject
    Presenter(EmvScope.Runner emvRunner, NfcProcessor nfcProcessor,
        TenderInEdit tenderInEdit, BuyerAmountTextProvider buyerAmountTextProvider) {
      super(buyerAmountTextProvider);
      this.emvRunner = emvRunner;
      this.nfcProcessor = nfcProcessor;
      this.tenderInEdit = tenderInEdit;
    }

    @Override protected void onEnterScope(MortarScope scope) {
      super.onEnterScope(scope);
      PinAuthorizingScreen authorizingScreen = RegisterTreeKey.get(scope);

      this.isContactless = authorizingScreen.emvPath.isContactless;
      this.listenForNfcAuthBytes = authorizingScreen.listenForNfcAuthBytes;
      nfcProcessor.continueMonitoring();
      if (listenForNfcAuthBytes) {
        // The presenter registers itself, together with the scope, only when the flag is set.
        nfcProcessor.registerNfcAuthDelegate(scope, this);
      }
      // Each cardPresenceRequired value shows or hides the removal prompt, with the first argument
      // true for contact payments; the subscription ends when the scope exits.
      SubscriptionsKt.unsubscribeOnExit(emvRunner.cardPresenceRequired()
          .subscribe(b -> getView().showCardRemovalPrompt(!isContactless, b)), scope);
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // Loading only sets the spinner text, and authorization here starts from
      // onNfcAuthorizationRequestReceived instead.
      getView().setSpinnerMessageText(R.string.buyer_authorizing);
    }

    // Uses the auth bytes returned by the reader to start a contactless authorization.
    @Override public void onNfcAuthorizationRequestReceived(NfcAuthData nfcAuthData) {
      SmartCardTenderBuilder contactlessTenderBuilder = tenderInEdit.requireSmartCardTender();
      // A tender that already holds auth data fails this check, so a second delivery of bytes
      // can't overwrite the first or start a second authorization.
      Preconditions.checkState(!contactlessTenderBuilder.hasAuthData(),
          "We already have auth data for this card, this shouldn't happen");

      // Must come before authorizeContactlessPayment so the runner finds the bytes in the tender,
      // tagged as a contactless entry.
      contactlessTenderBuilder.setSmartCardAuthRequestData(CardTender.Card.EntryMethod.CONTACTLESS,
          nfcAuthData.authorizationData);
      emvRunner.authorizeContactlessPayment();
    }

    @Override public boolean onBackPressed() {
      // ignore back presses during authorization
      return true;
    }
  }
}
