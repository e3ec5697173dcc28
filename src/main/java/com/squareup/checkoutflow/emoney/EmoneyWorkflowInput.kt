/*
 * Charge amount given to the emoney workflow, along with minimum and Suica maximum amounts.
 */
package com.squareup.checkoutflow.emoney

import com.squareup.protos.common.Money

data class EmoneyWorkflowInput(
  val money: Money,
  val emoneyMin: Money,
  val suicaMax: Money
)
