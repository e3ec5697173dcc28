/*
 * Defines the email step as a container key in the buyer scope, together with its presenter. On
 * load the presenter prefills any address the runner already holds and starts a watchdog that ends
 * the flow once the screen sits untouched on top. A submitted address is checked, queued against
 * the last payment's bill and kept on the runner. Submit, skip, back and time-out all leave
 * through one call.
 */
package com.squareup.ui.buyer.crm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Patterns;

import com.squareup.analytics.Analytics;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.crm.events.CrmScreenTimeoutEvent;
import com.squareup.dagger.SingleIn;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.Transaction;
import com.squareup.queue.crm.EmailCollectionTask;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.sdk.reader.api.R;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.BuyerScope;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.buyer.PaymentExempt;
import com.squareup.ui.main.InBuyerScope;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.ui.main.TopScreenChecker;
import com.squareup.util.Res;
import com.squareup.util.RxWatchdog;
import com.squareup.util.rx2.Rx2Views;

import dagger.Subcomponent;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

/**
 * Buyer-scope screen after a paid sale that asks the buyer for an email address, which is sent
 * to the customer directory with the payment. Submitting, skipping or leaving the screen alone
 * for {@link Presenter#TIMEOUT_SECONDS} seconds ends the buyer flow.
 */
@WithComponent(EmailCollectionScreen.Component.class)
public final class EmailCollectionScreen extends InBuyerScope implements LayoutScreen,
    PaymentExempt {
  public EmailCollectionScreen(BuyerScope buyerPath) {
    super(buyerPath);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    // The parent scope written here is read back by CREATOR, so the two must stay in step.
    dest.writeParcelable(buyerPath, flags);
  }

  public static final Parcelable.Creator<EmailCollectionScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new EmailCollectionScreen(
          (BuyerScope) parcel.readParcelable(BuyerScope.class.getClassLoader())));

  @Override public int screenLayout() {
    return R.layout.email_collection_view;
  }

  /**
   * One presenter per screen scope, shared by any view this component injects.
   */
  @SingleIn(EmailCollectionScreen.class)
  @Subcomponent public interface Component {
    void inject(EmailCollectionView view);
  }

  @SingleIn(EmailCollectionScreen.class)
  public static class Presenter extends ViewPresenter<EmailCollectionView> {
    static final long TIMEOUT_SECONDS = 30;

    private final Analytics analytics;
    private final BuyerScopeRunner buyerScopeRunner;
    private final CheckoutInformationEventLogger checkoutInformationEventLogger;
    private final Res res;
    private final RetrofitQueue tasksQueue;
    private final Transaction transaction;
    private final RxWatchdog<Unit> autoClose;
    private final TopScreenChecker topScreenChecker;
    private EmailCollectionScreen screen;

    @Inject Presenter(Analytics analytics, BuyerScopeRunner buyerScopeRunner,
        CheckoutInformationEventLogger checkoutInformationEventLogger, Res res,
        RetrofitQueue tasksQueue, Transaction transaction, @Main Scheduler mainScheduler,
        @Main ThreadEnforcer enforcer, TopScreenChecker topScreenChecker) {
      this.analytics = analytics;
      this.buyerScopeRunner = buyerScopeRunner;
      this.checkoutInformationEventLogger = checkoutInformationEventLogger;
      this.res = res;
      this.tasksQueue = tasksQueue;
      this.transaction = transaction;
      this.autoClose = new RxWatchdog<>(mainScheduler, enforcer);
      this.topScreenChecker = topScreenChecker;
    }

    @Override protected void onEnterScope(MortarScope scope) {
      // Captures this screen's key from the scope; onLoad needs it to ask whether this screen is
      // the unobscured one.
      screen = RegisterTreeKey.get(scope);
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      EmailCollectionView view = getView();
      // Prefills an address the runner already holds as valid, such as one stored by
      // onSubmitClicked.
      if (buyerScopeRunner.hasValidEmailAddress()) {
        view.setEmail(buyerScopeRunner.getValidEmailAddress());
      }
      // Starts the first countdown as soon as the screen loads, so it times out even if the buyer
      // never touches it.
      onInteraction();
      // Times out only while this screen is on top.
      Rx2Views.disposeOnDetach(view, () -> Observable.combineLatest(autoClose.timeout(),
          topScreenChecker.unobscured(screen), (u, onTop) -> onTop)
          .filter(onTop -> onTop)
          .subscribe(ignored -> {
            // Reached only when the latest screen check is true. Because combineLatest pairs that
            // check with the most recent timeout, a timeout reached at 30 s under a screen shown
            // at 20 s fires once this screen is uncovered. The subscription ends when the view
            // detaches.
            analytics.logEvent(new CrmScreenTimeoutEvent(view.getClass().getName()));
            finish();
          }));
    }

    /** Each edit pushes the time-out back. */
    void onInteraction() {
      // Also tells the checkout logger to update its tentative end time before the 30 second
      // countdown restarts.
      checkoutInformationEventLogger.updateTentativeEndTime();
      autoClose.restart(Unit.INSTANCE, TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    static boolean isValidEmail(CharSequence email) {
      return email != null && Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
    }

    /** Sends a valid address with the last payment and ends the flow; an invalid one is refused. */
    void onSubmitClicked(String email) {
      if (!isValidEmail(email)) {
        // Stays on the screen with an error; nothing is queued and the countdown is not restarted
        // here.
        getView().showError(res.getString(R.string.buyer_email_collection_invalid));
        return;
      }
      // The address is tied to the last payment's receipt, with its bill's server id used as the
      // task's payment token.
      PaymentReceipt receipt = transaction.requireReceiptForLastPayment();
      tasksQueue.add(new EmailCollectionTask.Builder()
          .paymentToken(receipt.getPayment().getBillId().server_id)
          .emailAddress(email.trim())
          .build());
      // Stored trimmed, like the queued copy, so a later load of this screen prefills it.
      buyerScopeRunner.setValidEmailAddress(email.trim());
      finish();
    }

    void onSkipClicked() {
      finish();
    }

    /**
     * Back behaves like skip and is always consumed.
     */
    boolean onBackPressed() {
      finish();
      return true;
    }

    /**
     * Single exit for submit, skip, back and time-out: hands control to the runner to start
     * separated printouts or complete the buyer flow.
     */
    private void finish() {
      buyerScopeRunner.startSeparatedPrintoutsOrCompleteBuyerFlow();
    }
  }
}
