/*
 * Describes a tender option: a tap name, title and enabled-state functions computed from checkout
 * display data, and the workflow that turns option input into a result while rendering screens by
 * layer.
 */
package com.squareup.checkoutflow.selecttender.tenderoption

import com.squareup.analytics.RegisterTapName
import com.squareup.container.PosLayering
import com.squareup.protos.common.Money
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

data class UpdatedTenderOption(
  val tapName: RegisterTapName,
  val titleStrategy: (DisplayData) -> String,
  val isEnabledStrategy: (DisplayData) -> Boolean,
  val workflow: Workflow<TenderOptionInput, TenderOptionResult, Map<PosLayering, Screen<*, *>>>
) {
  /**
   * One snapshot is passed to both strategy functions; the minimum and maximum let them compare
   * amountToCollect against transaction limits.
   */
  data class DisplayData(
    val amountToCollect: Money,
    val isSplitTender: Boolean,
    val isConnectedToInternet: Boolean,
    val isInOfflineMode: Boolean,
    val transactionMaximum: Money,
    val transactionMinimum: Money,
    val isBuyerCheckoutEnabled: Boolean
  )
}
