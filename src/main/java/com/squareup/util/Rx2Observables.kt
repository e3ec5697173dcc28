package com.squareup.util

import android.view.View
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** Calls [Observable.subscribe] and [disposes][disposeOnDetach] the disposable when [view] is detached. */
fun <T> Observable<T>.subscribeWith(
  view: View,
  onNext: (T) -> Unit = {}
): Disposable = subscribe(onNext).apply { disposeOnDetach(view) }

/** Calls [Maybe.subscribe] and [disposes][disposeOnDetach] the disposable when [view] is detached. */
fun <T> Maybe<T>.subscribeWith(
  view: View,
  onSuccess: (T) -> Unit = {}
): Disposable = subscribe(onSuccess).apply { disposeOnDetach(view) }

/** Calls [Single.subscribe] and [disposes][disposeOnDetach] the disposable when [view] is detached. */
fun <T> Single<T>.subscribeWith(
  view: View,
  onSuccess: (T) -> Unit = {}
): Disposable = subscribe(onSuccess).apply { disposeOnDetach(view) }

/** Calls [Completable.subscribe] and [disposes][disposeOnDetach] the disposable when [view] is detached. */
fun Completable.subscribeWith(
  view: View,
  onComplete: () -> Unit = {}
): Disposable = subscribe(onComplete).apply { disposeOnDetach(view) }
