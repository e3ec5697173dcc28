/*
 * Builds the card-layer pay-other tender screen from the state and turns its clicks into workflow
 * events. The tender's legacy type ID selects the helper and disclaimer strings. A charge click
 * sends OnRecord with the typed note, and cancel sends OnCancel.
 */
package com.squareup.tenderpayment

import com.squareup.container.PosLayering
import com.squareup.container.toPosLayer
import com.squareup.protos.client.bills.OtherTender
import shadow.com.squareup.workflow.legacy.Renderer
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.WorkflowPool

internal object PayOtherRenderer : Renderer<PayOtherState, PayOtherEvent, Map<PosLayering, Screen<*, *>>> {
  override fun render(
    state: PayOtherState,
    workflow: WorkflowInput<PayOtherEvent>,
    workflows: WorkflowPool
  ): Map<PosLayering, Screen<*, *>> {
    // The !! throws NullPointerException if fromValue returns null for this ID.
    val type = OtherTender.OtherTenderType.fromValue(state.tender.legacy_other_tender_type_id)!!
    val helperTextId = helperIdForPayOtherTenderScreen(type)
    val disclaimerTextId = disclaimerTextForPayOtherTenderScreen(type)
    // The screen gets its own input, and its events are translated rather than forwarded.
    val screen = PayOtherTenderScreen(
        PayOtherTender.ScreenData(
            amountDue = state.amount,
            tenderTypeDisplayName = state.displayName,
            disclaimerTextId = disclaimerTextId,
            helperTextId = helperTextId
        ), WorkflowInput<PayOtherTender.Event> { event ->
      when (event) {
        is PayOtherTender.Event.ChargeClicked -> {
          workflow.sendEvent(PayOtherEvent.OnRecord(event.noteText))
        }
        PayOtherTender.Event.CancelOtherTender -> {
          workflow.sendEvent(PayOtherEvent.OnCancel)
        }
      }
    })
    return screen.toPosLayer(PosLayering.CARD)
  }
}
