/*
 * Each stream filters CardReaderListeners.tmnEvents() with ofType, which passes on only events of
 * the named class, cast to that class. Nothing is cached: both properties use getters and the four
 * methods build their results on the spot, so every read or call returns a new filtered Observable
 * over tmnEvents(). An event reaches only the streams whose class it is an instance of, and each
 * stream drops events of every other kind.
 */
package com.squareup.tmn

import com.squareup.cardreader.CardReaderListeners
import com.squareup.dipper.events.TmnEvent.OnTmnAudioRequestEvent
import com.squareup.dipper.events.TmnEvent.OnTmnAuthRequest
import com.squareup.dipper.events.TmnEvent.OnTmnCompletionEvent
import com.squareup.dipper.events.TmnEvent.OnTmnDataToTmnEvent
import com.squareup.dipper.events.TmnEvent.OnTmnDisplayRequestEvent
import com.squareup.dipper.events.TmnEvent.OnTmnWriteNotify
import io.reactivex.Observable
import javax.inject.Inject

/** Splits the card readers' e-money events into one stream per kind. */
class RealTmnObservablesHelper @Inject constructor(
  private val cardReaderListeners: CardReaderListeners
) : TmnObservablesHelper {
  /**
   * This is a getter, not a stored value, so each read builds a fresh filter.
   */
  override val displayRequestObservable: Observable<OnTmnDisplayRequestEvent>
    get() = cardReaderListeners.tmnEvents().ofType(OnTmnDisplayRequestEvent::class.java)

  override val tmnAuthRequest: Observable<OnTmnAuthRequest>
    get() = cardReaderListeners.tmnEvents().ofType(OnTmnAuthRequest::class.java)

  override fun getAudioRequestObservable(): Observable<OnTmnAudioRequestEvent> =
    cardReaderListeners.tmnEvents().ofType(OnTmnAudioRequestEvent::class.java)

  override fun getOnTmnDataToTmnObservable(): Observable<OnTmnDataToTmnEvent> =
    cardReaderListeners.tmnEvents().ofType(OnTmnDataToTmnEvent::class.java)

  override fun getOnTmnCompletionObservable(): Observable<OnTmnCompletionEvent> =
    cardReaderListeners.tmnEvents().ofType(OnTmnCompletionEvent::class.java)

  override fun getOnTmnWriteNotifyObservable(): Observable<OnTmnWriteNotify> =
    cardReaderListeners.tmnEvents().ofType(OnTmnWriteNotify::class.java)
}
