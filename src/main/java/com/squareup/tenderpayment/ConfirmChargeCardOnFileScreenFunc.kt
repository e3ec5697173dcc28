/*
 * Combines the charge-card-on-file dialog data with the select-method screen data into one screen
 * map. The select-method screen is the background layer and the confirmation dialog sits above it.
 * Dialog events go back to this object's workflow through ConfirmChargeCardOnFileEventHandler.
 */
package com.squareup.tenderpayment

import com.squareup.container.PosLayering
import rx.functions.Func2
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

internal class ConfirmChargeCardOnFileScreenFunc(
  val workflow: RealSelectMethodWorkflow
) : Func2<ConfirmChargeCardOnFileDialog.ScreenData, SelectMethod.ScreenData, Map<PosLayering, Screen<*, *>>> {
  override fun call(
    confirmChargeCardOnFileScreenData: ConfirmChargeCardOnFileDialog.ScreenData,
    selectMethodData: SelectMethod.ScreenData
  ): Map<PosLayering, Screen<*, *>> {
    val selectMethodScreen = workflow.selectMethodScreenForBackground(selectMethodData)
    return SelectMethod.dialogStack(
        selectMethodScreen,
        ConfirmChargeCardOnFileDialogScreen(
            confirmChargeCardOnFileScreenData,
            WorkflowInput(ConfirmChargeCardOnFileEventHandler(this)))
    )
  }
}
