/*
 * Names the TMN audio cues for transaction outcomes as plain constants.
 */
package com.squareup.cardreader

enum class TmnAudio {
    TMN_AUDIO_QP_SUCCESS, TMN_AUDIO_ID_SUCCESS, TMN_AUDIO_SUICA_SUCCESS, TMN_AUDIO_SUICA_SUCCESS_2, TMN_AUDIO_FAILURE, TMN_AUDIO_RE_TOUCH_LOOP
}
