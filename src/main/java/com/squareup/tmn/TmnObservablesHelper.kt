package com.squareup.tmn

import com.squareup.dipper.events.TmnEvent.OnTmnAudioRequestEvent
import com.squareup.dipper.events.TmnEvent.OnTmnAuthRequest
import com.squareup.dipper.events.TmnEvent.OnTmnCompletionEvent
import com.squareup.dipper.events.TmnEvent.OnTmnDataToTmnEvent
import com.squareup.dipper.events.TmnEvent.OnTmnDisplayRequestEvent
import com.squareup.dipper.events.TmnEvent.OnTmnWriteNotify
import io.reactivex.Observable

/**
 * The reader's e-money (TMN) events, one stream per kind, for the workflows that drive a
 * transaction and show its progress.
 */
interface TmnObservablesHelper {
  /** What the reader asks to show: waiting, processing, results and errors, with the balance. */
  val displayRequestObservable: Observable<OnTmnDisplayRequestEvent>

  /** The card data the reader sends to be authorized by the server. */
  val tmnAuthRequest: Observable<OnTmnAuthRequest>

  fun getAudioRequestObservable(): Observable<OnTmnAudioRequestEvent>

  fun getOnTmnDataToTmnObservable(): Observable<OnTmnDataToTmnEvent>

  fun getOnTmnCompletionObservable(): Observable<OnTmnCompletionEvent>

  fun getOnTmnWriteNotifyObservable(): Observable<OnTmnWriteNotify>
}
