package com.squareup.securetouch.accessibility

import android.app.Application
import android.speech.tts.TextToSpeech
import com.squareup.buyer.language.BuyerLocaleOverride
import java.util.Locale
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Speaks the accessible PIN pad's audio in the buyer's language, one utterance at a time on
 * [executor]; a new one cuts off the one still speaking. The speech engine starts on first use.
 */
class SecureTouchAccessibilityPinEntryAudioPlayer @Inject constructor(
  private val buyerLocaleOverride: BuyerLocaleOverride,
  private val executor: Executor,
  private val application: Application
) {
  private var speech: TextToSpeech? = null
  private var ready = false
  private var pending: String? = null
  private var pendingLocale: Locale? = null

  internal fun maybePlayAudio(audio: SecureTouchAccessibilityPinEntryAudio?) {
    if (audio == null) return
    val text = buyerLocaleOverride.buyerRes.getString(audio.textId)
    val locale = buyerLocaleOverride.buyerLocale
    executor.execute {
      val engine = speech ?: TextToSpeech(application) { status ->
        executor.execute {
          ready = status == TextToSpeech.SUCCESS
          if (ready) pendingLocale?.let { speech?.language = it }
          pending?.takeIf { ready }?.let { speak(it) }
          pending = null
        }
      }.also { speech = it }
      engine.language = locale
      if (ready) speak(text) else {
        pending = text
        pendingLocale = locale
      }
    }
  }

  fun destroy() {
    executor.execute {
      speech?.shutdown()
      speech = null
      ready = false
      pending = null
    }
  }

  private fun speak(text: String) {
    speech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
  }
}
