/*
 * Turns headset-plug and audio-becoming-noisy broadcasts into a stream of headset connection
 * states, logging each intent at debug level. The stream is built once, on first use, and every
 * caller shares it.
 */
package com.squareup.wavpool.swipe

import android.app.Application
import android.content.Intent
import android.media.AudioManager
import com.squareup.util.rx2.registerForIntents
import io.reactivex.Observable
import javax.inject.Inject
import shadow.timber.log.Timber

class AndroidHeadsetConnectionListener
@Inject internal constructor(
  private val application: Application
) : HeadsetConnectionListener {

  // Lazy, so the receiver registers only on the first call; the stream starts from a disconnected
  // state, and replay(1).autoConnect() keeps that single registration alive once subscribed and
  // gives later subscribers the latest state.
  private val onHeadsetStateChangedSource by lazy {
      application.registerForIntents(
          Intent.ACTION_HEADSET_PLUG, AudioManager.ACTION_AUDIO_BECOMING_NOISY
      ).map { intent ->
        val state = intent.getIntExtra("state", 0)
        val microphone = intent.getIntExtra("microphone", 0)
        log(intent.action, state, microphone)

        // A missing extra reads as 0, so an intent without a state extra maps to disconnected; the
        // microphone counts only when connected, so state=0 with microphone=1 gives (false,
        // false).
        val connected = state != 0
        val hasMicrophone = connected && microphone != 0

        HeadsetConnectionState(connected, hasMicrophone)
      }
          .startWith(HeadsetConnectionState(false, false))
          .replay(1)
          .autoConnect()
  }

  override fun onHeadsetStateChanged(): Observable<HeadsetConnectionState> =
      onHeadsetStateChangedSource

  internal fun log(
    action: String?,
    state: Int,
    microphone: Int
  ) {
    Timber.d("HeadsetReceiver action=$action, state=$state, microphone=$microphone")
  }
}
