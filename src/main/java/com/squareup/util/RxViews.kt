/*
 * Turns view callbacks (clicks, IME actions and text edits) into RxJava 1 Observables. Each one
 * sets a debounced listener when subscribed and removes it on the main thread when unsubscribed.
 * The text-state streams start with Unit so a new subscriber gets the current value at once, then
 * drop repeats. The file also ties subscriptions to window attachment through one holder per view,
 * kept in a view tag.
 */
@file:JvmName("RxViews")

package com.squareup.util

import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.debounce.DebouncedOnEditorActionListener
import com.squareup.debounce.DebouncedTextWatcher
import com.squareup.sdk.reader.api.R
import com.squareup.util.rx.plusAssign

import rx.Emitter
import rx.Observable
import rx.Subscription
import rx.android.MainThreadSubscription

fun View.debouncedOnClicked(): Observable<Unit> {
  return Observable.create<Unit>({ emitter ->
    check(!hasOnClickListeners()) { "A view can have only one click listener. Use .share() operator to multicast." }
    setOnClickListener(object : DebouncedOnClickListener() {
      override fun doClick(view: View) {
        emitter.onNext(Unit)
      }
    })
    // MainThreadSubscription runs the cleanup on the main thread even if unsubscription happens on
    // another thread.
    emitter.unsubscribeOnMainThread { setOnClickListener(null) }
  }, Emitter.BackpressureMode.NONE)
}

fun View.debouncedOnClicked(id: Int): Observable<Unit> {
  return findById<View>(id).debouncedOnClicked()
}

fun Emitter<*>.unsubscribeOnMainThread(dispose: () -> Unit) {
  setSubscription(object : MainThreadSubscription() {
    override fun onUnsubscribe() {
      dispose()
    }
  })
}

fun TextView.debouncedOnEditorAction(imeMaskAction: Int): Observable<Unit> {
  return Observable.create<Unit>({ emitter ->
    check(imeMaskAction < 0xff && imeMaskAction >= 0) { "Invalid IME_MASK_ACTION selected" }

    setOnEditorActionListener(object : DebouncedOnEditorActionListener() {
      override fun doOnEditorAction(
        view: TextView,
        actionId: Int,
        keyEvent: KeyEvent?
      ): Boolean {
        // Returning false for any other action leaves it to the TextView's normal handling.
        if (actionId == imeMaskAction) {
          emitter.onNext(Unit)
          return true
        }
        return false
      }
    })

    emitter.unsubscribeOnMainThread { setOnEditorActionListener(null) }
  }, Emitter.BackpressureMode.NONE)
}

fun TextView.debouncedShortText(): Observable<String> {
  // distinctUntilChanged skips edits that leave the text the same. For example, replacing "a" with
  // "a" emits nothing new.
  return debouncedOnChanged()
      .startWith(Unit)
      .map { text.toString() }
      .distinctUntilChanged()
}

/**
 * The number of characters in this TextView.
 */
fun TextView.debouncedTextLength(): Observable<Int> {
  return debouncedOnChanged()
      .startWith(Unit)
      .map { text.length }
      .distinctUntilChanged()
}

fun TextView.isBlank(): Observable<Boolean> {
  return debouncedOnChanged().startWith(Unit)
      .map { isBlank(text) }
      .distinctUntilChanged()
}

fun TextView.debouncedOnChanged(): Observable<Unit> {

  return Observable.create<Unit>({ emitter ->
    var listener: DebouncedTextWatcher?
    listener = object : DebouncedTextWatcher() {
      override fun doAfterTextChanged(s: Editable) {
        emitter.onNext(Unit)
      }
    }
    addTextChangedListener(listener)
    // Text watchers can be stacked, so several subscriptions can coexist, and each one removes
    // only its own watcher.
    emitter.unsubscribeOnMainThread { removeTextChangedListener(listener) }
  }, Emitter.BackpressureMode.NONE)
}

/**
 * Pass in a function that constructs a subscription later used to unsubscribe when the given View
 * is detached from the Window.  If the View is already attached, the subscription function will be
 * immediately invoked, which is useful for View instances that are already attached to the view
 * hierarchy (like from a 'findById').
 */
fun View.unsubscribeOnDetach(subscriptionFactory: () -> Subscription) {
  val subscriptions = ensureAttachedSubscriptions()

  if (isAttachedToWindowCompat) {
    val subscription = subscriptionFactory()

    // The factory can run while the view detaches. In that case the subscription is cancelled at
    // once, since the detach has already passed.
    if (isAttachedToWindowCompat) {
      subscriptions.subs += subscription
    } else {
      subscription.unsubscribe()
    }
  } else {
    subscriptions += subscriptionFactory
  }
}

fun View.unsubscribeOnDetachNow() {
  ensureAttachedSubscriptions().clearAllSubscriptions()
}

private fun View.ensureAttachedSubscriptions(): AttachedSubscriptions {
  // Keeping the holder in the tag gives each view one holder and registers the attach listener
  // only once.
  var attachedSubs = getTag(R.id.tag_attached_subscriptions) as AttachedSubscriptions?

  if (attachedSubs == null) {
    attachedSubs = AttachedSubscriptions()
    setTag(R.id.tag_attached_subscriptions, attachedSubs)
    addOnAttachStateChangeListener(attachedSubs)
  }

  return attachedSubs
}
