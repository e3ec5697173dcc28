/*
 * Exposes change notifications for a content URI as a Flowable of Unit: one Unit is emitted at
 * subscription through startWith, then one for each change, with the callbacks run on the main
 * looper.
 */
package com.squareup.util.rx2

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

fun ContentResolver.listenForChanges(
  contentUri: Uri,
  notifyForDescendants: Boolean = true,
  backpressureStrategy: BackpressureStrategy = BackpressureStrategy.ERROR
): Flowable<Unit> {
  return Flowable.create<Unit>({
    val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
      override fun onChange(selfChange: Boolean) = it.onNext(Unit)
      override fun onChange(
        selfChange: Boolean,
        uri: Uri?
      ) {
        it.onNext(Unit)
      }
    }
    // Set before registering, so disposing the subscription unregisters the observer.
    it.setCancellable { unregisterContentObserver(observer) }
    registerContentObserver(contentUri, notifyForDescendants, observer)
  }, backpressureStrategy).startWith(Unit)
}
