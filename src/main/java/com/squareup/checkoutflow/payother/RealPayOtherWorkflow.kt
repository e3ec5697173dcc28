/*
 * Renders the pay-other tender screen in the card layer and turns its two callbacks into workflow
 * outputs. render builds a PayOtherScreen from the input's amount and tender name, and chooses
 * disclaimer and helper string ids from the tender type. Back sends Cancel, and charge sends
 * RecordPayment carrying the value the screen passes in. No state is kept, so every render
 * rebuilds the screen from props alone.
 */
package com.squareup.checkoutflow.payother

import com.squareup.checkoutflow.payother.PayOtherOutput.Cancel
import com.squareup.checkoutflow.payother.PayOtherOutput.RecordPayment
import com.squareup.container.PosLayering
import com.squareup.container.PosLayering.CARD
import com.squareup.container.toPosLayer
import com.squareup.protos.client.bills.OtherTender.OtherTenderType
import com.squareup.protos.client.bills.OtherTender.OtherTenderType.CUSTOM
import com.squareup.protos.client.bills.OtherTender.OtherTenderType.DEBIT_OR_CREDIT
import com.squareup.protos.client.bills.OtherTender.OtherTenderType.MERCHANT_GIFT_CARD
import com.squareup.protos.client.bills.OtherTender.OtherTenderType.THIRD_PARTY_CARD
import com.squareup.sdk.reader.api.R
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.StatelessWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

/**
 * A workflow that can render a pay-other screen, and whose output is the result of
 * interacting with that screen: either the user payed other, or they cancelled the workflow.
 */
class RealPayOtherWorkflow @Inject constructor() : StatelessWorkflow<PayOtherInput, PayOtherOutput, Map<PosLayering, Screen<*, *>>>(),
    PayOtherWorkflow {
  override fun render(
    props: PayOtherInput,
    context: RenderContext<Nothing, PayOtherOutput>
  ): Map<PosLayering, Screen<*, *>> {
    // Each action only returns an output and never changes state (the state type is Nothing). So a
    // callback from the screen ends this workflow's interaction with one output.
    val screen = context.makeActionSink<WorkflowAction<Nothing, PayOtherOutput>>().run {
      PayOtherScreen(
          amountDue = props.amount,
          tenderTypeDisplayName = props.tenderName,
          disclaimerTextId = disclaimerTextForPayOtherTenderScreen(props.type),
          helperTextId = helperIdForPayOtherTenderScreen(props.type),
          onBackSelected = { send(WorkflowAction { Cancel }) },
          onChargeSelected = { input -> send(WorkflowAction { RecordPayment(input) }) }
      )
    }
    // The legacy workflow input is disabled because the screen reports back only through the
    // callbacks built above.
    return Screen(PayOtherScreen::class.asLegacyScreenKey(""), screen, WorkflowInput.disabled())
        .toPosLayer(CARD)
  }

  /**
   * DEBIT_OR_CREDIT and THIRD_PARTY_CARD share the card disclaimer. Every other type, including
   * CUSTOM and MERCHANT_GIFT_CARD, gets the record-other disclaimer.
   */
  private fun disclaimerTextForPayOtherTenderScreen(otherTenderType: OtherTenderType):
      Int =
    when (otherTenderType) {
      DEBIT_OR_CREDIT, THIRD_PARTY_CARD -> R.string.third_party_card_disclaimer
      else -> R.string.record_other_tender_disclaimer
    }

  /**
   * Return a user friendly string ID given the other tender type.
   */
  private fun helperIdForPayOtherTenderScreen(otherTenderType: OtherTenderType):
      Int =
    when (otherTenderType) {
      // For example, THIRD_PARTY_CARD gets any_amount_over, the same id as DEBIT_OR_CREDIT. Any
      // type not named here gets -1 instead of a resource id, so callers must check for -1 before
      // looking it up.
      MERCHANT_GIFT_CARD -> R.string.record_other_gift_card
      DEBIT_OR_CREDIT, THIRD_PARTY_CARD -> R.string.any_amount_over
      CUSTOM -> R.string.record_miscellaneous_forms_of_payment
      else -> -1 // helper string is not needed for this tender type
    }
}
