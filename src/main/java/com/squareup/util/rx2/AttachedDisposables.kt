package com.squareup.util.rx2

import android.view.View
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * AttachedDisposables ensures subscriptions are only active while a view is attached to a window.
 */
internal class AttachedDisposables : View.OnAttachStateChangeListener {

  val disposable = CompositeDisposable()
  /**
   * Factories queued before the view is attached are only invoked once it attaches to a window.
   */
  private val disposableFactories by lazy { mutableListOf<() -> Disposable>() }

  operator fun plusAssign(disposableFactory: () -> Disposable) {
    disposableFactories += disposableFactory
  }

  override fun onViewAttachedToWindow(v: View) {
    disposableFactories.forEach { disposableFactory ->
      disposable += disposableFactory()
    }
    // Factories run once; a view that detaches and re-attaches does not resubscribe.
    disposableFactories.clear()
  }

  override fun onViewDetachedFromWindow(v: View) {
    // clear() disposes current subscriptions but keeps the composite usable, unlike dispose().
    disposable.clear()
  }

  /*
   * Clear all disposables from composite disposable
   * and empties Disposable factories.
   * */
  fun clearAllDisposables() {
    disposableFactories.clear()
    disposable.clear()
  }
}
