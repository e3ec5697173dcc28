/*
 * Builds the e-money tender option: two lambdas turn the display data into a title and an enabled
 * flag, and a stateless workflow wraps the e-money workflow. The title takes the first failing
 * check in a fixed order (split state, connectivity, reader presence, reader readiness), while the
 * enabled flag checks split state, connectivity and isPaymentReadyFelicaReaderConnected. When a
 * brand is picked, it goes to the tender payment result handler before the option emits DoNothing;
 * cancel and complete become Canceled and Finished.Successful.
 */
package com.squareup.checkoutflow.emoney

import com.squareup.analytics.RegisterTapName
import com.squareup.cardreader.CardReaderHub
import com.squareup.cardreader.CardReaderHubUtils
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionInput
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionResult
import com.squareup.checkoutflow.selecttender.tenderoption.UpdatedTenderOption
import com.squareup.container.PosLayering
import com.squareup.container.toPosLayer
import com.squareup.money.MoneyBuilder
import com.squareup.sdk.reader.api.R
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.settings.server.Features
import com.squareup.tenderpayment.TenderPaymentResult
import com.squareup.tenderpayment.TenderPaymentResultHandler
import com.squareup.util.Res
import dagger.Lazy
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.StatelessWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.Screen

class RealEmoneyTenderOptionFactory
@Inject constructor(
  private val res: Res,
  private val tenderPaymentResultHandler: Lazy<TenderPaymentResultHandler>,
  private val emoneyWorkflow: EmoneyWorkflow,
  private val cardReaderHub: CardReaderHub,
  private val cardReaderHubUtils: CardReaderHubUtils,
  private val accountStatusSettings: AccountStatusSettings,
  private val features: Features
) : EmoneyTenderOptionFactory {

  // The first true branch wins, so a split tender with CAN_SPLIT_EMONEY off shows the split
  // message even when offline.
  private val titleStrategy =  { conditionalData: UpdatedTenderOption.DisplayData ->
    when {
      !isSplitStateValid(conditionalData) -> res.getString(R.string.emoney_split_payment)
      conditionalData.isInOfflineMode || !conditionalData.isConnectedToInternet -> res.getString(R.string.emoney_online_only)
      // The enabled lambda has no matching hasCardReader check, so this branch only changes the
      // message that explains why the option is disabled.
      !cardReaderHub.hasCardReader() -> res.getString(R.string.emoney_reader_disconnected)
      !cardReaderHubUtils.isPaymentReadyFelicaReaderConnected() -> res.getString(R.string.emoney_reader_incompatible)
      else -> res.getString(R.string.emoney)
    }
  }

  private val enabledStrategy = { conditionalData: UpdatedTenderOption.DisplayData ->
    isSplitStateValid(conditionalData)
        && !conditionalData.isInOfflineMode
        && conditionalData.isConnectedToInternet
        && cardReaderHubUtils.isPaymentReadyFelicaReaderConnected()
  }

  // This is true when the feature is on or the tender is not split. It is false only for a split
  // tender with CAN_SPLIT_EMONEY off.
  private fun isSplitStateValid(conditionalData: UpdatedTenderOption.DisplayData) : Boolean {
    return features.isEnabled(Features.Feature.CAN_SPLIT_EMONEY)
        || !conditionalData.isSplitTender
  }

  // A new UpdatedTenderOption is built on each read. It reads workflow, which is declared below,
  // but that is fine because the getter only runs after construction.
  override val tenderOption: UpdatedTenderOption
    get() = UpdatedTenderOption(
        tapName = RegisterTapName.EMONEY_ROW_SELECTED,
        titleStrategy = titleStrategy,
        isEnabledStrategy = enabledStrategy,
        workflow = workflow
    )

  @Suppress("DEPRECATION")
  private val workflow = object : StatelessWorkflow<TenderOptionInput, TenderOptionResult, Map<PosLayering, Screen<*, *>>>() {
    override fun render(
      input: TenderOptionInput,
      context: RenderContext<Nothing, TenderOptionResult>
    ): Map<PosLayering, Screen<*, *>> {
      // Both bounds come from payment settings and use the amount's currency. The minimum comes
      // from emoneyMin and the maximum from suicaMax.
      val screen = context.renderChild(emoneyWorkflow,
          props = EmoneyWorkflowInput(
              input.amount,
              MoneyBuilder.of(accountStatusSettings.paymentSettings.emoneyMin, input.amount.currency_code),
              MoneyBuilder.of(accountStatusSettings.paymentSettings.suicaMax, input.amount.currency_code))) { output ->
        when (output) {
          is EmoneyWorkflowOutput.SelectBrand -> {
            // The handler is fetched through Lazy only here. The option emits DoNothing, so the
            // chosen brand reaches the payment flow only through the handler.
            tenderPaymentResultHandler.get().handlePaymentResult(TenderPaymentResult.EmoneyBrandSelected(output.brand))
            WorkflowAction.emitOutput(TenderOptionResult.DoNothing)
          }
          is EmoneyWorkflowOutput.Cancel -> {
            WorkflowAction.emitOutput(TenderOptionResult.Canceled)
          }
          is EmoneyWorkflowOutput.Complete -> {
            WorkflowAction.emitOutput(TenderOptionResult.Finished.Successful)
          }
        }
      }

      // The child's single screen is placed on the CARD layer.
      return screen.toPosLayer(PosLayering.CARD)
    }
  }

  // The key is the runtime class name, so a subclass would get its own key.
  override val tenderOptionKey: TenderOption.TenderOptionKey
    get() = TenderOption.TenderOptionKey(this::class.java.name)
}
