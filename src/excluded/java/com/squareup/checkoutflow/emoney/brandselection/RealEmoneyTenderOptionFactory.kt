/*
 * Builds the e-money tender option. Its title is a string resource, it is always enabled, and its
 * workflow hands the tender amount to the brand-selection workflow. A chosen brand is emitted as a
 * legacy brand-selection result, and a cancel is emitted as a cancelled result. The child's
 * screens are shown on the card layer.
 */
package com.squareup.checkoutflow.emoney.brandselection

import com.squareup.analytics.RegisterTapName
import com.squareup.checkoutflow.emoney.EmoneyBrandSelectionInput
import com.squareup.checkoutflow.emoney.EmoneyBrandSelectionResult
import com.squareup.checkoutflow.emoney.EmoneyBrandSelectionWorkflow
import com.squareup.checkoutflow.emoney.EmoneyTenderOptionFactory
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionInput
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionResult
import com.squareup.checkoutflow.selecttender.tenderoption.UpdatedTenderOption
import com.squareup.container.PosLayering
import com.squareup.container.toPosLayer
import com.squareup.sdk.reader.api.R
import com.squareup.util.Res
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.StatelessWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.Screen

class RealEmoneyTenderOptionFactory @Inject constructor(
  private val res: Res,
  private val emoneyBrandSelectionWorkflow: EmoneyBrandSelectionWorkflow
) : EmoneyTenderOptionFactory {
  /**
   * The display data is ignored, so the title is always the same resource string.
   */
  private val titleStrategy: (UpdatedTenderOption.DisplayData) -> String = {
    res.getString(R.string.emoney)
  }

  /**
   * The display data is ignored, so the option is enabled in every state.
   */
  private val enabledStrategy: (UpdatedTenderOption.DisplayData) -> Boolean = {
    true
  }

  /**
   * The workflow keeps no state of its own. Each render passes only the amount from the input down
   * to the child.
   */
  private val workflow = object :
    StatelessWorkflow<TenderOptionInput, TenderOptionResult, Map<PosLayering, Screen<*, *>>>() {
    override fun render(
      input: TenderOptionInput,
      context: RenderContext
    ): Map<PosLayering, Screen<*, *>> {
      // The brand-selection rendering is wrapped as the CARD layer of the layered screen map that
      // this workflow returns.
      return context.renderChild(
          child = emoneyBrandSelectionWorkflow,
          input = EmoneyBrandSelectionInput(amount = input.amount)
      ) {
        // Each child result becomes this workflow's output. SelectBrand carries its brand through,
        // and Cancel carries no data.
        when (it) {
          is EmoneyBrandSelectionResult.SelectBrand -> {
            WorkflowAction.emitOutput(TenderOptionResult.Legacy.EmoneyBrandSelection(it.brand))
          }
          is EmoneyBrandSelectionResult.Cancel -> {
            WorkflowAction.emitOutput(TenderOptionResult.Canceled)
          }
        }
      }.toPosLayer(PosLayering.CARD)
    }
  }

  /**
   * Each read builds a new UpdatedTenderOption. The strategy lambdas and the workflow instance are
   * shared across reads.
   */
  override val tenderOption: UpdatedTenderOption
    get() = UpdatedTenderOption(
      registerTapName = RegisterTapName.EMONEY_ROW_SELECTED,
      titleStrategy = titleStrategy,
      enabledStrategy = enabledStrategy,
      workflow = workflow
    )
  /**
   * The key is built on each read from the runtime class's fully qualified name.
   */
  override val tenderOptionKey: TenderOption.TenderOptionKey
    get() = TenderOption.TenderOptionKey(javaClass.name)
}
