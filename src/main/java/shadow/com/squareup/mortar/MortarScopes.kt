@file:JvmName("MortarScopes")

package shadow.com.squareup.mortar

import android.view.View

import com.squareup.util.activity

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

import shadow.mortar.MortarScope
import shadow.mortar.Scoped
import shadow.timber.log.Timber

/**
 * Calls [Disposable.dispose] when this scope is destroyed.
 */
fun MortarScope.disposeOnExit(disposable: Disposable) {
  disposable.disposeOnExit(this)
}

/**
 * Completes the returned Completable when this scope is destroyed.
 */
fun MortarScope.completeOnExit(): Completable {
  // Fails at call time on a dead scope, instead of returning a Completable that completes at once.
  require(!isDestroyed) { "Scope $name is destroyed" }
  return Completable.create { emitter ->
    if (isDestroyed) {
      emitter.onComplete()
      return@create
    }
    register(object : Scoped {
      override fun onEnterScope(scope: MortarScope) {}
      override fun onExitScope() {
        emitter.onComplete()
      }
    })
  }
}

/** Finds the MortarScope of this View's activity. */
val View.activityScope: MortarScope get() = MortarScope.getScope(activity)

/**
 * Returns a [Scoped] which will call [onExit] when the scope
 * the [Runnable] was registered with is exited.
 */
fun onExit(runnable: Runnable): Scoped = ExitScoped(runnable)

/** Registers a [Scoped], logging instead of failing if it's already registered within a parent scope. */
fun MortarScope.maybeRegister(scoped: Scoped) {
  // Registering the same Scoped twice in a scope chain throws IllegalStateException. That case is
  // logged and skipped here.
  try {
    register(scoped)
  } catch (e: IllegalStateException) {
    Timber.w("Not registering ${scoped.javaClass.simpleName} in $name because it's already registered within a parent scope.")
  }
}
