package com.squareup.util

import com.squareup.protos.client.bills.Refund

/**
 * The reason a refund shows: the seller's own words. The reason options carry no name of their
 * own (UNKNOWN_REASON, OTHER_REASON); a reason without words shows the option's default, the
 * empty text, which callers replace with their own heading.
 */
fun getReasonName(
  reasonOption: Refund.ReasonOption?,
  reason: String?,
  res: Res,
  uppercase: Boolean
): String {
  val name = reason.orEmpty()
  return if (uppercase) name.toUpperCase() else name
}
