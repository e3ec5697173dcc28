package com.squareup.checkoutflow.emoney

import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.okio.Buffer

/** The steps of the e-money flow: the buyer picks a brand, or checks a card's balance. */
sealed class EmoneyWorkflowState {
  object BrandSelection : EmoneyWorkflowState()
  object CheckBalance : EmoneyWorkflowState()

  /** The step's name, which [start] reads back. */
  fun toSnapshot(): Snapshot = Snapshot.write { it.writeUtf8WithLength(javaClass.simpleName) }

  companion object {
    fun start(snapshot: Snapshot): EmoneyWorkflowState =
      when (val name = Buffer().write(snapshot.bytes).readUtf8WithLength()) {
        BrandSelection.javaClass.simpleName -> BrandSelection
        CheckBalance.javaClass.simpleName -> CheckBalance
        else -> throw IllegalArgumentException("Unknown e-money step $name")
      }
  }
}
