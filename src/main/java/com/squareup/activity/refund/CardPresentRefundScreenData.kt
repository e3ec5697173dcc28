/*
 * Immutable view data for the card-present refund screen. Companion factories build fresh screens:
 * a tap or dip prompt from the refund data, a retryable error, and a card-removal prompt. Instance
 * copy methods derive error and completion screens from the current one and keep any field they do
 * not override, such as total. Only copyForScreenComplete sets stopListeningToScreenDataNow, and
 * both error copies clear it.
 */
package com.squareup.activity.refund

import com.squareup.glyph.GlyphTypeface.Glyph
import com.squareup.glyph.GlyphTypeface.Glyph.CIRCLE_WARNING
import com.squareup.glyph.GlyphTypeface.Glyph.HUD_CHIP_CARD_NOT_USABLE
import com.squareup.protos.common.Money
import com.squareup.receiving.FailureMessage
import com.squareup.sdk.reader.api.R
import com.squareup.ui.activity.CardPresentRefundErrorState
import com.squareup.ui.activity.CardPresentRefundErrorState.NONE
import com.squareup.ui.activity.CardPresentRefundMessageResources
import com.squareup.util.Res

import kotlin.jvm.JvmStatic

data class CardPresentRefundScreenData @Suppress("unused") constructor(
  val glyph: Glyph,
  val title: String,
  val message: String = "",
  val cardPresentRefundErrorState: CardPresentRefundErrorState = NONE,
  val stopListeningToScreenDataNow: Boolean = false,
  val total: Money? = null
) {
  companion object {
    @JvmStatic
    fun fromRefundData(
      refundData: RefundData,
      glyph: Glyph,
      res: Res
    ): CardPresentRefundScreenData = with(refundData) {
      // Brand and last four come from the first tender needing card authorization and fill the
      // "brand" and "last_four" placeholders.
      with(firstTenderRequiringCardAuthorization) {
        CardPresentRefundScreenData(
            glyph = glyph,
            title = res.phrase(R.string.refund_tap_dip_title)
                .put("brand", cardBrand)
                .put("last_four", cardLastFour)
                .format()
                .toString(),
            message = res.getString(R.string.refund_tap_dip_message),
            total = refundMoney
        )
      }
    }

    @JvmStatic
    fun fromRetryableError(
      messageResources: CardPresentRefundMessageResources,
      glyph: Glyph,
      res: Res
    ): CardPresentRefundScreenData {
      return CardPresentRefundScreenData(
          glyph = glyph,
          title = res.getString(messageResources.titleId),
          message = if (messageResources.messageId != 0) {
            res.getString(messageResources.messageId)
          } else {
            ""
          }
      )
    }

    /**
     * The error state stays NONE and the message stays empty by default.
     */
    @JvmStatic fun awaitingCardRemoval(res: Res): CardPresentRefundScreenData {
      return CardPresentRefundScreenData(
          glyph = HUD_CHIP_CARD_NOT_USABLE,
          title = res.getString(R.string.please_remove_card_title)
      )
    }
  }

  fun copyForRetryableError(
    messageResources: CardPresentRefundMessageResources,
    res: Res
  ): CardPresentRefundScreenData {
    // Glyph and total are carried over from the current screen, and only the text and the error
    // state change.
    return copy(
        title = res.getString(messageResources.titleId),
        message = if (messageResources.messageId != 0) res.getString(messageResources.messageId) else "",
        cardPresentRefundErrorState = messageResources.errorState,
        stopListeningToScreenDataNow = false
    )
  }

  fun copyForFatalError(
    messageResources: CardPresentRefundMessageResources,
    res: Res
  ): CardPresentRefundScreenData {
    // The glyph is replaced with a warning, and the error state is set to FATAL whatever
    // messageResources.errorState holds.
    return copy(
        glyph = CIRCLE_WARNING,
        title = res.getString(messageResources.titleId),
        message = res.getString(messageResources.messageId),
        cardPresentRefundErrorState = CardPresentRefundErrorState.FATAL,
        stopListeningToScreenDataNow = false
    )
  }

  fun copyForScreenComplete(): CardPresentRefundScreenData {
    // This is the only place the flag becomes true, and all other fields are kept.
    return copy(stopListeningToScreenDataNow = true)
  }

  fun toFailureMessage(): FailureMessage {
    // The result is non-retryable whatever the screen's error state is.
    return FailureMessage(title, message, retryable = false)
  }
}
