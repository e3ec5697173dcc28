/*
 * Drives a dialog that voids the runner's coupons and shows the outcome. The request starts when
 * the presenter enters its Mortar scope, and its result is held in a replaying relay, so a dialog
 * loaded before or after the response still renders it. A loaded view first shows a progress text.
 * When the result arrives it shows a check or warning glyph with text and arms a watchdog whose
 * timeout closes the screen.
 */
package com.squareup.ui.crm.cards.loyalty;

import android.os.Bundle;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.protos.client.loyalty.VoidCouponsResponse;
import com.squareup.receiving.StandardReceiver;
import com.squareup.sdk.reader.api.R;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Res;
import com.squareup.util.RxWatchdog;
import com.squareup.util.rx2.Rx2Views;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Presenter;
import shadow.mortar.bundler.BundleService;

/**
 * Voids coupons and displays result, then closes dialog.
 */
class VoidingCouponsPresenter extends Presenter<VoidingCouponsDialog> {
  // Minimum time the request result is held back, and delay before the dialog closes itself.
  static final long MIN_LATENCY_SECONDS = 1;
  /**
   * The auto-close delay is counted from when the result is shown, not from when the request
   * began.
   */
  static final long AUTO_CLOSE_SECONDS = 3;

  private final VoidingCouponsScreen.Runner runner;
  private final Res res;
  private final LoyaltyServiceHelper loyaltyService;
  private final Scheduler mainScheduler;
  /**
   * BehaviorRelay replays the latest result to each new subscriber, for example a dialog view that
   * has been recreated.
   */
  private final BehaviorRelay<StandardReceiver.SuccessOrFailure<VoidCouponsResponse>> received =
      BehaviorRelay.create();
  private final RxWatchdog<Unit> autoClose;

  @Inject VoidingCouponsPresenter(
      VoidingCouponsScreen.Runner runner,
      Res res,
      LoyaltyServiceHelper loyaltyService,
      @Main Scheduler mainScheduler,
      @Main ThreadEnforcer threadEnforcer) {
    this.runner = runner;
    this.res = res;
    this.loyaltyService = loyaltyService;
    this.mainScheduler = mainScheduler;
    // The watchdog runs on the main scheduler, so its timeout and the close call happen on the
    // main thread.
    this.autoClose = new RxWatchdog<>(mainScheduler, threadEnforcer);
  }

  @Override protected BundleService extractBundleService(VoidingCouponsDialog view) {
    return BundleService.getBundleService(view.getContext());
  }

  @Override protected void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);
    // zipWith waits for both the service result and a one-second timer, so the result is emitted
    // no sooner than one second after scope entry. The lambda keeps its first argument, the
    // service result, and drops the timer tick. The subscription ends when the scope exits.
    MortarScopes.disposeOnExit(scope, loyaltyService.voidCoupons(runner.getCouponsToBeVoided())
            .toObservable()
            .zipWith(Observable.timer(MIN_LATENCY_SECONDS, TimeUnit.SECONDS, mainScheduler),
                (failure, result) -> failure)
            .subscribe(received));
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);

    VoidingCouponsDialog view = getView();
    // Shown right away, so the dialog has text while the request is still pending.
    view.showText(res.getString(R.string.crm_coupons_and_rewards_void_voiding));

    // received replays its value, so a view loaded after the response arrives renders it at once.
    // The subscription is disposed when the view detaches.
    Rx2Views.disposeOnDetach(view.getView(), () -> received.subscribe(failureOrSuccess -> {
      view.hideProgress();
      failureOrSuccess.handle(okay -> {
            view.showGlyph(GlyphTypeface.Glyph.CIRCLE_CHECK);
            // The title uses the number of coupons requested, not a count taken from the response.
            view.showText(formatDoneTitle(runner.getCouponsToBeVoided().size()));
            runner.success();
          }, error -> {
            // A failure may still carry a response. Its localized status title is used when
            // present, and the generic error string is used when the response or the title is
            // null.
            VoidCouponsResponse resp = failureOrSuccess.getOkayResponse();
            String title = resp != null ? resp.status.localized_title : null;
            if (title == null) {
              title = res.getString(R.string.crm_coupons_and_rewards_void_error);
            }
            view.showGlyph(GlyphTypeface.Glyph.CIRCLE_WARNING);
            view.showText(title);
          }
      );
      // Runs for both success and error, so the dialog closes itself either way, three seconds
      // after the result is shown. Restarting resets any timer that is already pending.
      autoClose.restart(Unit.INSTANCE, AUTO_CLOSE_SECONDS, TimeUnit.SECONDS);
    }));

    // This is a separate, view-scoped subscription, so the close is only triggered while a view is
    // attached.
    Rx2Views.disposeOnDetach(view.getView(),
        () -> autoClose.timeout().subscribe(none -> runner.closeVoidingCouponsScreen()));
  }

  private String formatDoneTitle(int numCoupons) {
    // Exactly one coupon gets the singular string. Any other count, including zero, uses the
    // plural phrase with "number" filled in, so 4 gives the plural text with 4.
    if (numCoupons == 1) {
      return res.getString(R.string.crm_coupons_and_rewards_void_result_single);
    } else {
      return res.phrase(R.string.crm_coupons_and_rewards_void_result_plural)
          .put("number", numCoupons)
          .format()
          .toString();
    }
  }
}
