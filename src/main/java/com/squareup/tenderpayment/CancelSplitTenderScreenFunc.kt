/*
 * Builds the screen map for the cancel-split-tender dialog. The select-method screen, built from
 * the given data, is the background layer, and a cancel dialog sits on top of it. The dialog's
 * events go back through CancelSplitTenderEventHandler, which calls this object's workflow.
 */
package com.squareup.tenderpayment

import com.squareup.cancelsplit.CancelSplitTenderTransactionDialog
import com.squareup.cancelsplit.CancelSplitTenderTransactionDialogScreen
import com.squareup.container.PosLayering
import rx.functions.Func1
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

internal class CancelSplitTenderScreenFunc(
  val workflow: RealSelectMethodWorkflow
) : Func1<SelectMethod.ScreenData, Map<PosLayering, Screen<*, *>>> {
  override fun call(data: SelectMethod.ScreenData): Map<PosLayering, Screen<*, *>> {
    // Four string resource ids plus the workflow transaction's amount due, formatted on each call
    // so the dialog shows the current balance.
    val dialogData = CancelSplitTenderTransactionDialog.ScreenData(
        com.squareup.sdk.reader.api.R.string.cancel_transaction,
        com.squareup.sdk.reader.api.R.string.keep,
        com.squareup.sdk.reader.api.R.string.cancel_split_tender_transaction_title,
        com.squareup.sdk.reader.api.R.string.cancel_split_tender_transaction_message,
        workflow.moneyFormatter.format(workflow.transaction.amountDue).toString()
    )
    // The handler is given this screen function so it reaches the same workflow that built the
    // background.
    return SelectMethod.dialogStack(
        workflow.selectMethodScreenForBackground(data),
        CancelSplitTenderTransactionDialogScreen(
            dialogData,
            WorkflowInput(CancelSplitTenderEventHandler(this))
        )
    )
  }
}
