// Stand-in: part of the payment SDK maker's Mortar helpers for RxJava 2 (relocated under
// shadow.com.squareup.mortar), which no registry serves; the rest of that package is in the tree.
// Subscribes and disposes the subscription when the Mortar scope exits.
package shadow.com.squareup.mortar

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import shadow.mortar.MortarScope

/** Subscribes [onNext] to this and disposes the subscription when [scope] exits. */
fun <T> Observable<T>.subscribeWith(
  scope: MortarScope,
  onNext: (T) -> Unit = {}
): Disposable = subscribe(onNext).apply { disposeOnExit(scope) }

/** Subscribes [onSuccess] to this and disposes the subscription when [scope] exits. */
fun <T> Single<T>.subscribeWith(
  scope: MortarScope,
  onSuccess: (T) -> Unit = {}
): Disposable = subscribe(onSuccess).apply { disposeOnExit(scope) }
