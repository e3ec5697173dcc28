/*
 * Wraps a broadcast receiver in an Observable that emits each intent for the given actions while
 * subscribed, and unregisters the receiver on disposal.
 */
package com.squareup.util.rx2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.Observable

fun Context.registerForIntents(vararg actions: String): Observable<Intent> {
  return Observable.create<Intent> {
    val receiver = object : BroadcastReceiver() {
      override fun onReceive(
        context: Context,
        intent: Intent
      ) {
        // The filter is built from these same actions, so any other action throws here instead of
        // being emitted.
        if (!actions.contains(intent.action)) {
          throw IllegalStateException("Received unexpected intent: $intent")
        }
        it.onNext(intent)
      }
    }
    it.setCancellable { unregisterReceiver(receiver) }

    val filter = IntentFilter()
    actions.forEach(filter::addAction)

    registerReceiver(receiver, filter)
  }
}
