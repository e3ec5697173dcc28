package com.squareup.cardreader

import io.reactivex.Observable

/**
 * A two-way channel to one reader: inputs go in through send, and outputs come back on responses.
 */
interface SingleCardreaderMessenger {
  fun send(input: ReaderMessage.ReaderInput)

  val responses: Observable<ReaderMessage.ReaderOutput>

  fun connectionId(): CardreaderConnectionId
}
