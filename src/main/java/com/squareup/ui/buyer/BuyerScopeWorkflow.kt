/*
 * Picks one child workflow to render based on which BuyerScopeInput variant is current, builds the
 * child's props from that input, and turns each child output into a BuyerWorkflowResult emitted to
 * the parent. Store-and-forward, card processing and tip renderings are put in the body layer
 * here, while the emoney, receipt and separated-printouts children hand back their layer map
 * unchanged. The workflow keeps no state of its own, so each render depends only on the input
 * passed in. Whichever branch runs, a null rendering becomes an empty map and the result has
 * persistence switched off.
 */
package com.squareup.ui.buyer

import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingInput
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingResult
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingWorkflow
import com.squareup.checkoutflow.receipt.ReceiptInput
import com.squareup.checkoutflow.receipt.ReceiptResult
import com.squareup.checkoutflow.receipt.ReceiptWorkflow
import com.squareup.container.ContainerLayering
import com.squareup.container.PosLayering
import com.squareup.container.toPosLayer
import com.squareup.separatedprintouts.api.SeparatedPrintoutsWorkflow
import com.squareup.ui.buyer.auth.CardProcessingResult
import com.squareup.ui.buyer.auth.CardProcessingWorkflow
import com.squareup.ui.buyer.storeandforward.StoreAndForwardQuickEnableWorkflow
import com.squareup.ui.buyer.tip.TipResult
import com.squareup.ui.buyer.tip.TipWorkflow
import com.squareup.ui.buyer.workflow.BuyerWorkflowResult
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.StatelessWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.renderChild
import shadow.com.squareup.workflow.withPersistence

/**
 * Handles rendering of any workflows that run in the buyer scope.
 */
