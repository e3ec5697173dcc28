@file:JvmName("MortarScopes")

package com.squareup.util

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import rx.Subscription
import shadow.com.squareup.mortar.disposeOnExit
import shadow.mortar.MortarScope
import shadow.mortar.Scoped
import shadow.timber.log.Timber

/**
 * Returns the [MortarScope] of the Activity this view belongs to.
 *
 * This extension returns the Activity scope directly, instead of the Application scope.
 */
fun android.view.View.getActivityScope(): MortarScope =
    MortarScope.getScope(activity)

/**
 * Use this where the same Scoped may already be held by an ancestor scope.
 */
fun MortarScope.maybeRegister(scoped: Scoped) {
  // Registering fails when the scoped is already registered within a parent scope; log instead.
  try {
    register(scoped)
  } catch (e: IllegalStateException) {
    Timber.w(
        "Not registering ${scoped.javaClass.simpleName} in $name " +
            "because it's already registered within a parent scope."
    )
  }
}

/**
 * Returns a [Completable] that completes when this [MortarScope] exits.
 *
 * If the scope has been destroyed, an [IllegalArgumentException] will be thrown.
 */
fun MortarScope.completeOnExit(): Completable {
  // Fails fast at call time, before subscription, so a destroyed scope is reported to the caller
  // rather than to the subscriber.
  require(!isDestroyed) { "Scope $name is destroyed" }
  // The scope state is checked again on each subscription, because the scope may be destroyed
  // between creating and subscribing.
  return Completable.create { emitter ->
    if (isDestroyed) {
      emitter.onComplete()
    } else {
      // Each subscription registers its own Scoped, so two subscribers produce two registrations.
      register(
          object : Scoped {
            override fun onEnterScope(scope: MortarScope) = Unit
            // Completion is driven only by scope exit; disposing the subscriber does not
            // unregister this Scoped.
            override fun onExitScope() = emitter.onComplete()
          }
      )
    }
  }
}

/** Executes [runnable] when scope is exiting. */
fun onExit(runnable: Runnable): Scoped = ExitScoped(runnable)

/** Disposes [disposable] when this scope exits. */
fun MortarScope.disposeOnExit(disposable: Disposable) {
  disposable.disposeOnExit(this)
}
