/*
 * Supplies the customer checkout tender option. The option's title depends on country, and it is
 * enabled only when buyer checkout is on and the amount lies within the transaction limits.
 * Choosing it runs the buyer checkout workflow. Each read of tenderOption builds a new
 * UpdatedTenderOption, but all of them share the one workflow object. Child results are mapped so
 * that ShowSelectMethod cancels the option, while every other result goes to the payment result
 * handler and the option reports DoNothing.
 */
package com.squareup.checkoutflow.customercheckout

import android.app.Application
import com.squareup.CountryCode
import com.squareup.analytics.RegisterTapName
import com.squareup.buyercheckout.BuyerCheckoutSettings
import com.squareup.buyercheckout.BuyerCheckoutState
import com.squareup.buyercheckout.BuyerCheckoutV2Workflow
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionInput
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionResult
import com.squareup.checkoutflow.selecttender.tenderoption.UpdatedTenderOption
import com.squareup.container.PosLayering
import com.squareup.container.toPosLayer
import com.squareup.money.MoneyMath
import com.squareup.protos.common.Money
import com.squareup.resources.ResourceString
import com.squareup.sdk.reader.api.R
import com.squareup.tenderpayment.TenderPaymentResult
import com.squareup.tenderpayment.TenderPaymentResultHandler
import dagger.Lazy
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.StatelessWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.Screen

class RealBuyerCheckoutTenderOptionFactory @Inject constructor(
  private val application: Application,
  private val buyerCheckoutV2Workflow: BuyerCheckoutV2Workflow,
  private val tenderPaymentResultHandler: Lazy<TenderPaymentResultHandler>,
  private val countryCode: CountryCode
) : BuyerCheckoutTenderOptionFactory {

  /**
   * Built from the runtime class name, so a subclass would get a different key.
   */
  override val tenderOptionKey get() = TenderOption.TenderOptionKey(this::class.java.name)

  /**
   * Title and enabled state are passed as functions, so they are computed when called, not when
   * the option is built.
   */
  override val tenderOption: UpdatedTenderOption
    get() = UpdatedTenderOption(
        tapName = RegisterTapName.CUSTOMER_CHECKOUT_ROW_SELECTED,
        titleStrategy = { getTitle() },
        isEnabledStrategy = ::isEnabled,
        workflow = workflow
    )

  private fun getTitle(): String {
    // Japan gets the credit_debit string; every other country gets tap_insert_swipe.
    val id = when (countryCode) {
      CountryCode.JP -> R.string.credit_debit
      else -> R.string.tap_insert_swipe
    }
    return ResourceString(id).evaluate(application)
  }

  /**
   * Example: with minimum 1.00 and maximum 100.00, an amount of 100.00 is enabled and 0.50 is not,
   * provided buyer checkout is enabled.
   */
  private fun isEnabled(data: UpdatedTenderOption.DisplayData) =
      data.isBuyerCheckoutEnabled
          && inRange(
          data.amountToCollect,
          data.transactionMinimum,
          data.transactionMaximum
      )

  /**
   * Both bounds are inclusive: min <= money <= max.
   */
  private fun inRange(money: Money, min: Money, max: Money) =
    MoneyMath.greaterThanOrEqualTo(money, min) && MoneyMath.greaterThanOrEqualTo(max, money)

  /**
   * Initialized during construction, before any read of the tenderOption getter can use it.
   */
  private val workflow =
      object : StatelessWorkflow<TenderOptionInput, TenderOptionResult, Map<PosLayering, Screen<*, *>>>() {
        override fun render(
          props: TenderOptionInput,
          context: RenderContext<Nothing, TenderOptionResult>
        ): Map<PosLayering, Screen<*, *>> {
          // The starting state is rebuilt from props on every render, carrying only the
          // split-tender flag.
          val rendering = context.renderChild(
              buyerCheckoutV2Workflow,
              BuyerCheckoutState.startingState(BuyerCheckoutSettings(props.isSplitTender))
          ) {
            WorkflowAction.emitOutput(toTenderOptionResult(it))
          }.rendering
          // A null child rendering yields an empty map; otherwise the screen goes on the CARD
          // layer.
          return rendering?.toPosLayer(PosLayering.CARD) ?: emptyMap()
        }
      }

  // Going back to the select-method screen cancels this option; any other result goes to the payment handler.
  private fun toTenderOptionResult(it: TenderPaymentResult): TenderOptionResult =
    when (it) {
      is TenderPaymentResult.ShowSelectMethod -> TenderOptionResult.Canceled
      else -> {
        // The Lazy handler is resolved only here, on the first result that is not a return to
        // method selection.
        tenderPaymentResultHandler.get().handlePaymentResult(it)
        TenderOptionResult.DoNothing
      }
    }
}
