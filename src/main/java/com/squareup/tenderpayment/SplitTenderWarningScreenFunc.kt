/*
 * Builds the screen map for the split-tender warning. The select-method screen rendered from the
 * given data forms the background, and a warning dialog on top reports its dismissal to the
 * workflow through SplitTenderWarningDismissedHandler.
 */
package com.squareup.tenderpayment

import com.squareup.container.PosLayering
import rx.functions.Func1
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

internal class SplitTenderWarningScreenFunc(
  val workflow: RealSelectMethodWorkflow
) : Func1<SelectMethod.ScreenData, Map<PosLayering, Screen<*, *>>> {
  override fun call(
    selectMethodData: SelectMethod.ScreenData
  ): Map<PosLayering, Screen<*, *>> {
    return SelectMethod.dialogStack(
        workflow.selectMethodScreenForBackground(selectMethodData),
        SplitTenderWarningDialogScreen(
            WorkflowInput(SplitTenderWarningDismissedHandler(this))
        )
    )
  }
}