class BuyerScopeWorkflow @Inject constructor(
  private val storeAndForwardQuickEnableWorkflow: StoreAndForwardQuickEnableWorkflow,
  private val cardProcessingWorkflow: CardProcessingWorkflow,
  private val receiptWorkflow: ReceiptWorkflow,
  private val tipWorkflow: TipWorkflow,
  private val emoneyWorkflow: EmoneyPaymentProcessingWorkflow,
  private val separatedPrintoutsWorkflow: dagger.Lazy<SeparatedPrintoutsWorkflow>
) : StatelessWorkflow<BuyerScopeInput, BuyerWorkflowResult, Map<out ContainerLayering, Screen<*, *>>>() {

  /**
   * The when below is an expression with no else branch, so every BuyerScopeInput subtype must
   * have a branch here or the code will not compile.
   */
  override fun render(
    input: BuyerScopeInput,
    context: RenderContext<Nothing, BuyerWorkflowResult>
  ): Map<out ContainerLayering, Screen<*, *>> {
    val childRendering = when (input) {
      is BuyerScopeInput.RunningStoreAndForwardQuickEnable -> {
        // The safe call lets a null child rendering stay null, and the fallback on the return
        // replaces it with an empty map.
        context.renderChild(
            storeAndForwardQuickEnableWorkflow,
            props = Unit,
            handler = { result: BuyerWorkflowResult.StoreAndForwardQuickEnableResult ->
              WorkflowAction.emitOutput(result)
            }
        )?.toPosLayer(PosLayering.BODY)
      }
      is BuyerScopeInput.RunningCardProcessing -> {
        // Card processing only reports Canceled, which maps one to one; a new CardProcessingResult
        // case needs its own arm because the inner when is exhaustive.
        context.renderChild(
            cardProcessingWorkflow,
            props = Unit,
            handler = { result: CardProcessingResult ->
              WorkflowAction.emitOutput(
                  when (result) {
                    CardProcessingResult.Canceled -> BuyerWorkflowResult.CardProcessingResult.Canceled
                  }
              )
            }
        ).toPosLayer(PosLayering.BODY)
      }
      is BuyerScopeInput.RunningTip -> {
        // No props are passed here, unlike the other children. SelectingLanguage is also emitted
        // by the receipt branch, so the parent gets the same result from either screen.
        context.renderChild(
            tipWorkflow,
            handler = { result: TipResult ->
              WorkflowAction.emitOutput(
                  when (result) {
                    TipResult.TipEntered -> BuyerWorkflowResult.BuyerWorkflowTipResult.TipEntered
                    TipResult.SelectingLanguage -> BuyerWorkflowResult.SelectingLanguage
                    TipResult.ExitTip -> BuyerWorkflowResult.BuyerWorkflowTipResult.ExitTip
                  }
              )
            }
        ).toPosLayer(PosLayering.BODY)
      }
      is BuyerScopeInput.RunningEmoneyPaymentProcessing -> {
        // Bill payment, amount and brand are copied from the input into the child's props; success
        // and abort each emit a fixed result that carries nothing over from the child's result.
        context.renderChild(
            emoneyWorkflow,
            props = EmoneyPaymentProcessingInput(
                input.billPayment,
                input.money,
                input.brand
            ),
            handler = { result: EmoneyPaymentProcessingResult ->
              WorkflowAction.emitOutput(
                  when (result) {
                    is EmoneyPaymentProcessingResult.EmoneySuccess ->
                      BuyerWorkflowResult.EmoneyPaymentProcessingResult.EmoneySuccess
                    is EmoneyPaymentProcessingResult.EmoneyAbort ->
                      BuyerWorkflowResult.EmoneyPaymentProcessingResult.EmoneyAbort
                  }
              )
            }
        )
      }
      is BuyerScopeInput.RunningReceipt -> {
        // Receipt settings are passed by position, so their order must match ReceiptInput's
        // parameters. Exits and selections are tagged with input.uniqueKey so the parent can tell
        // which receipt the result belongs to.
        context.renderChild(
            receiptWorkflow,
            props = ReceiptInput(
                input.receipt,
                input.countryCode,
                input.showLanguageSelection,
                input.displayName,
                input.mostRecentActiveCardReaderId,
                input.supportsSms,
                input.autoReceiptCompleteTimeout,
                input.showSmsMarketing,
                input.businessName
            ),
            handler = { result: ReceiptResult ->
              WorkflowAction.emitOutput(
                  when (result) {
                    is ReceiptResult.ReceiptExited.ExitedManually ->
                      BuyerWorkflowResult.BuyerWorkflowReceiptResult.ReceiptExited.ExitedManually(
                          input.uniqueKey,
                          result.showNextScreen
                      )
                    is ReceiptResult.ReceiptExited.ExitedAutomatically ->
                      BuyerWorkflowResult.BuyerWorkflowReceiptResult.ReceiptExited.ExitedAutomatically(
                          input.uniqueKey,
                          result.showNextScreen
                      )
                    is ReceiptResult.ReceiptSelectionMade ->
                      BuyerWorkflowResult.BuyerWorkflowReceiptResult.ReceiptSelectionMade(
                          input.uniqueKey,
                          result.receiptSelection
                      )
                    // Language, customer and add-card clicks carry no data and map to fixed
                    // results.
                    ReceiptResult.BuyerLanguageClicked -> BuyerWorkflowResult.SelectingLanguage
                    ReceiptResult.UpdateCustomerClicked ->
                      BuyerWorkflowResult.BuyerWorkflowReceiptResult.UpdateCustomerClicked
                    ReceiptResult.AddCardClicked -> BuyerWorkflowResult.BuyerWorkflowReceiptResult.AddCardClicked
                  }
              )
            }
        )
      }
      is BuyerScopeInput.RunningSeparatedPrintouts -> {
        // get() on the dagger.Lazy runs only when this branch renders, so the printouts workflow
        // is only obtained once printouts are needed; the child's output value is ignored and any
        // output emits SeparatedPrintoutsFinished.
        context.renderChild(
            separatedPrintoutsWorkflow.get(),
            props = input.args,
            handler = {
              WorkflowAction.emitOutput(BuyerWorkflowResult.SeparatedPrintoutsFinished)
            }
        )
      }
    }
    // The when yields null only from the store-and-forward branch; persistence is then set to
    // false on whatever map results.
    return (childRendering ?: emptyMap()).withPersistence(false)
  }

  companion object {
    /**
     * Takes a plain SeparatedPrintoutsWorkflow and wraps it in a Lazy whose get() returns that
     * same instance, so tests can build this workflow without a dagger graph.
     */
    fun forTest(
      storeAndForwardQuickEnableWorkflow: StoreAndForwardQuickEnableWorkflow,
      cardProcessingWorkflow: CardProcessingWorkflow,
      receiptWorkflow: ReceiptWorkflow,
      tipWorkflow: TipWorkflow,
      emoneyWorkflow: EmoneyPaymentProcessingWorkflow,
      separatedPrintoutsWorkflow: SeparatedPrintoutsWorkflow
    ): BuyerScopeWorkflow {
      return BuyerScopeWorkflow(
          storeAndForwardQuickEnableWorkflow,
          cardProcessingWorkflow,
          receiptWorkflow,
          tipWorkflow,
          emoneyWorkflow,
          dagger.Lazy { separatedPrintoutsWorkflow }
      )
    }
  }
}
