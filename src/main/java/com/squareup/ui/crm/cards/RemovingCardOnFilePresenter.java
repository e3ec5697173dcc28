/*
 * Unlinks a card on file from a customer behind a progress dialog. On entering its Mortar scope,
 * the presenter reads the contact and instrument tokens from the runner and sends the unlink
 * request once. It delays the result to a minimum of MIN_LATENCY_SECONDS and stores it in a
 * BehaviorRelay. Every dialog view that loads replays that stored result, swaps the spinner for a
 * check or warning glyph and message, and restarts the countdown whose timeout has the runner
 * close the screen.
 */
package com.squareup.ui.crm.cards;

import android.os.Bundle;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.protos.client.rolodex.UnlinkInstrumentOnFileResponse;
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
 * Unlinks the card once per scope, shows the outcome, then closes the dialog.
 */
public class RemovingCardOnFilePresenter
    extends Presenter<RemovingCardOnFileDialog> {

  /**
   * Seconds the result stays visible before the screen closes; the count restarts whenever an
   * outcome is shown.
   */
  static final long AUTO_CLOSE_SECONDS = 3;
  /**
   * Lower bound on how long the spinner shows. A reply at 300 ms is held until the one-second
   * timer emits, while a reply at 1.5 s is shown immediately.
   */
  static final long MIN_LATENCY_SECONDS = 1;

  private final RemovingCardOnFileScreen.Runner runner;
  private final Res res;
  private final RolodexServiceHelper rolodex;
  private final Scheduler mainScheduler;

  private final RxWatchdog<Unit> autoClose; // More of a snooze than a watchdog, really...
  /**
   * Replays its latest value to each new subscriber, so a rebuilt dialog shows the finished
   * outcome instead of the spinner.
   */
  private final BehaviorRelay<StandardReceiver.SuccessOrFailure<UnlinkInstrumentOnFileResponse>>
      received = BehaviorRelay.create();

  @Inject public RemovingCardOnFilePresenter(
      RemovingCardOnFileScreen.Runner runner,
      Res res,
      RolodexServiceHelper rolodex,
      @Main Scheduler mainScheduler,
      @Main ThreadEnforcer threadEnforcer
  ){
    super();
    this.runner = runner;
    this.res = res;
    this.rolodex = rolodex;
    this.mainScheduler = mainScheduler;

    // The countdown shares the main scheduler with the latency timer.
    this.autoClose = new RxWatchdog<>(mainScheduler, threadEnforcer);
  }

  @Override protected BundleService extractBundleService(RemovingCardOnFileDialog view) {
    return BundleService.getBundleService(view.getContext());
  }

  /**
   * The two tokens are taken from the runner only here, when the scope is entered, and are paired
   * in one request.
   */
  @Override protected void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);

    // Started in the scope rather than in onLoad, so recreating the view does not send the
    // request again.
    MortarScopes.disposeOnExit(scope, rolodex
        .unlinkInstrumentOnFile(
            runner.getContactTokenForUnlinkInstrumentDialog(),
            runner.getInstrumentTokenForUnlinkInstrumentDialog())
        .toObservable()
        .zipWith(Observable.timer(MIN_LATENCY_SECONDS, TimeUnit.SECONDS, mainScheduler),
            (result, sufficientlyDelayed) -> result)
        .subscribe(received));
  }

  @Override protected void onLoad(Bundle savedState) {
    super.onLoad(savedState);

    RemovingCardOnFileDialog view = getView();

    // The waiting text shows first and is replaced once a result arrives.
    view.showText(res.getString(R.string.crm_cardonfile_unlinking));

    Rx2Views.disposeOnDetach(view.getView(),
        () -> received.subscribe(statusOrFailure -> {
          // Hidden for success and failure alike, before the branch that picks the glyph.
          view.hideProgress();
          statusOrFailure.handle(
              response -> {
                view.showGlyph(GlyphTypeface.Glyph.CIRCLE_CHECK);
                view.showText(res.getString(R.string.crm_cardonfile_unlink_success));
                // Only the success branch informs the runner, so it can act on the card being
                // gone; a failure changes nothing on the runner.
                runner.successRemoveCardOnFile();
              },
              error -> {
                view.showGlyph(GlyphTypeface.Glyph.CIRCLE_WARNING);
                view.showText(res.getString(R.string.crm_cardonfile_unlink_failure));
              });

          // Reached after either branch, so even a failed unlink closes itself after
          // AUTO_CLOSE_SECONDS.
          autoClose.restart(Unit.INSTANCE, AUTO_CLOSE_SECONDS, TimeUnit.SECONDS);
        }));

    // Closes the screen when the countdown expires; the subscription ends with the view, so a
    // detached view does not close it.
    Rx2Views.disposeOnDetach(view.getView(),
        () -> autoClose.timeout()
            .subscribe(timeout -> runner.closeRemovingCardOnFileScreen()));
  }
}
