package com.squareup.register.widgets;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.dialog.GlassDialog;
import com.squareup.sdk.reader.api.R;
import com.squareup.sqwidgets.DialogType;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.DialogDestroyer;
import com.squareup.util.Dialogs;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2TransformersKt;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/** A progress spinner, frosted glass style. */
public class GlassSpinner {

  /**
   * Delay before a debounced Show swaps the transparent blocking dialog for the visible spinner.
   */
  private static final int DEBOUNCED_DELAY_IN_MILLIS = 500;
  public static final long MIN_SPINNER_TIME = 800L;
  public static final TimeUnit MIN_SPINNER_TIME_UNIT = TimeUnit.MILLISECONDS;

  public static GlassDialog createGlassSpinnerDialog(Context context) {
    GlassDialog dialog = new GlassDialog(context, R.style.Theme_Noho_Dialog_NoBackground);
    dialog.setOnKeyListener(Dialogs.ignoresSearchKeyListener());
    dialog.setContentView(View.inflate(context, R.layout.smoked_glass_dialog, null));
    dialog.setCancelable(false);
    dialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
    return dialog;
  }

  /**
   * Starts as Hide, so a new subscriber to showOrHideSpinner sees no spinner until a Show arrives.
   */
  private final BehaviorRelay<GlassSpinnerState> showing =
      BehaviorRelay.create(GlassSpinnerState.Hide.INSTANCE);

  /** Tracks which dialog, if any, is currently displayed. */
  private BehaviorSubject<GlassSpinnerDisplayState> displayState =
      BehaviorSubject.create(GlassSpinnerDisplayState.DISMISSED);

  public Observable<GlassSpinnerDisplayState> displayState() {
    return displayState;
  }

  private Dialog spinnerDialog;
  private Dialog debounceDialog;

  // We need to keep a handle to the delayed runnable if we want to cancel it
  private Runnable delayedRunnable;

  private final MainThread mainThread;
  private final Scheduler mainScheduler;

  @Inject public GlassSpinner(MainThread mainThread, @Main Scheduler mainScheduler) {
    this.mainThread = mainThread;
    this.mainScheduler = mainScheduler;
  }

  /** Blocks the UI with a spinner dialog while the source is running. */
  public <T> Observable.Transformer<T, T> spinnerTransform() {
    // -1 means no message; setTextInDialog then shows empty text.
    return spinnerTransform(-1);
  }

  public <T> Observable.Transformer<T, T> spinnerTransform(final int stringId) {
    return spinnerTransform(stringId, 0L, TimeUnit.MILLISECONDS);
  }

  /**
   * Blocks the UI with a spinner dialog (for at least {@code minTime}) while the source is
   * running.
   */
  public <T> Observable.Transformer<T, T> spinnerTransform(final int stringId,
      final long minTime, final TimeUnit minTimeUnit) {
    // Show on subscribe; delayEmission keeps values back for at least minTime, and Hide is sent on
    // the first value as well as on completion or error. Because of BackpressureStrategy.ERROR, a
    // v1 subscriber that requests fewer items than arrive gets an error.
    return source -> RxJavaInterop.toV1Observable(RxJavaInterop.toV2Observable(source)
        .doOnSubscribe(s -> updateShowingFromMainThread(new GlassSpinnerState.Show(false, stringId)))
        .compose(Rx2TransformersKt.delayEmission(minTime, minTimeUnit, mainScheduler))
        .doOnTerminate(() -> updateShowingFromMainThread(GlassSpinnerState.Hide.INSTANCE))
        .doOnNext(v -> updateShowingFromMainThread(GlassSpinnerState.Hide.INSTANCE)),
        BackpressureStrategy.ERROR);
  }

  /**
   * Blocks the UI with a spinner dialog while the source is running. This
   * method is useful when the spinner state depends on data from
   * the upstream event.
   */
  public <T> Observable.Transformer<T, T> spinnerTransform(Func1<T, GlassSpinnerState> f1) {
    return (Observable<T> evtObj) -> evtObj
        .doOnNext(evt -> {
          // f1 runs on the emitting thread, which must be the main thread because the spinner
          // state and dialogs are touched there.
          AndroidMainThreadEnforcer.checkMainThread();
          GlassSpinnerState stateToShow = f1.call(evt);
          updateShowingFromMainThread(stateToShow);
        })
        .doOnTerminate(() -> updateShowingFromMainThread(GlassSpinnerState.Hide.INSTANCE));
  }

  // Rx2 counterpart of {@link GlassSpinner#spinnerTransform(Func1)}
  public <T> ObservableTransformer<T, T> spinnerTransformRx2(Func1<T, GlassSpinnerState> f1) {
    return evtObj -> evtObj
        .doOnNext(evt -> {
          AndroidMainThreadEnforcer.checkMainThread();
          GlassSpinnerState stateToShow = f1.call(evt);
          updateShowingFromMainThread(stateToShow);
        })
        .doOnTerminate(() -> updateShowingFromMainThread(GlassSpinnerState.Hide.INSTANCE));
  }

  // Rx2 counterpart of {@link GlassSpinner#spinnerTransform(int)}
  public <T> ObservableTransformer<T, T> spinnerTransformRx2(int messageId) {
    return spinnerTransformRx2(messageId, 0L, TimeUnit.MILLISECONDS);
  }

  // Rx2 counterpart of {@link GlassSpinner#spinnerTransform()}
  public <T> ObservableTransformer<T, T> spinnerTransformRx2() {
    return spinnerTransformRx2(-1);
  }

