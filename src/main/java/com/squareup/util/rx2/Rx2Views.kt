@file:JvmName("Rx2Views")

package com.squareup.util.rx2

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo.IME_MASK_ACTION
import android.view.inputmethod.EditorInfo.IME_NULL
import android.widget.TextView
import com.squareup.debounce.DebouncedOnEditorActionListener
import com.squareup.sdk.reader.api.R
import com.squareup.util.findById
import com.squareup.util.isAttachedToWindowCompat
import com.squareup.util.isBlank
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.MainThreadDisposable
import io.reactivex.disposables.Disposable

/**
 * Fraction of the root view's height that must be covered below the visible frame before the
 * keyboard counts as shown.
 */
private const val KEYBOARD_PERCENTAGE_CUTOFF = 0.15f

/**
 * Disposes the result of calling `disposableFactory` when this view is detached from the
 * window. If the view isn't attached yet, `disposableFactory` is handed to its attached disposables.
 *
 * If this view is detached after `disposableFactory` is called, the disposable will be disposed
 * immediately.
 */
fun View.disposeOnDetach(disposableFactory: () -> Disposable) {
  val disposables = ensureAttachedDisposable()
  if (isAttachedToWindowCompat) {
    val disposable = disposableFactory()
    // Checked again because the factory may detach the view; a disposable created then is disposed
    // at once.
    if (isAttachedToWindowCompat) {
      disposables.disposable += disposable
    } else {
      disposable.dispose()
    }
  } else {
    // Unattached: the factory itself is kept and only invoked later by the attach listener.
    disposables += disposableFactory
  }
}

/** Immediately disposes all of the disposables registered by factory methods on [this]. */
fun View.disposeOnDetachNow() {
  val disposables = ensureAttachedDisposable()
  disposables.clearAllDisposables()
}

private fun View.ensureAttachedDisposable(): AttachedDisposables {
  // AttachedDisposables implements OnAttachStateChangeListener, so add it for automatic management.
  var disposables = getTag(R.id.tag_attached_disposables) as? AttachedDisposables
  // One instance per view, stored as a tag, so repeated calls share it and register the listener
  // only once.
  if (disposables == null) {
    disposables = AttachedDisposables().also {
      setTag(R.id.tag_attached_disposables, it)
      addOnAttachStateChangeListener(it)
    }
  }
  return disposables
}

/** Emits whether the soft keyboard is shown, each time that changes. */
fun View.onKeyboardVisibilityChanged(): Observable<Boolean> = Observable.create<Boolean> { emitter ->
  val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
    private val displayFrame = Rect()

    override fun onGlobalLayout() {
      rootView.getWindowVisibleDisplayFrame(displayFrame)
      // For example, a 2000px root with the frame bottom at 1200 leaves 800px hidden, above the
      // 300px cutoff, so the keyboard is shown.
      val keyboardShown = (rootView.height - displayFrame.bottom) > rootView.height *
        KEYBOARD_PERCENTAGE_CUTOFF

      // Fires on every layout pass; the distinctUntilChanged below drops repeats.
      emitter.onNext(keyboardShown)
    }
  }
  viewTreeObserver.addOnGlobalLayoutListener(listener)
  // Removal happens on the main thread because view tree observers must not be touched off it.
  emitter.disposeOnMainThread {
    viewTreeObserver.removeOnGlobalLayoutListener(listener)
  }
}.distinctUntilChanged()

/**
 * Connects [dispose] to [this] using [setDisposable], wrapped in a [MainThreadDisposable].
 */
fun ObservableEmitter<*>.disposeOnMainThread(dispose: () -> Unit) {
  setDisposable(object : MainThreadDisposable() {
    override fun onDispose() = dispose()
  })
}

/** @see OnClickEmitterListener */
fun View.debouncedOnClicked(): Observable<Unit> = Observable.create { emitter ->
  check(!hasOnClickListeners()) { "A view can have only one click listener. Use .share() operator to multicast." }

  // Replaces any click listener, hence the check above; a second subscriber would fail rather than
  // silently take over.
  setOnClickListener(OnClickEmitterListener(emitter))

  emitter.disposeOnMainThread {
    setOnClickListener(null)
  }
}

/** Finds the view with `id` in `this` and returns an [Observable] of click events. */
fun View.debouncedOnClicked(id: Int): Observable<Unit> =
  findById<View>(id).debouncedOnClicked()

/** @see DebouncedOnEditorActionListener */
fun TextView.debouncedOnEditorAction(imeMaskAction: Int): Observable<Unit> {
  return Observable.create { emitter ->
    check(imeMaskAction < IME_MASK_ACTION && imeMaskAction >= IME_NULL) {
      "Invalid IME_MASK_ACTION selected"
    }

    setOnEditorActionListener(object : DebouncedOnEditorActionListener() {
      override fun doOnEditorAction(
        view: TextView,
        actionId: Int,
        keyEvent: KeyEvent?
      ): Boolean {
        // Returning false for other actions lets the text view apply its default handling.
        return if (actionId == imeMaskAction) {
          emitter.onNext(Unit)
          true
        } else {
          false
        }
      }
    })

    emitter.disposeOnMainThread {
      setOnEditorActionListener(null)
    }
  }
}

/**
 * Immediately emits the current text of the [TextView] and then whenever it changes.
 */
fun TextView.debouncedShortText(): Observable<String> {
  return debouncedOnChanged()
      .startWith(Unit)
      .map { text.toString() }
      .distinctUntilChanged()
}

/**
 * Immediately emitting whether or not the TextView is blank, and then re-emits whenever a change
 * to the content of the TextView happens.
 */
fun TextView.isBlank(): Observable<Boolean> {
  return debouncedOnChanged()
      .startWith(Unit)
      .map { isBlank(text) }
      .distinctUntilChanged()
}

/** Emits Unit whenever a change to the content of the given TextView happens. */
fun TextView.debouncedOnChanged(): Observable<Unit> {
  return Observable.create { emitter ->
    val onChangedWatcher = OnChangedWatcher(emitter)
    // Text watchers stack, so several subscribers can observe the same view independently.
    addTextChangedListener(onChangedWatcher)
    emitter.disposeOnMainThread {
      removeTextChangedListener(onChangedWatcher)
    }
  }
}
