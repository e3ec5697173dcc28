/*
 * Ties popups and the stored-payment runner to the life of a RootView. On attach it creates the
 * popups and gives the view to EnqueueStoredPaymentRunner. On detach it undoes both steps in the
 * reverse order.
 */
package com.squareup.ui.main;

import android.content.Context;

import com.squareup.caller.ProgressPopup;
import com.squareup.payment.offline.EnqueueStoredPaymentRunner;

import javax.inject.Inject;

public class MainActivityRootViewBinder implements RootViewBinder {
  private final ImpersonatingBanner impersonatingBanner;
  private final PrintErrorPopupViewBinder printErrorPopupViewBinder;
  final MainActivityContainer mainContainer;
  private final EnqueueStoredPaymentRunner storedPaymentRunner;

  /**
   * A new popup is created on each attach, and the next detach drops that same instance, so attach
   * and detach calls must alternate for each popup to be released.
   */
  private ProgressPopup storeAndForwardPopup;

  @Inject MainActivityRootViewBinder(ImpersonatingBanner impersonatingBanner,
      PrintErrorPopupViewBinder printErrorPopupViewBinder, MainActivityContainer mainContainer,
      EnqueueStoredPaymentRunner storedPaymentRunner) {
    this.impersonatingBanner = impersonatingBanner;
    this.printErrorPopupViewBinder = printErrorPopupViewBinder;
    this.mainContainer = mainContainer;
    this.storedPaymentRunner = storedPaymentRunner;
  }

  @Override public void onAttached(RootView view) {
    attachPopups(view.getContext());
    storedPaymentRunner.takeView(view);
  }

  @Override public void onDetached(RootView view) {
    // The runner drops the root view before the popups are detached, the reverse of the order in
    // onAttached.
    storedPaymentRunner.dropView(view);
    detachPopups();
  }

  private void attachPopups(Context context) {
    impersonatingBanner.onAttached(context);

    storeAndForwardPopup = new ProgressPopup(context);
    storedPaymentRunner.showsProgress.takeView(storeAndForwardPopup);

    printErrorPopupViewBinder.attachPrintErrorPopup(context);
  }

  private void detachPopups() {
    storedPaymentRunner.showsProgress.dropView(storeAndForwardPopup);

    printErrorPopupViewBinder.detachPrintErrorPopup();
  }
}
