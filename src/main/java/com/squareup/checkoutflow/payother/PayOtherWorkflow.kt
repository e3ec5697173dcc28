package com.squareup.checkoutflow.payother

import android.os.Parcelable
import com.squareup.container.PosLayering
import com.squareup.protos.client.bills.OtherTender.OtherTenderType
import com.squareup.protos.common.Money
import kotlinx.parcelize.Parcelize
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

/** Records a payment of another kind (a third party card, a check, ...) for the amount due. */
interface PayOtherWorkflow : Workflow<PayOtherInput, PayOtherOutput, Map<PosLayering, Screen<*, *>>>

/** The amount to record, the kind of other tender and the name it is shown under. */
@Parcelize
data class PayOtherInput(
  val amount: Money,
  val type: OtherTenderType,
  val tenderName: String
) : Parcelable

sealed class PayOtherOutput {
  /** Back: nothing recorded. */
  object Cancel : PayOtherOutput()

  /** The seller confirmed, with the note typed in. */
  data class RecordPayment(val note: String) : PayOtherOutput()
}
