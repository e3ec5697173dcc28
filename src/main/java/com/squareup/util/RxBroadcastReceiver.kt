/*
 * Turns Android broadcast registration into an RxJava 1 Observable of intents. Each subscription
 * registers its own receiver for the given actions and unregisters it when unsubscribed. The
 * vararg-only overload delegates with the ERROR backpressure mode.
 */
@file:JvmName("RxBroadcastReceiver")

package com.squareup.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import rx.Emitter.BackpressureMode
import rx.Observable
import rx.functions.Action1

@Deprecated("Use registerForIntents2(actions) instead.", ReplaceWith("registerForIntents2(actions)"))
fun Context.registerForIntents(
  vararg actions: String
): Observable<Intent> {
  // With ERROR mode, a consumer that falls behind gets an error instead of buffered or dropped
  // intents.
  return registerForIntents(BackpressureMode.ERROR, *actions)
}

/**
 * Creates an observable from broadcast intent. The observer will remain active until
 * the returned Observable is unsubscribed from.
 */
@Deprecated("Use registerForIntents2(actions) instead.", ReplaceWith("registerForIntents2(actions)"))
fun Context.registerForIntents(
  backpressureMode: BackpressureMode,
  vararg actions: String
): Observable<Intent> {
  return Observable.create(
    Action1 { emitter ->
      val receiver = object : BroadcastReceiver() {
        override fun onReceive(
          context: Context,
          intent: Intent
        ) {
          // An intent whose action is not among the requested ones is rejected by throwing inside
          // onReceive. It is not routed through the emitter, so subscribers do not see it as
          // onError.
          if (intent.action !in SquareCollections.asSet(*actions)) {
            throw IllegalStateException("Received unexpected intent: $intent")
          }
          emitter.onNext(intent)
        }
      }
      // This ties the receiver's lifetime to the subscription, so unsubscribing removes it.
      emitter.setCancellation { unregisterReceiver(receiver) }
      registerReceiver(receiver, Intents.createFilter(*actions))
    },
    backpressureMode
  )
}
