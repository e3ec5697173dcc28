/*
 * Runs the customer merge for MergingCustomersDialog and moves the dialog through progress,
 * outcome and automatic close. onEnterScope starts the request once per Mortar scope and pushes
 * its single result into the received BehaviorRelay. onLoad can run again for a recreated view; it
 * subscribes to that relay, so the stored outcome is replayed. Showing an outcome restarts the
 * autoClose watchdog, whose timeout asks the runner to close the screen.
 */
package com.squareup.ui.crm.cards;

import android.os.Bundle;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.protos.client.loyalty.LoyaltyAccountMapping;
import com.squareup.protos.client.rolodex.ManualMergeContactsResponse;
import com.squareup.receiving.StandardReceiver;
import com.squareup.sdk.reader.api.R;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Res;
import com.squareup.util.RxWatchdog;
import com.squareup.util.rx2.Rx2Views;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Presenter;
import shadow.mortar.bundler.BundleService;

/**
 * Merges the contact set once per scope (with the loyalty account mapping when the directory
 * manages loyalty), shows the outcome, then closes the dialog.
 */
public class MergingCustomersPresenter extends Presenter<MergingCustomersDialog> {
  /** Seconds the outcome stays on screen before the dialog closes by itself. */
  static final long AUTO_CLOSE_SECONDS = 3;
  /** Minimum seconds the progress shows, even if the response is faster. */
  static final long MIN_LATENCY_SECONDS = 1;

  private final MergingCustomersScreen.Runner runner;
  private final Res res;
  private final RolodexServiceHelper rolodex;
  private final Scheduler mainScheduler;
  /**
   * Restarted each time an outcome is shown. onLoad turns its timeout into closing the screen.
   */
  private final RxWatchdog<Unit> autoClose;
  /**
   * The BehaviorRelay keeps the last outcome, so a view that subscribes after the response has
   * arrived still receives it.
   */
  private final BehaviorRelay<StandardReceiver.SuccessOrFailure<ManualMergeContactsResponse>>
      received = BehaviorRelay.create();

  @Inject public MergingCustomersPresenter(MergingCustomersScreen.Runner runner, Res res,
      RolodexServiceHelper rolodex, @Main Scheduler mainScheduler,
      @Main ThreadEnforcer threadEnforcer) {
    this.runner = runner;
    this.res = res;
    this.rolodex = rolodex;
    this.mainScheduler = mainScheduler;
    this.autoClose = new RxWatchdog<>(mainScheduler, threadEnforcer);
  }

  @Override protected BundleService extractBundleService(MergingCustomersDialog view) {
    return BundleService.getBundleService(view.getContext());
  }

  /**
   * Work is tied to the scope rather than the view, so recreating the view does not send the merge
   * again. Leaving the scope disposes it and drops a pending response.
   */
  @Override protected void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);
    // With loyalty integration on, the merge waits for the first target mapping and ignores later
    // ones. If that stream never emits, no request is made. With integration off, one empty
    // mapping is emitted so the request still runs once.
    Observable<LoyaltyAccountMapping> mapping = runner.supportsLoyaltyDirectoryIntegration()
        ? runner.getTargetLoyaltyAccountMapping().take(1)
        : Observable.just(new LoyaltyAccountMapping.Builder().build());
    // Integration support is checked again at request time; the mapping is sent only when it is
    // true, otherwise null goes with the contact set. Each request gets a fresh UUID. zipWith
    // pairs the result with a timer started on subscription, so the outcome appears no earlier
    // than MIN_LATENCY_SECONDS after scope entry. For example, a 200 ms response waits until the 1
    // s mark, while a 3 s response shows at once.
    MortarScopes.disposeOnExit(scope, mapping
        .flatMapSingle(loyaltyAccountMapping -> rolodex.manualMergeContacts(
            runner.getContactSet(), UUID.randomUUID(),
            runner.supportsLoyaltyDirectoryIntegration() ? loyaltyAccountMapping : null))
        .zipWith(Observable.timer(MIN_LATENCY_SECONDS, TimeUnit.SECONDS, mainScheduler),
            (result, sufficientlyDelayed) -> result)
        .subscribe(received));
  }

  /**
   * Runs each time a view is taken, so both subscriptions below are disposed when that view
   * detaches.
   */
  @Override protected void onLoad(Bundle savedState) {
    super.onLoad(savedState);
    MergingCustomersDialog view = getView();
    // The progress text shows until the relay holds an outcome; a replayed outcome overwrites it
    // at once.
    view.showText(res.getString(R.string.crm_merging_customers));
    Rx2Views.disposeOnDetach(view.getView(), () -> received.subscribe(successOrFailure -> {
      view.hideProgress();
      successOrFailure.handle(
          response -> {
            view.showGlyph(GlyphTypeface.Glyph.CIRCLE_CHECK);
            view.showText(res.getString(R.string.crm_merging_customers_success));
            // Only success reports the merged contact to the runner. A failure only shows the
            // warning.
            runner.successMergedContact(response.contact);
          },
          error -> {
            view.showGlyph(GlyphTypeface.Glyph.CIRCLE_WARNING);
            view.showText(res.getString(R.string.crm_merging_customers_failure));
          });
      // Runs for both outcomes, so the dialog closes 3 s after the outcome shows, even on failure.
      // A recreated view replays the outcome and starts the 3 s countdown again.
      autoClose.restart(Unit.INSTANCE, AUTO_CLOSE_SECONDS, TimeUnit.SECONDS);
    }));
    // The close request comes from this subscription, so it is made only while a view is attached.
    Rx2Views.disposeOnDetach(view.getView(),
        () -> autoClose.timeout().subscribe(timeout -> runner.closeMergingCustomersScreen()));
  }
}
