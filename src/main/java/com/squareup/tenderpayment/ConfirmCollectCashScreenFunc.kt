/*
 * Produces the screen map for the collect-cash confirmation. The select-method screen built from
 * its data sits underneath, and a collect-cash dialog with the given dialog data sits on top. That
 * dialog's events are handled by ConfirmCollectCashEventHandler against the same workflow.
 */
package com.squareup.tenderpayment

import com.squareup.container.PosLayering
import rx.functions.Func2
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

internal class ConfirmCollectCashScreenFunc(
  val workflow: RealSelectMethodWorkflow
) : Func2<ConfirmCollectCashDialog.ScreenData, SelectMethod.ScreenData, Map<PosLayering, Screen<*, *>>> {
  override fun call(
    screenData: ConfirmCollectCashDialog.ScreenData,
    selectMethodData: SelectMethod.ScreenData
  ): Map<PosLayering, Screen<*, *>> {
    val selectMethodScreen = workflow.selectMethodScreenForBackground(selectMethodData)
    return SelectMethod.dialogStack(
        selectMethodScreen,
        ConfirmCollectCashDialogScreen(
            screenData,
            WorkflowInput(ConfirmCollectCashEventHandler(this))
        )
    )
  }
}
