/*
 * Shows a spinner while an EMV payment is authorized and keeps the buyer on it until authorization
 * ends. The screen carries its EmvScope and an authorizeOnArrival flag through a Parcel. The
 * Presenter reads both from the scope on entry, checks that auth data is already in the tender
 * when the flag is set, and starts contactless authorization from onLoad. While the scope lives it
 * keeps NFC monitoring running, registers for card insert and removal events, and shows or hides
 * the card removal prompt as EmvScope.Runner reports whether the card must stay present.
 */
package com.squareup.ui.buyer.emv.authorizing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.payment.TenderInEdit;
import com.squareup.sdk.reader.api.R;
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

@WithComponent(EmvAuthorizingScreen.Component.class)
public final class EmvAuthorizingScreen extends InEmvScope implements LayoutScreen, PaymentExempt {
  /**
   * Reads fields in the order doWriteToParcel writes them, the EmvScope and then the flag; an int
   * of 1 gives true and any other value gives false.
   */
  public static final Parcelable.Creator<EmvAuthorizingScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
      inBuyerScope -> {
        EmvScope emvPath = inBuyerScope.readParcelable(EmvScope.class.getClassLoader());
        boolean authorizeOnArrival = inBuyerScope.readInt() == 1;
        return new EmvAuthorizingScreen(emvPath, authorizeOnArrival);
      });

  /**
   * When true, the presenter requires auth data already in the smart card tender and starts
   * contactless authorization as soon as the view loads.
   */
  private final boolean authorizeOnArrival;

  /**
   * @deprecated call {@link #EmvAuthorizingScreen(EmvScope, boolean)}
   */
  @Deprecated
  public EmvAuthorizingScreen(EmvScope emvPath) {
    // Derives the flag from the scope, so a contactless EmvScope authorizes on arrival and a
    // contact one does not.
    this(emvPath, emvPath.isContactless);
  }

  public EmvAuthorizingScreen(EmvScope emvPath, boolean hasNfcInitialData) {
    super(emvPath);
    this.authorizeOnArrival = hasNfcInitialData;
  }

  @Override public String getName() {
    // Puts the flag in the name, e.g. "...EmvAuthorizingScreen: authorize: true", so two screens
    // that differ only in the flag get different names.
    return String.format("%s: authorize: %s", getClass().getName(), authorizeOnArrival);
  }

  @Override protected void doWriteToParcel(Parcel outBuyerScope, int flags) {
    super.doWriteToParcel(outBuyerScope, flags);
    // Written in the order CREATOR reads them back: the scope first, then the flag as 1 or 0.
    outBuyerScope.writeParcelable(emvPath, flags);
    outBuyerScope.writeInt(authorizeOnArrival ? 1 : 0);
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
      implements EmvCardInsertRemoveProcessor {
    private final EmvScope.Runner emvRunner;
    private final TenderInEdit tenderInEdit;
    private final NfcProcessor nfcProcessor;
    private final EmvDipScreenHandler emvDipScreenHandler;

    /**
     * Copied from the screen in onEnterScope, which runs before onLoad reads them.
     */
    private boolean authorizeOnArrival;
    private boolean isContactless;

    @Inject
    Presenter(EmvScope.Runner emvRunner, NfcProcessor nfcProcessor,
        TenderInEdit tenderInEdit, RealEmvDipScreenHandler emvDipScreenHandler,
        BuyerAmountTextProvider buyerAmountTextProvider) {
      super(buyerAmountTextProvider);
      this.emvRunner = emvRunner;
      this.nfcProcessor = nfcProcessor;
      this.tenderInEdit = tenderInEdit;
      this.emvDipScreenHandler = emvDipScreenHandler;
    }

    @Override protected void onEnterScope(MortarScope scope) {
      super.onEnterScope(scope);
      EmvAuthorizingScreen authorizingScreen = RegisterTreeKey.get(scope);
      this.authorizeOnArrival = authorizingScreen.authorizeOnArrival;
      this.isContactless = authorizingScreen.emvPath.isContactless;

      // Receive contactless cards.
      nfcProcessor.continueMonitoring();

      if (authorizeOnArrival) {
        // Fails with the given message when authorizing on arrival without auth data, so onLoad
        // never starts authorization with an empty tender.
        Preconditions.checkState(tenderInEdit.requireSmartCardTender().hasAuthData(),
            "EmvAuthorizingScreen::onEnterScope with authorizeOnArrival doesn't have auth data");
      }

      // register to receive card insert and removal events
      emvDipScreenHandler.registerEmvCardInsertRemoveProcessor(scope, this);
      // Each value from cardPresenceRequired shows or hides the removal prompt, and the first
      // argument is true only for a contact payment; the subscription ends when the scope exits.
      SubscriptionsKt.unsubscribeOnExit(emvRunner.cardPresenceRequired()
          .subscribe(b -> getView().showCardRemovalPrompt(!isContactless, b)), scope);
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      EmvProgressView emvProgressView = getView();
      if (authorizeOnArrival) {
        // Authorization starts here rather than in onEnterScope, once the view exists; without the
        // flag this screen only shows the spinner.
        emvRunner.authorizeContactlessPayment();
      }

      emvProgressView.setSpinnerMessageText(R.string.buyer_authorizing);
    }

    @Override public void processEmvCardInserted(CardReaderInfo acceptedCard) {
    }

    @Override public void processEmvCardRemoved(CardReaderInfo paymentCard) {

    }

    @Override public boolean onBackPressed() {
      // ignore back presses during authorization
      return true;
    }
  }
}
