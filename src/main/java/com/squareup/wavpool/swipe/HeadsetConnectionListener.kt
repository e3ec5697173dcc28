package com.squareup.wavpool.swipe

import io.reactivex.Observable

/**
 * Tells whether something is plugged into the headset jack (a card reader on the audio jack is),
 * and whether it has a microphone input.
 */
interface HeadsetConnectionListener {
  fun onHeadsetStateChanged(): Observable<HeadsetConnectionState>
}
