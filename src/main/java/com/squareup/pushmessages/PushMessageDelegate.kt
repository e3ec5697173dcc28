package com.squareup.pushmessages

import io.reactivex.Observable

/**
 * Hands on the push messages that the device receives, by their kind.
 */
interface PushMessageDelegate {
  fun <T : PushMessage> observe(messageType: Class<T>): Observable<T>
}
