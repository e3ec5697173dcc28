package com.squareup.buyercheckout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.squareup.sdk.reader.api.R

/**
 * What the payment prompt shows online (tap, insert or swipe, with the card moving into its slot) and
 * offline (swipe or insert only, no tap and no card).
 */
internal enum class PaymentPromptScreenState(
  @DrawableRes val paymentTypeIconRes: Int,
  @StringRes val paymentTypeTextRes: Int,
  val cardVisibility: Boolean,
  val animateCard: Boolean
) {
  ONLINE(R.drawable.icon_contactless_border_336, R.string.payment_prompt_all_options, true, true),
  OFFLINE(R.drawable.icon_triangle_warning_24, R.string.payment_prompt_swipe_and_insert, false, false)
}
