/*
 * Turns card reader TMN messages into user-facing error text looked up through Res. Titles always
 * resolve to a string and fall back to a caller-supplied resource, while messages are null for any
 * code without dedicated text.
 */
package com.squareup.checkoutflow.emoney.paymentprocessing

import com.squareup.cardreader.lcr.CrsTmnMessage
import com.squareup.cardreader.lcr.CrsTmnMessage.TMN_MSG_COMMON_ERROR
import com.squareup.cardreader.lcr.CrsTmnMessage.TMN_MSG_DIFFERENT_CARD
import com.squareup.cardreader.lcr.CrsTmnMessage.TMN_MSG_EXCEEDED_LIMIT_AMOUNT
import com.squareup.cardreader.lcr.CrsTmnMessage.TMN_MSG_EXPIRED_CARD
import com.squareup.cardreader.lcr.CrsTmnMessage.TMN_MSG_INSUFFICIENT_BALANCE
import com.squareup.cardreader.lcr.CrsTmnMessage.TMN_MSG_INVALID_CARD
import com.squareup.cardreader.lcr.CrsTmnMessage.TMN_MSG_LOCKED_MOBILE_SERVICE
import com.squareup.cardreader.lcr.CrsTmnMessage.TMN_MSG_POLLING_TIMEOUT
import com.squareup.cardreader.lcr.CrsTmnMessage.TMN_MSG_READ_ERROR
import com.squareup.cardreader.lcr.CrsTmnMessage.TMN_MSG_SEVERAL_SUICA_CARD
import com.squareup.cardreader.lcr.CrsTmnMessage.TMN_MSG_WRITE_ERROR
import com.squareup.cardreader.lcr.CrsTmnMessage.TMN_MSG_WRONG_CARD_ERROR
import com.squareup.sdk.reader.api.R
import com.squareup.util.Res
import javax.inject.Inject

class EmoneyDisplayRequestTextHelper @Inject constructor(private val res: Res) {

  /**
   * Only a polling timeout gets its own title; every other message, including those listed below,
   * uses defaultErrorTitle, which must be a string resource id.
   */
  fun getErrorTitleForTmnMessage(
    tmnMessage: CrsTmnMessage,
    defaultErrorTitle: Int
  ) = when (tmnMessage) {
    TMN_MSG_POLLING_TIMEOUT -> res.getString(R.string.emoney_reader_timed_out)
    else -> res.getString(defaultErrorTitle)
  }

  /**
   * Returns null for unlisted codes, for example TMN_MSG_POLLING_TIMEOUT, so callers must handle a
   * missing message body.
   */
  fun getErrorMessageForTmnMessage(tmnMessage: CrsTmnMessage): String? = when (tmnMessage) {
    TMN_MSG_INSUFFICIENT_BALANCE -> res.getString(R.string.emoney_tmn_msg_insufficient_balance)
    TMN_MSG_SEVERAL_SUICA_CARD -> res.getString(R.string.emoney_tmn_msg_several_suica_card)
    TMN_MSG_READ_ERROR -> res.getString(R.string.emoney_tmn_msg_read_error)
    TMN_MSG_WRITE_ERROR -> res.getString(R.string.emoney_tmn_msg_write_error)
    TMN_MSG_INVALID_CARD -> res.getString(R.string.emoney_tmn_msg_invalid_card)
    // Both different-card codes share one text, so the user sees the same message for either.
    TMN_MSG_DIFFERENT_CARD, TMN_MSG_WRONG_CARD_ERROR ->
      res.getString(R.string.emoney_tmn_msg_different_card)
    TMN_MSG_COMMON_ERROR -> res.getString(R.string.emoney_tmn_msg_common_error)
    TMN_MSG_EXCEEDED_LIMIT_AMOUNT -> res.getString(R.string.emoney_tmn_msg_exceeded_limit_amount)
    TMN_MSG_EXPIRED_CARD -> res.getString(R.string.emoney_tmn_msg_expired_card)
    TMN_MSG_LOCKED_MOBILE_SERVICE -> res.getString(R.string.emoney_tmn_msg_locked_mobile_service)
    else -> null
  }
}
