/*
 * Runs a two-state e-money flow that moves between brand selection and a balance check. It starts
 * in BrandSelection unless a snapshot is given, and it saves state through toSnapshot. In brand
 * selection, a chosen brand or a cancel goes up as output, while a balance request switches state.
 * The balance check always uses Suica; completing it emits Complete, and cancelling it returns to
 * brand selection.
 */
package com.squareup.checkoutflow.emoney

import com.squareup.checkoutflow.emoney.brandselection.EmoneyBrandSelectionInput
import com.squareup.checkoutflow.emoney.brandselection.EmoneyBrandSelectionResult
import com.squareup.checkoutflow.emoney.brandselection.EmoneyBrandSelectionWorkflow
import com.squareup.checkoutflow.emoney.checkbalance.EmoneyCheckBalanceInput
import com.squareup.checkoutflow.emoney.checkbalance.EmoneyCheckBalanceOutput
import com.squareup.checkoutflow.emoney.checkbalance.EmoneyCheckBalanceWorkflow
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.Screen

internal class RealEmoneyWorkflow @Inject constructor(
  private val emoneyBrandWorkflow: EmoneyBrandSelectionWorkflow,
  private val emoneyCheckBalanceWorkflow: EmoneyCheckBalanceWorkflow
) : StatefulWorkflow<EmoneyWorkflowInput, EmoneyWorkflowState, EmoneyWorkflowOutput, Screen<*, *>>(),
    EmoneyWorkflow {

  override fun initialState(
    input: EmoneyWorkflowInput,
    snapshot: Snapshot?
  ): EmoneyWorkflowState {
    // A restored snapshot takes precedence, and EmoneyWorkflowState.start decodes it. With no
    // snapshot, the flow starts at brand selection.
    return snapshot?.let {
      EmoneyWorkflowState.start(it)
    } ?: EmoneyWorkflowState.BrandSelection
  }

  @Suppress("DEPRECATION")
  override fun render(
    input: EmoneyWorkflowInput,
    state: EmoneyWorkflowState,
    context: RenderContext<EmoneyWorkflowState, EmoneyWorkflowOutput>
  ): Screen<*, *> {
    // Any state other than BrandSelection renders the balance check, so a new state added later
    // would land in that branch.
    return if (state == EmoneyWorkflowState.BrandSelection) {
      context.renderChild(emoneyBrandWorkflow,
          props = EmoneyBrandSelectionInput(input.money,
              input.emoneyMin,
              input.suicaMax)) { output ->
        when (output) {
          is EmoneyBrandSelectionResult.SelectBrand -> {
            WorkflowAction.emitOutput(EmoneyWorkflowOutput.SelectBrand(output.brand))
          }
          is EmoneyBrandSelectionResult.CheckBalance -> {
            WorkflowAction.enterState(EmoneyWorkflowState.CheckBalance)
          }
          is EmoneyBrandSelectionResult.Cancel -> {
            WorkflowAction.emitOutput(EmoneyWorkflowOutput.Cancel)
          }
        }
      }
    } else {
      // The balance check always uses Suica, with the caller's suicaMax as its limit.
      val brand = EmoneyBrand.Suica(input.suicaMax)
      context.renderChild(emoneyCheckBalanceWorkflow,
          props = EmoneyCheckBalanceInput(brand, input.money.currency_code)) { output ->
        when (output) {
          EmoneyCheckBalanceOutput.Complete -> {
            WorkflowAction.emitOutput(EmoneyWorkflowOutput.Complete)
          }
          EmoneyCheckBalanceOutput.Cancel -> {
            // Cancelling the balance check goes back to brand selection instead of leaving the
            // e-money flow.
            WorkflowAction.enterState(EmoneyWorkflowState.BrandSelection)
          }
        }
      }
    }
  }

  /**
   * The snapshot must be readable by EmoneyWorkflowState.start so that initialState can restore
   * it.
   */
  override fun snapshotState(state: EmoneyWorkflowState): Snapshot = state.toSnapshot()
}
