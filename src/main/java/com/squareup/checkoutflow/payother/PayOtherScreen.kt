/*
 * Immutable rendering: the amount and tender name for the action bar, text resource ids, and the
 * back and charge callbacks.
 */
package com.squareup.checkoutflow.payother

import com.squareup.protos.common.Money
import shadow.com.squareup.workflow.legacy.V2Screen

data class PayOtherScreen(
  val amountDue: Money,
  val tenderTypeDisplayName: String,
  val disclaimerTextId: Int,
  val helperTextId: Int,
  val onBackSelected: (Unit) -> Unit,
  val onChargeSelected: (String) -> Unit
) : V2Screen
