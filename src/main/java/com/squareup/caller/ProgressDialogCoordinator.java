/*
 * Drives one dialog content view that switches between a progress indicator and a completion
 * indicator, both with a text message. inflate and createDialog build that view and a full-screen,
 * non-cancelable dialog holding it, and Provider builds a coordinator for the same view.
 * showComplete arms a watchdog timer and returns a Completable that finishes on whichever comes
 * first, a debounced click on the container or the 2000 ms timeout. showProgress and
 * cancelAutoDismiss clear a pending auto-dismiss, and only one may be pending at a time.
 */
package com.squareup.caller;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.dialog.GlassDialog;
import com.squareup.sdk.reader.api.R;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Dialogs;
import com.squareup.util.Preconditions;
import com.squareup.util.RxJavaInteropExtensionsKt;
import com.squareup.util.RxViews;
import com.squareup.util.RxWatchdog;
import com.squareup.util.Views;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.observables.ConnectableObservable;
import rx.subscriptions.CompositeSubscription;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.coordinators.CoordinatorProvider;

/**
 * Binds progress for dialog views.
 *
 * <p>Once a completion is shown, automatically dismiss after two seconds. Clicking anywhere on the
 * dialog dismisses immediately.
 */
public class ProgressDialogCoordinator extends Coordinator {
  /**
   * Used with TimeUnit.MILLISECONDS in scheduleAutoDismiss.
   */
  private static final int AUTO_DISMISS_TIMEOUT_MS = 2000;

  public static View inflate(Context context) {
    return View.inflate(context, R.layout.smoked_glass_dialog, null);
  }

  /**
   * The dialog is only built here; the caller shows it. Making it non-cancelable means the back
   * key cannot close it.
   */
  public static Dialog createDialog(View view) {
    Dialog dialog =
        new GlassDialog(view.getContext(), R.style.Theme_Noho_Dialog_NoBackground);
    dialog.setOnKeyListener(Dialogs.ignoresSearchKeyListener());
    dialog.setContentView(view);
    dialog.setCancelable(false);
    dialog.getWindow().setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    return dialog;
  }

  /**
   * Built once from the container in the constructor, so every scheduled auto-dismiss shares this
   * click stream.
   */
  private final Observable<Unit> onContainerClicked;
  /**
   * Holds at most the one subscription of a pending auto-dismiss; clear() unsubscribes and empties
   * it, which lets scheduleAutoDismiss pass its check again.
   */
  private final CompositeSubscription autoDismissSubscription = new CompositeSubscription();
  /**
   * Restarted by each showComplete; its timeout stream is one of the two dismissal triggers.
   */
  private final RxWatchdog<Unit> autoDismiss;

  private View container;
  private View progress;
  private View complete;
  private TextView message;

  @SuppressWarnings({ "unused", "WeakerAccess" })
  public static class Provider implements CoordinatorProvider {
    @Main private final Scheduler mainScheduler;
    @Main private final ThreadEnforcer threadEnforcer;

    @Inject @SuppressWarnings("unused") public Provider(
        @Main Scheduler mainScheduler,
        @Main ThreadEnforcer threadEnforcer) {
      this.mainScheduler = mainScheduler;
      this.threadEnforcer = threadEnforcer;
    }

    @Override public ProgressDialogCoordinator provideCoordinator(View view) {
      return new ProgressDialogCoordinator(view, mainScheduler, threadEnforcer);
    }
  }

  /**
   * Views are bound before the click stream is created because that stream needs container to be
   * set.
   */
  private ProgressDialogCoordinator(
      View view,
      @Main Scheduler mainScheduler,
      @Main ThreadEnforcer mainThreadEnforcer) {
    autoDismiss = new RxWatchdog<>(mainScheduler, mainThreadEnforcer);
    bindViews(view);
    onContainerClicked = RxViews.debouncedOnClicked(container);
  }

  @Override public void attach(View view) {
    // The fields already point at the view given to the constructor, so attaching to any other
    // view fails the state check instead of driving the wrong views.
    Preconditions.checkState(view == container, "Attached to the wrong view");
    super.attach(view);
  }

  public void showProgress(int messageResourceId) {
    showProgress(container.getResources().getString(messageResourceId));
  }

  public void showProgress(String message) {
    progress.setVisibility(View.VISIBLE);
    complete.setVisibility(View.INVISIBLE);
    showMessage(message);
    // Returning to progress cancels any auto-dismiss left by an earlier showComplete, so a later
    // showComplete can schedule a new one.
    cancelAutoDismiss();
  }

  public Completable showComplete(int messageResourceId) {
    return showComplete(container.getResources().getString(messageResourceId));
  }

  public Completable showComplete(String message) {
    progress.setVisibility(View.INVISIBLE);
    complete.setVisibility(View.VISIBLE);
    showMessage(message);
    // Calling showComplete twice without showProgress or cancelAutoDismiss in between fails the
    // check in scheduleAutoDismiss.
    return scheduleAutoDismiss();
  }

  public void cancelAutoDismiss() {
    autoDismissSubscription.clear();
  }

  private void bindViews(View view) {
    container = view;
    progress = Views.findById(container, R.id.progress);
    complete = Views.findById(container, R.id.complete);
    message = Views.findById(container, R.id.message);
  }

  private void showMessage(String m) {
    message.setText(m);
  }

  private Completable scheduleAutoDismiss() {
    Preconditions.checkState(!autoDismissSubscription.hasSubscriptions(),
        "Auto-dismiss cannot be scheduled twice");

    // Once a completion is shown, automatically dismiss after two seconds. Clicking anywhere on the
    // dialog dismisses immediately.
    autoDismiss.restart(Unit.INSTANCE, AUTO_DISMISS_TIMEOUT_MS, TimeUnit.MILLISECONDS);

    // amb mirrors whichever source emits first; for example, a click at 500 ms wins and the 2000
    // ms timeout is ignored. first() keeps only that one event, and publish() with connect()
    // starts listening right away, before anyone subscribes to the returned Completable.
    ConnectableObservable<?> autoDismissed = Observable.amb(
            onContainerClicked,
            RxJavaInteropExtensionsKt.toV1Observable(autoDismiss.timeout(),
                BackpressureStrategy.LATEST))
        .first()
        .publish();
    Subscription subscription = autoDismissed.connect();
    // Kept so cancelAutoDismiss can unsubscribe it; until cleared, it also marks an auto-dismiss
    // as pending.
    autoDismissSubscription.add(subscription);

    // Also ends the subscription when the container leaves the window, so a detached dialog does
    // not keep listening for the click or timeout.
    RxViews.unsubscribeOnDetach(container, () -> subscription);

    // The winning event's value is dropped; subscribers only learn that the dismissal trigger
    // fired.
    return autoDismissed.toCompletable();
  }
}
