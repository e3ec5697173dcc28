/*
 * Renders the e-Money brand selection step without keeping state, so each render rebuilds the
 * screen from the input alone. Selection is enabled only when the amount to collect reaches the
 * e-Money minimum. The brand list comes from EmoneyBrandUtil using the Suica maximum, and each row
 * gets its own enabled flag from the amount. Back, check-balance and brand taps are turned into
 * Cancel, CheckBalance and SelectBrand outputs through the render context.
 */
package com.squareup.checkoutflow.emoney.brandselection

import com.squareup.checkoutflow.emoney.EmoneyBrandUtil
import com.squareup.checkoutflow.emoney.brandselection.EmoneyBrandSelectionResult.Cancel
import com.squareup.checkoutflow.emoney.brandselection.EmoneyBrandSelectionResult.CheckBalance
import com.squareup.checkoutflow.emoney.brandselection.EmoneyBrandSelectionResult.SelectBrand
import com.squareup.checkoutflow.emoney.brandselection.EmoneyBrandSelectionScreen.BrandSelection
import com.squareup.checkoutflow.emoney.brandselection.EmoneyBrandSelectionScreen.EmoneyBrandRow
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand
import com.squareup.money.MoneyMath
import com.squareup.protos.common.Money
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.StatelessWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

class RealEmoneyBrandSelectionWorkflow @Inject constructor() :
  StatelessWorkflow<EmoneyBrandSelectionInput, EmoneyBrandSelectionResult, Screen<*, *>>(),
  EmoneyBrandSelectionWorkflow {

  override fun render(
    input: EmoneyBrandSelectionInput,
    context: RenderContext<Nothing, EmoneyBrandSelectionResult>
  ): Screen<*, *> {
    // An amount equal to emoneyMin enables selection; any amount below it yields Disabled, so no
    // select handler is created.
    val brandSelection = if (isBrandSelectionEnabled(input.amountToCollect, input.emoneyMin)) {
      BrandSelection.Enabled(context.onEvent { brand: EmoneyBrand -> WorkflowAction.emitOutput(SelectBrand(brand)) })
    } else {
      BrandSelection.Disabled
    }

    val brands: List<EmoneyBrand> = EmoneyBrandUtil.getBrandList(input.suicaMax)
    // Each row's enabled flag comes from the brand itself given the amount, computed separately
    // from the overall brandSelection check above.
    val brandRows = brands.map { brand ->
      EmoneyBrandRow(
          EmoneyBrandUtil.getDisplayNameForBrand(brand),
          brand.enabled(input.amountToCollect),
          brand
      )
    }

    val key = EmoneyBrandSelectionScreen::class.asLegacyScreenKey("")
    // Input is disabled because user events reach the workflow through the onEvent callbacks in
    // the screen data.
    return Screen(
        key,
        EmoneyBrandSelectionScreen(
            input.amountToCollect,
            brandRows,
            context.onEvent { _: Unit -> WorkflowAction.emitOutput(Cancel) },
            context.onEvent { _: Unit -> WorkflowAction.emitOutput(CheckBalance) },
            brandSelection
        ),
        WorkflowInput.disabled()
    )
  }

  /**
   * MoneyMath compares the two amounts, and equal amounts count as enough.
   */
  private fun isBrandSelectionEnabled(amountToCollect: Money, emoneyMin: Money): Boolean {
    return MoneyMath.greaterThanOrEqualTo(amountToCollect, emoneyMin)
  }
}
