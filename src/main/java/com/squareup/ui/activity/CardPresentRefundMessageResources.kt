/*
 * Pairs a title string resource and a message string resource with an error state for a
 * card-present refund reader result, and offers companion builders for each reader prompt. Every
 * of* prompt goes through retryableError and is tagged RETRY. In this file only fatalError yields
 * FATAL, and only empty yields NONE, with both ids left at 0.
 */
package com.squareup.ui.activity

import com.squareup.sdk.reader.api.R
import com.squareup.ui.activity.CardPresentRefundErrorState.FATAL
import com.squareup.ui.activity.CardPresentRefundErrorState.NONE
import com.squareup.ui.activity.CardPresentRefundErrorState.RETRY
import kotlin.jvm.JvmStatic

data class CardPresentRefundMessageResources(
  val titleId: Int,
  val messageId: Int,
  val errorState: CardPresentRefundErrorState
) {
  companion object {

    @JvmStatic
    fun empty(): CardPresentRefundMessageResources {
      // ReaderResult.authorizationOf attaches this to every successful authorization.
      return CardPresentRefundMessageResources(0, 0, NONE)
    }

    /**
     * messageId defaults to 0, so a caller such as ofRemoveCard can pass only a title.
     */
    fun retryableError(
      titleId: Int,
      messageId: Int = 0
    ): CardPresentRefundMessageResources {
      return CardPresentRefundMessageResources(titleId, messageId, RETRY)
    }

    @JvmStatic
    fun fatalError(): CardPresentRefundMessageResources {
      return CardPresentRefundMessageResources(
          R.string.cannot_process_refund_title,
          R.string.contactless_interface_unavailable_message,
          FATAL
      )
    }

    @JvmStatic fun ofActionRequired() = retryableError(
        R.string.contactless_action_required_title,
        R.string.contactless_action_required_message
    )

    @JvmStatic fun ofUnlockDevice() = retryableError(
        R.string.contactless_unlock_phone_to_pay_title,
        R.string.contactless_unlock_phone_and_try_again_message
    )

    @JvmStatic
    fun ofTapAgain(): CardPresentRefundMessageResources {
      return retryableError(
          R.string.contactless_tap_again_title,
          R.string.contactless_tap_again_message
      )
    }

    @JvmStatic
    fun ofNfcCollision(): CardPresentRefundMessageResources {
      return retryableError(
          R.string.contactless_one_card_title,
          R.string.contactless_one_card_message
      )
    }

    @JvmStatic
    fun ofTapNow(): CardPresentRefundMessageResources {
      // Reuses the tap-again strings rather than defining its own, so both prompts show the same
      // text.
      return ofTapAgain()
    }

    @JvmStatic
    fun ofRemoveCard(): CardPresentRefundMessageResources {
      return retryableError(R.string.please_remove_card_title)
    }

    @JvmStatic
    fun ofPleaseTapCard(): CardPresentRefundMessageResources {
      // Shares the remove-card title with ofRemoveCard but adds a tap refund message.
      return retryableError(
          R.string.please_remove_card_title,
          R.string.emv_request_tap_refund
      )
    }
  }
}
