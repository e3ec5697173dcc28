/*
 * Maps card reader TMN audio codes and brand ids to named sound files and hands them to an
 * injected BrandAudioPlayer. Call initialize with the transaction's brand first. It initializes
 * the player and prepares that brand's success sound. After that, playTmnAudioMessage plays
 * sounds, stopAudio stops them, and shutDown shuts the player down.
 */
package com.squareup.tmn.audio

import com.squareup.brandaudio.BrandAudioPlayer
import com.squareup.cardreader.lcr.CrsTmnAudio
import com.squareup.cardreader.lcr.CrsTmnAudio.TMN_AUDIO_FAILURE
import com.squareup.cardreader.lcr.CrsTmnAudio.TMN_AUDIO_ID_SUCCESS
import com.squareup.cardreader.lcr.CrsTmnAudio.TMN_AUDIO_QP_SUCCESS
import com.squareup.cardreader.lcr.CrsTmnAudio.TMN_AUDIO_RE_TOUCH_LOOP
import com.squareup.cardreader.lcr.CrsTmnAudio.TMN_AUDIO_SUICA_SUCCESS
import com.squareup.cardreader.lcr.CrsTmnAudio.TMN_AUDIO_SUICA_SUCCESS_2
import com.squareup.cardreader.lcr.CrsTmnBrandId
import com.squareup.cardreader.lcr.CrsTmnBrandId.TMN_BRAND_ID_ID
import com.squareup.cardreader.lcr.CrsTmnBrandId.TMN_BRAND_ID_QUICPAY
import com.squareup.cardreader.lcr.CrsTmnBrandId.TMN_BRAND_ID_SUICA
import javax.inject.Inject

internal class TmnAudioPlayer @Inject constructor(private val tmnAudioPlayer: BrandAudioPlayer) {
  internal fun initialize(brandId: CrsTmnBrandId) {
    tmnAudioPlayer.initialize()

    // Only QuicPay, iD and Suica get a sound prepared here. Suica's second success sound is never
    // prepared, though it can still be played.
    getSuccessSound(brandId)?.let { tmnAudioPlayer.prepareAudio(it) }
  }

  internal fun shutDown() {
    tmnAudioPlayer.shutDown()
  }

  internal fun playTmnAudioMessage(tmnAudioMessage: CrsTmnAudio) {
    // Audio codes not listed below fall through to the empty else branch and play nothing.
    when (tmnAudioMessage) {
      TMN_AUDIO_QP_SUCCESS -> tmnAudioPlayer.playBrandAudioMessage(QP_SUCCESS)

      TMN_AUDIO_ID_SUCCESS -> tmnAudioPlayer.playBrandAudioMessage(ID_SUCCESS)

      TMN_AUDIO_SUICA_SUCCESS -> tmnAudioPlayer.playBrandAudioMessage(SUICA_SUCCESS)

      TMN_AUDIO_SUICA_SUCCESS_2 -> tmnAudioPlayer.playBrandAudioMessage(SUICA_SUCCESS2)

      TMN_AUDIO_FAILURE -> tmnAudioPlayer.playBrandAudioMessage(ERROR)

      // The re-touch prompt is the only message played with the second argument set to true.
      TMN_AUDIO_RE_TOUCH_LOOP -> tmnAudioPlayer.playBrandAudioMessage(RETOUCH_WITH_VOICE, true)

      else -> {
        // Not Supported
      }
    }
  }

  internal fun stopAudio() {
    tmnAudioPlayer.stopAudio()
  }

  /**
   * A null result for any other brand makes initialize skip preparation.
   */
  private fun getSuccessSound(brandId: CrsTmnBrandId): String? = when (brandId) {
    TMN_BRAND_ID_QUICPAY -> QP_SUCCESS
    TMN_BRAND_ID_ID -> ID_SUCCESS
    TMN_BRAND_ID_SUICA -> SUICA_SUCCESS
    else -> null
  }

  companion object {
    const val QP_SUCCESS = "qp_success.mp3"
    const val SUICA_SUCCESS = "suica_success.mp3"
    const val SUICA_SUCCESS2 = "suica_success2.mp3"
    const val ID_SUCCESS = "id_success.mp3"
    const val ERROR = "error.mp3"
    const val RETOUCH_WITH_VOICE = "retouch_with_voice.mp3"
  }
}
