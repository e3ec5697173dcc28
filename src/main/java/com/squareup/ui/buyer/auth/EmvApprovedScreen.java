/*
 * Screen key for the buyer's approved state: it picks the emv_approved_view layout and parcels
 * only its BuyerScope. Its Presenter registers itself to receive card insert and remove events for
 * the scope and ignores them. On load it shows the check and approved text, then keeps the
 * indicator up for a minimum time before moving to the next screen after the auth spinner. After
 * that it may go on to a loyalty screen when a receipt exists and a matching loyalty event
 * arrives. The Component injects the presenter into EmvApprovedView.
 */
package com.squareup.ui.buyer.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.container.spot.Spots;
import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.Transaction;
import com.squareup.register.widgets.GlassSpinner;
import com.squareup.sdk.reader.api.R;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.ui.buyer.BuyerScope;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.buyer.PaymentExempt;
import com.squareup.ui.main.InBuyerScope;
import com.squareup.util.Clock;

import dagger.Subcomponent;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

@WithComponent(EmvApprovedScreen.Component.class)
public final class EmvApprovedScreen extends InBuyerScope
    implements LayoutScreen, HasSpot, PaymentExempt {
  /**
   * Rebuilds the screen from the BuyerScope that doWriteToParcel writes, so the two must stay in
   * step.
   */
  public static final Parcelable.Creator<EmvApprovedScreen> CREATOR = ContainerTreeKey.PathCreator.fromParcel(parcel -> {
    BuyerScope buyerPath = parcel.readParcelable(BuyerScope.class.getClassLoader());
    return new EmvApprovedScreen(buyerPath);
  });

  public EmvApprovedScreen(BuyerScope buyerPath) {
    super(buyerPath);
  }

  @Override public int screenLayout() {
    return R.layout.emv_approved_view;
  }

  @Override public Spot getSpot(Context context) {
    return Spots.HERE;
  }

  /**
   * The super data is written first, then the BuyerScope that CREATOR reads back.
   */
  @Override protected void doWriteToParcel(Parcel out, int flags) {
    super.doWriteToParcel(out, flags);
    out.writeParcelable(buyerPath, flags);
  }

  public static class Presenter extends ViewPresenter<EmvApprovedView> implements EmvCardInsertRemoveProcessor {
    private final BuyerAmountTextProvider buyerAmountTextProvider;
    private final BuyerFlowStarter buyerFlowStarter;
    private final BuyerLocaleOverride buyerLocaleOverride;
    private final BuyerScopeRunner buyerScopeRunner;
    /**
     * Holds the pending proceed step while it is scheduled; the step resets it to null when it
     * runs.
     */
    private Runnable proceedAfterDelay;
    private final Clock clock;
    private final MainThread mainThread;
    /**
     * Stays -1 until the first wait starts; after that it keeps that first start time, so a later
     * wait only counts the time still remaining.
     */
    private long showingApprovedIndicatorSince = -1;
    private final Transaction transaction;
    private final EmvDipScreenHandler emvDipScreenHandler;

    @Inject protected Presenter(
        BuyerScopeRunner buyerScopeRunner,
        Transaction transaction,
        Clock clock,
        MainThread mainThread,
        EmvDipScreenHandler emvDipScreenHandler,
        BuyerFlowStarter buyerFlowStarter,
        BuyerAmountTextProvider buyerAmountTextProvider,
        BuyerLocaleOverride buyerLocaleOverride) {
      this.buyerScopeRunner = buyerScopeRunner;
      this.transaction = transaction;
      this.clock = clock;
      this.mainThread = mainThread;
      this.emvDipScreenHandler = emvDipScreenHandler;
      this.buyerFlowStarter = buyerFlowStarter;
      this.buyerAmountTextProvider = buyerAmountTextProvider;
      this.buyerLocaleOverride = buyerLocaleOverride;
    }

    /**
     * Registered against the scope, so the registration is tied to this screen's scope lifetime.
     */
    @Override protected void onEnterScope(MortarScope scope) {
      emvDipScreenHandler.registerEmvCardInsertRemoveProcessor(scope, this);
    }

    /**
     * The check animation and approved text come first, then the timed proceed is scheduled, then
     * the action bar amounts are filled in.
     */
    @Override protected void onLoad(Bundle savedInstanceState) {
      getView().transitionToCheck();
      final String approved = buyerLocaleOverride.getBuyerRes().getString(R.string.buyer_approved);
      getView().setText(approved, null);
      waitSomeMoreAfterSuccess();
      updateView();
    }

    @Override public void processEmvCardInserted(CardReaderInfo cardReaderInfo) {
      // Card insertion is ignored on this screen.
    }

    @Override public void processEmvCardRemoved(CardReaderInfo cardReaderInfo) {
      // Card removal is ignored on this screen.
    }

    private void waitSomeMoreAfterSuccess() {
      // A step that is already scheduled is cancelled so that only one proceed can be pending at a
      // time.
      if (proceedAfterDelay != null) {
        mainThread.cancel(proceedAfterDelay);
      }
      proceedAfterDelay = () -> {
        // Cleared first so a later wait does not try to cancel a step that has already run.
        proceedAfterDelay = null;
        // Payment is already authorized here, so if the runner does not move on, this fails loudly
        // instead of leaving the buyer stuck.
        if (!buyerScopeRunner.goToFirstScreenAfterAuthSpinner()) {
          throw new IllegalStateException(
              "EmvApproved screen must proceed. Payment is already authorized");
        }

        // Without a receipt for the last payment there is nothing to match loyalty against, so the
        // step ends here.
        if (!transaction.hasReceiptForLastPayment()) {
          return;
        }

        // The loyalty subscription is made only while the buyer flow starter is not showing. The
        // screen opens only when the event's tender pair matches the receipt's and the payment is
        // complete.
        if (!buyerFlowStarter.isShowing()) {
          buyerScopeRunner.loyaltyEvent()
              .subscribe(loyaltyEvent -> {
                PaymentReceipt receipt = transaction.requireReceiptForLastPayment();
                if (loyaltyEvent.matchesOtherTenderIdPair(receipt.getTenderIdPair())
                    && receipt.paymentComplete()) {
                  buyerScopeRunner.goToLoyaltyScreen(receipt, loyaltyEvent);
                }
              });
        }
      };
      if (showingApprovedIndicatorSince == -1) {
        showingApprovedIndicatorSince = clock.getElapsedRealtime();
      }
      // Remaining time the approved indicator must stay on screen.
      long showFor =
          showingApprovedIndicatorSince + GlassSpinner.MIN_SPINNER_TIME_UNIT.toMillis(800) - clock.getElapsedRealtime();
      // A zero or negative remainder means the minimum time has already passed, so the step runs
      // at once on the calling thread.
      if (showFor > 0) {
        mainThread.executeDelayed(proceedAfterDelay, showFor);
      } else {
        proceedAfterDelay.run();
      }
    }

    /**
     * Sets the total as the action bar title and the amount due with auto-gratuity and tip as the
     * subtitle.
     */
    private void updateView() {
      EmvApprovedView view = getView();
      view.setTotal(buyerAmountTextProvider.getBuyerFormattedTotalAmount());
      view.setSubtitle(buyerAmountTextProvider.getBuyerFormattedAmountDueAutoGratuityAndTip());
    }

    /**
     * Back is always reported as handled, so it never leaves this screen.
     */
    boolean onBackPressed() {
      return true; // Consume.
    }
  }

  /**
   * Lets EmvApprovedView get this screen's Presenter injected.
   */
  @Subcomponent
  public interface Component {
    void inject(EmvApprovedView view);
  }
}
