/*
 * Holds the title, link span data and limit-bypass flag for manual card entry.
 */
package com.squareup.checkoutflow.selecttender.tenderoption

import com.squareup.cnp.LinkSpanData

data class ManualCardEntryScreenData(
  val title: String,
  val linkSpanData: LinkSpanData,
  val ignoreTransactionLimits: Boolean
)
