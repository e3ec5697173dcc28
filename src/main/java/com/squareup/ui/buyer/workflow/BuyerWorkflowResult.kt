/*
 * Defines the closed set of results the buyer flow can emit, grouped into nested sealed classes by
 * stage, so a `when` over the root or any group can be exhaustive without an else branch. Most
 * results are stateless objects, and only the receipt exit and selection results carry data, each
 * including a uniqueKey string.
 */
package com.squareup.ui.buyer.workflow

import com.squareup.checkoutflow.receipt.ReceiptResult

/**
 * Outputs of the buyer flow workflow.
 */
sealed class BuyerWorkflowResult {

  object SeparatedPrintoutsFinished : BuyerWorkflowResult()

  object SelectingLanguage : BuyerWorkflowResult()
  sealed class StoreAndForwardQuickEnableResult : BuyerWorkflowResult() {
    object Enable : StoreAndForwardQuickEnableResult()
    object Cancel : StoreAndForwardQuickEnableResult()
  }

  /**
   * This group has the single subtype Canceled, so matching the group is equivalent to matching
   * Canceled.
   */
  sealed class CardProcessingResult : BuyerWorkflowResult() {
    object Canceled : CardProcessingResult()
  }

  sealed class BuyerWorkflowTipResult : BuyerWorkflowResult() {
    object TipEntered : BuyerWorkflowTipResult()
    object ExitTip : BuyerWorkflowTipResult()
  }

  sealed class EmoneyPaymentProcessingResult : BuyerWorkflowResult() {
    object EmoneySuccess : EmoneyPaymentProcessingResult()
    object EmoneyAbort : EmoneyPaymentProcessingResult()
  }

  sealed class BuyerWorkflowReceiptResult : BuyerWorkflowResult() {
    /**
     * Both subclasses expose uniqueKey and maybeMissedOpportunity at this level, so a handler can
     * read them without first telling a manual exit from an automatic one.
     */
    sealed class ReceiptExited() : BuyerWorkflowReceiptResult() {
      abstract val uniqueKey: String
      abstract val maybeMissedOpportunity: Boolean

      /** The buyer has exited the receipt screen  */
      data class ExitedManually(
        override val uniqueKey: String,
        override val maybeMissedOpportunity: Boolean
      ) : ReceiptExited()
      /** The receipt screen was exited without buyer action  */
      data class ExitedAutomatically(
        override val uniqueKey: String,
        override val maybeMissedOpportunity: Boolean
      ) : ReceiptExited()
    }

    /**
     * Unlike the exit results, this carries the buyer's receipt choice and has no
     * maybeMissedOpportunity flag; as a data class it compares by uniqueKey and selection.
     */
    data class ReceiptSelectionMade(
      val uniqueKey: String,
      val receiptSelection: ReceiptResult.ReceiptSelection
    ) : BuyerWorkflowReceiptResult()

    object UpdateCustomerClicked : BuyerWorkflowReceiptResult()
    object AddCardClicked : BuyerWorkflowReceiptResult()
  }
}
