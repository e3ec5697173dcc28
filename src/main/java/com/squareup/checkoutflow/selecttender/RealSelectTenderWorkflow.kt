package com.squareup.checkoutflow.selecttender

import com.squareup.checkoutflow.selecttender.SelectTenderScreenData.Event
import com.squareup.sdk.reader.api.R
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.StatelessWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacyintegration.makeLegacyWorkflowInput

/**
 * The select-tender screen: the amount due over its one option, split tender, which can be taken
 * when the bill may be split. Taking it ends with [SelectTenderResult.SplitTenderSelected], back
 * with [SelectTenderResult.BackSelected].
 */
class RealSelectTenderWorkflow @Inject constructor() :
  StatelessWorkflow<SelectTenderInput, SelectTenderResult, Screen<*, *>>(),
  SelectTenderWorkflow {

  override fun render(
    input: SelectTenderInput,
    context: RenderContext<Nothing, SelectTenderResult>
  ): Screen<*, *> = Screen(
      SelectTenderScreenData.KEY,
      SelectTenderScreenData(
          input.amountDue,
          listOf(SelectTenderScreenData.Option(R.string.split_tender, input.splitTenderEnabled))
      ),
      context.makeLegacyWorkflowInput { event: Event ->
        when (event) {
          is Event.TenderOptionSelected ->
            WorkflowAction.emitOutput(SelectTenderResult.SplitTenderSelected)
          Event.Back -> WorkflowAction.emitOutput(SelectTenderResult.BackSelected)
        }
      }
  )
}