  // Rx2 counterpart of {@link GlassSpinner#spinnerTransform(int, long, TimeUnit)}
  public <T> ObservableTransformer<T, T> spinnerTransformRx2(int stringId, final long minTime,
      final TimeUnit minTimeUnit) {
    // Same ordering as the v1 variant: Show on subscribe, Hide on the first value or on
    // termination.
    return source -> source
        .doOnSubscribe(s -> updateShowingFromMainThread(new GlassSpinnerState.Show(false, stringId)))
        .compose(Rx2TransformersKt.delayEmission(minTime, minTimeUnit, mainScheduler))
        .doOnTerminate(() -> updateShowingFromMainThread(GlassSpinnerState.Hide.INSTANCE))
        .doOnNext(v -> updateShowingFromMainThread(GlassSpinnerState.Hide.INSTANCE));
  }

  /**
   * Listens to {@code showing} and shows or clears the spinner state. Automatically cleans
   * up itself and dialogs on unsubscribe.
   */
  public Subscription showOrHideSpinner(final Context context) {
    // Unsubscribing dismisses the dialogs and drops a pending delayed spinner, so none outlives
    // the context.
    return showing
        .doOnUnsubscribe(() -> clearSpinnerState(context))
        .subscribe(
            spinnerState -> setSpinnerState(context, spinnerState));
  }

  /**
   * Sets the spinner state as defined by the passed-in {@link GlassSpinnerState} sealed class.
   *
   * @param context the context of the view that is holding the spinner.
   * @param spinnerState the state to set the spinner to.
   */
  public void setSpinnerState(final Context context, GlassSpinnerState spinnerState) {
    AndroidMainThreadEnforcer.checkMainThread();

    if (spinnerState instanceof GlassSpinnerState.Hide) {
      clearSpinnerState(context);
    } else if (spinnerState instanceof GlassSpinnerState.Show) {
      GlassSpinnerState.Show show = (GlassSpinnerState.Show) spinnerState;
      int messageResId = show.getTextId();
      // A debounced Show blocks input at once with a no-dim dialog and shows the spinner only if
      // the state is still Show after DEBOUNCED_DELAY_IN_MILLIS.
      if (show.getDebounced()) {
        showDebouncedDialog(context);
        scheduleSpinner(messageResId, context);
      } else {
        showSpinnerDialog(messageResId, context);
      }
    }
  }

  /**
   * Hides any displayed dialogs and cancels a pending spinner.
   *
   * @param context the context of the view that is holding the spinner.
   */
  public void clearSpinnerState(final Context context) {
    AndroidMainThreadEnforcer.checkMainThread();

    hideSpinner(context);
    cancelShowingSpinner();
  }

  private void scheduleSpinner(final int textId, final Context context) {
    // Only one delayed spinner may be pending; a newer Show replaces the older one.
    cancelShowingSpinner();
    delayedRunnable = () -> {
      // Removes the blocking dialog before a non-debounced Show brings up the spinner through the
      // relay.
      hideSpinner(context);
      updateShowingFromMainThread(new GlassSpinnerState.Show(false, textId));
    };
    mainThread.executeDelayed(delayedRunnable, DEBOUNCED_DELAY_IN_MILLIS);
  }

  private void hideSpinner(Context context) {
    if (spinnerDialog != null) {
      DialogDestroyer.get(context).dismiss(spinnerDialog);
      spinnerDialog = null;
    }
    if (debounceDialog != null) {
      DialogDestroyer.get(context).dismiss(debounceDialog);
      debounceDialog = null;
    }
    // Sent even when no dialog was showing, so observers can see repeated DISMISSED values.
    displayState.onNext(GlassSpinner.GlassSpinnerDisplayState.DISMISSED);
  }

  private void cancelShowingSpinner() {
    if (delayedRunnable != null) {
      mainThread.cancel(delayedRunnable);
      delayedRunnable = null;
    }
  }

  private void updateShowingFromMainThread(GlassSpinnerState showing) {
    // The relay is read by setSpinnerState, which also requires the main thread.
    AndroidMainThreadEnforcer.checkMainThread();

    this.showing.call(showing);
  }

  private void showDebouncedDialog(Context context) {
    // The dialog is reused across Show states for this instance and dropped in hideSpinner.
    if (debounceDialog == null) {
      debounceDialog = new GlassDialog(context, R.style.Theme_Noho_Dialog_NoBackground_NoDim);
      debounceDialog.setOnKeyListener(Dialogs.ignoresSearchKeyListener());
      debounceDialog.setCancelable(false);
      debounceDialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
    }
    DialogDestroyer.get(context).show(debounceDialog);
    displayState.onNext(GlassSpinnerDisplayState.BLOCKING);
  }

  private void showSpinnerDialog(int textId, Context context) {
    if (spinnerDialog == null) {
      spinnerDialog = createGlassSpinnerDialog(context);
      DialogType.forContext(context).applyTypeForWindow(spinnerDialog.getWindow());
      View spinnerView = spinnerDialog.getWindow().getDecorView();
      // The text is set only when the dialog is created; a later Show with another textId, while
      // the dialog is kept, keeps the old message.
      setTextInDialog(spinnerView, textId);
      // Detaching the window drops the cached dialog, so the next Show builds a new one.
      Views.onDetach(spinnerView, () -> spinnerDialog = null);
    }
    DialogDestroyer.get(context).show(spinnerDialog);
    displayState.onNext(GlassSpinnerDisplayState.SPINNING);
  }

  private void setTextInDialog(View spinnerView, int textId) {
    TextView message = Views.findById(spinnerView, R.id.message);

    if (textId == -1) {
      message.setText("");
    } else {
      message.setText(textId);
    }
  }

  /** Defines the current state of the Glass Spinner */
  public enum GlassSpinnerDisplayState {
    DISMISSED,
    BLOCKING,
    SPINNING
  }
}
