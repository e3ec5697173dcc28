/*
 * Sends inputs to readers and exposes one shared stream of responses tagged with the connection
 * that produced them.
 */
package com.squareup.cardreader

import com.squareup.cardreader.ReaderMessage.ReaderInput
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import io.reactivex.Observable

interface CardreaderMessenger {
  fun send(payload: ReaderPayload<ReaderInput>)

  val responses: Observable<ReaderPayload<ReaderOutput>>

  fun asSingleCardreaderMessenger(
    connectionId: CardreaderConnectionId
  ): SingleCardreaderMessenger

  /**
   * Keeps only payloads whose readerId equals the given id, compared by its Int value, and strips
   * the tag.
   */
  fun responses(
    cardreaderId: CardreaderConnectionId
  ): Observable<ReaderOutput> = responses
    .filter { it.readerId == cardreaderId }
    .map<ReaderOutput> { it.message }
}
