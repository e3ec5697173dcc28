/*
 * Models the separated-printouts flow as immutable states that each carry a transaction key and
 * printout data. Some states build the legacy workflow Reaction that either enters another state
 * or finishes with DO_NOTHING. A prompt state leads to printing. Printing then either falls into
 * the error state, which can retry the same printout, or moves to the next index. When no
 * printouts remain, the flow finishes.
 */
package com.squareup.separatedprintouts

import com.squareup.separatedprintouts.api.SeparatedPrintoutsWorkflowResult
import com.squareup.separatedprintouts.api.SeparatedPrintoutsWorkflowResult.DO_NOTHING
import shadow.com.squareup.workflow.legacy.EnterState
import shadow.com.squareup.workflow.legacy.FinishWith
import shadow.com.squareup.workflow.legacy.Reaction

/**
 * States of when Separated printouts is displayed.
 */
sealed class SeparatedPrintoutsState {
  /**
   * Every transition method here passes this key unchanged into the state it creates.
   */
  abstract val transactionUniqueKey: String
  /**
   * Only advancing transitions replace this, using forNextIndex(); error and retry transitions
   * reuse the same instance.
   */
  abstract val printoutData: PrintoutStateData

  data class InHandTerminalToMerchant(
    override val transactionUniqueKey: String,
    override val printoutData: PrintoutStateData,
    val showSubtitleText: Boolean,
    val willSignOnPaper: Boolean
  ) : SeparatedPrintoutsState()

  data class InPrintIndividualReceipt(
    override val transactionUniqueKey: String,
    override val printoutData: PrintoutStateData
  ) : SeparatedPrintoutsState() {
    /**
     * Prints at the current index; the index is not advanced here.
     */
    fun nextPrintingState(): Reaction<SeparatedPrintoutsState, SeparatedPrintoutsWorkflowResult> {
      return EnterState(
          PrintingIndividualReceipt(
              transactionUniqueKey, printoutData))
    }

    fun nextPromptState(): Reaction<SeparatedPrintoutsState, SeparatedPrintoutsWorkflowResult> {
      return if (printoutData.hasMorePrintouts()) {
        EnterState(
            InPrintIndividualReceipt(
                transactionUniqueKey, printoutData.forNextIndex()))
      } else {
        FinishWith(DO_NOTHING)
      }
    }
  }

  data class PrintingIndividualReceipt(
    override val transactionUniqueKey: String,
    override val printoutData: PrintoutStateData
  ) : SeparatedPrintoutsState() {
    /**
     * Keeping printoutData unchanged lets InPrintError.currentPrintingState retry the same
     * printout.
     */
    fun errorState(): Reaction<SeparatedPrintoutsState, SeparatedPrintoutsWorkflowResult> {
      return EnterState(
          InPrintError(
              transactionUniqueKey, printoutData))
    }

    fun nextState(): Reaction<SeparatedPrintoutsState, SeparatedPrintoutsWorkflowResult> {
      // Decides the same way as both nextPromptState methods: if more printouts remain, the next
      // index is prompted, otherwise the workflow finishes.
      return if (printoutData.hasMorePrintouts()) {
        EnterState(
            InPrintIndividualReceipt(
                transactionUniqueKey, printoutData.forNextIndex()))
      } else {
        FinishWith(DO_NOTHING)
      }
    }
  }

  data class InPrintError(
    override val transactionUniqueKey: String,
    override val printoutData: PrintoutStateData
  ) : SeparatedPrintoutsState() {
    fun currentPrintingState(): Reaction<SeparatedPrintoutsState, SeparatedPrintoutsWorkflowResult> {
      return EnterState(
          PrintingIndividualReceipt(
              transactionUniqueKey, printoutData))
    }

    /**
     * Skipping after an error moves past the failed printout rather than retrying it.
     */
    fun nextPromptState(): Reaction<SeparatedPrintoutsState, SeparatedPrintoutsWorkflowResult> {
      return if (printoutData.hasMorePrintouts()) {
        EnterState(
            InPrintIndividualReceipt(
                transactionUniqueKey, printoutData.forNextIndex()))
      } else {
        FinishWith(DO_NOTHING)
      }
    }
  }

  /**
   * Defines no transition methods, only the shared fields.
   */
  data class InConfirmExitPrinting(
    override val transactionUniqueKey: String,
    override val printoutData: PrintoutStateData
  ) : SeparatedPrintoutsState()
}
