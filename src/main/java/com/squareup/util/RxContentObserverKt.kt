@file:JvmName("RxContentObserverKt")

package com.squareup.util

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper

import rx.Emitter.BackpressureMode
import rx.Observable
import rx.functions.Action1

/**
 * Observes [ContentResolver] for changes on [contentUri]. The return [Observable] will continue
 * watching indefinitely until [Subscriber.unsubscribe] is called on any subscribed [Observer].
 *
 * The observable emits an initial `Unit` when subscribing, then one for each change.
 *
 * @param contentUri            the Uri to watch for changes
 * @param notifyForDescendants  If true, changes to URIs beginning with contentUri
 *                              will also trigger notifications.
 *                              See [ContentObserver.onChange]
 * @param backpressureMode      see [Emitter.BackpressureMode]
 */
fun ContentResolver.listenForChanges(
  contentUri: Uri,
  notifyForDescendants: Boolean = true,
  backpressureMode: BackpressureMode = BackpressureMode.ERROR
): Observable<Unit> {
  // startWith emits its Unit before this source subscribes, which lets consumers read the current
  // state once straight away.
  return Observable.create<Unit>(Action1 { emitter ->
    val contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
      override fun onChange(selfChange: Boolean) {
        emitter.onNext(Unit)
      }

      // Both overloads emit the same Unit and drop the uri, so subscribers cannot tell which
      // descendant URI changed.
      override fun onChange(selfChange: Boolean, uri: Uri?) {
        emitter.onNext(Unit)
      }
    }
    // Cancellation is set before registering, so unsubscribing always removes the observer.
    emitter.setCancellation { unregisterContentObserver(contentObserver) }
    registerContentObserver(contentUri, notifyForDescendants, contentObserver)
  }, backpressureMode).startWith(Unit)
}
