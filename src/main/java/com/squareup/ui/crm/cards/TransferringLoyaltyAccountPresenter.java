/*
 * Runs a loyalty account transfer behind a dialog, shows the outcome, then closes the screen on
 * its own after a pause. The request starts when the presenter enters its Mortar scope, apart from
 * any view, and its outcome is kept in a BehaviorRelay, so a dialog loaded later or reloaded still
 * receives it. onLoad shows the transferring text, then on the outcome swaps the progress for a
 * success or failure glyph and text and arms the auto-close timer. When that timer lapses, the
 * runner closes the screen and is told whether the transfer succeeded.
 */
package com.squareup.ui.crm.cards;

import android.os.Bundle;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.protos.client.loyalty.TransferLoyaltyAccountResponse;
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

public class TransferringLoyaltyAccountPresenter
    extends Presenter<TransferringLoyaltyAccountDialog> {

  /**
   * Seconds the result stays on screen before the screen closes itself.
   */
  static final long AUTO_CLOSE_SECONDS = 3;
  /**
   * Minimum seconds before any result is delivered, so a fast response does not flash past.
   */
  static final long MIN_LATENCY_SECONDS = 1;

  private final TransferringLoyaltyAccountScreen.Runner runner;
  private final Res res;
  private final LoyaltyServiceHelper loyalty;
  private final Scheduler mainScheduler;

  private final RxWatchdog<Unit> autoClose; // More of a snooze than a watchdog, really...
  /**
   * Keeps the latest outcome and replays it to each new subscriber.
   */
  private final BehaviorRelay<StandardReceiver.SuccessOrFailure<TransferLoyaltyAccountResponse>>
      received = BehaviorRelay.create();

  @Inject public TransferringLoyaltyAccountPresenter(
      TransferringLoyaltyAccountScreen.Runner runner,
      Res res,
      LoyaltyServiceHelper loyalty,
      @Main Scheduler mainScheduler,
      @Main ThreadEnforcer threadEnforcer
  ){
    super();
    this.runner = runner;
    this.res = res;
    this.loyalty = loyalty;
    this.mainScheduler = mainScheduler;

    this.autoClose = new RxWatchdog<>(mainScheduler, threadEnforcer);
  }

  @Override protected BundleService extractBundleService(TransferringLoyaltyAccountDialog view) {
    return BundleService.getBundleService(view.getContext());
  }

  @Override protected void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);

    // Tied to the scope, so the request is disposed if the scope exits before it finishes.
    MortarScopes.disposeOnExit(scope, loyalty
        .transferLoyaltyAccount(
            runner.getSourceLoyaltyAccountToken(),
            runner.transferLoyaltyTargetContactToken())
        .toObservable()
        .zipWith(Observable.timer(MIN_LATENCY_SECONDS, TimeUnit.SECONDS, mainScheduler),
            (result, sufficientlyDelayed) -> result)
        .subscribe(received));
  }

  @Override protected void onLoad(Bundle savedState) {
    super.onLoad(savedState);

    TransferringLoyaltyAccountDialog view = getView();

    view.showText(res.getString(R.string.crm_loyalty_transferring_account));

    // Disposed when the view detaches; a recreated dialog subscribes again and the relay replays
    // the stored outcome.
    Rx2Views.disposeOnDetach(view.getView(),
        () -> received.subscribe(statusOrFailure -> {
          view.hideProgress();
          statusOrFailure.handle(
              response -> {
                view.showGlyph(GlyphTypeface.Glyph.CIRCLE_CHECK);
                view.showText(res.getString(R.string.crm_loyalty_transferring_success));
              },
              error -> {
                view.showGlyph(GlyphTypeface.Glyph.CIRCLE_WARNING);
                view.showText(res.getString(R.string.crm_loyalty_transferring_failure));
              });

          // Each delivered outcome restarts the countdown, so the dialog closes three seconds
          // after the result appears.
          autoClose.restart(Unit.INSTANCE, AUTO_CLOSE_SECONDS, TimeUnit.SECONDS);
        }));

    Rx2Views.disposeOnDetach(view.getView(),
        () -> autoClose.timeout()
            .subscribe(timeout -> {
              // The success flag is read from the relay when the timer fires, by checking whether
              // the stored outcome is a HandleSuccess.
              runner.closeTransferringLoyaltyAccountScreen(
                  received.getValue() instanceof StandardReceiver.SuccessOrFailure.HandleSuccess);
            }));
  }
}
