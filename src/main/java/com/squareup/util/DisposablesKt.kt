/*
 * Ties RxJava disposables to a lifetime, either a view's detachment from its window or a
 * CompositeDisposable.
 */
@file:JvmName("DisposablesKt")

package com.squareup.util

import android.view.View
import com.squareup.util.rx2.disposeOnDetach
import com.squareup.util.rx2.plusAssign
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.disposeOnDetach(view: View) {
  // A view that is not yet attached throws IllegalStateException before anything is registered.
  if (!view.isAttachedToWindowCompat) {
    throw IllegalStateException("Expected view to already be attached to a window.")
  }

  view.disposeOnDetach { this }
}

fun Disposable.addTo(container: CompositeDisposable) {
  container += this
}
