/*
 * Sends a verify-card-change request built from the props and shows the same verifying screen
 * until the reply arrives. render starts the request as a worker, and the worker maps the reply to
 * ConfirmCardSuccess or ConfirmCardFailure. The worker handler turns that result into a Succeed or
 * Fail action, and the action's apply emits CardChangeVerified or CardChangeNotVerified as the
 * workflow's output. On failure, the title and body come from the failure message factory, with
 * fallback text from string resources.
 */
package com.squareup.debitcard

import android.content.res.Resources
import com.squareup.debitcard.VerifyingCardChangeOutput.CardChangeNotVerified
import com.squareup.debitcard.VerifyingCardChangeOutput.CardChangeVerified
import com.squareup.debitcard.VerifyingCardChangeWorkflow.Action.Fail
import com.squareup.debitcard.VerifyingCardChangeWorkflow.Action.Succeed
import com.squareup.debitcard.VerifyingCardChangeWorkflow.ConfirmCardResult.ConfirmCardFailure
import com.squareup.debitcard.VerifyingCardChangeWorkflow.ConfirmCardResult.ConfirmCardSuccess
import com.squareup.protos.ledger.service.VerifyCardChangeRequest
import com.squareup.protos.ledger.service.VerifyCardChangeResponse
import com.squareup.receiving.FailureMessage.Parts
import com.squareup.receiving.FailureMessageFactory
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.ShowFailure
import com.squareup.sdk.reader.api.R
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.StatelessWorkflow
import shadow.com.squareup.workflow.Worker
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.WorkflowAction.Mutator
import shadow.com.squareup.workflow.rx2.asWorker

/**
 * Confirms a card change via an API request while showing [VerifyingCardChangeScreen].
 */
internal class VerifyingCardChangeWorkflow @Inject constructor(
  private val linkDebitCardService: LinkDebitCardService,
  private val messageFactory: FailureMessageFactory,
  private val resources: Resources
) : StatelessWorkflow<VerifyCardChangeProps, VerifyingCardChangeOutput, VerifyingCardChangeScreen>() {
  /**
   * Actions have no state to change, since the state type is Nothing, and apply must return a
   * non-null output. So each handled worker result ends in exactly one output.
   */
  sealed class Action : WorkflowAction<Nothing, VerifyingCardChangeOutput> {
    object Succeed : Action()
    data class Fail(val title: String, val message: String) : Action()

    override fun Mutator<Nothing>.apply(): VerifyingCardChangeOutput {
      return when (this@Action) {
        Succeed -> CardChangeVerified
        is Fail -> CardChangeNotVerified(title, message)
      }
    }
  }

  override fun render(
    props: VerifyCardChangeProps,
    context: RenderContext<Nothing, VerifyingCardChangeOutput>
  ): VerifyingCardChangeScreen {
    // Keeps the confirm request running while this workflow is rendered, and routes its single
    // result to the matching action.
    context.runningWorker(confirmCardWorker(props)) { result ->
      when (result) {
        is ConfirmCardSuccess -> Succeed
        is ConfirmCardFailure -> Fail(result.title, result.message)
      }
    }
    // Every render returns this same object, whatever the props.
    return VerifyingCardChangeScreen
  }

  sealed class ConfirmCardResult {
    object ConfirmCardSuccess : ConfirmCardResult()
    data class ConfirmCardFailure(val title: String, val message: String) : ConfirmCardResult()
  }

  /**
   * The props' confirmationToken goes in as verification_token and unitToken as merchant_token.
   * successOrFailure splits the reply into HandleSuccess or ShowFailure, and the map turns those
   * into the two result types.
   */
  private fun confirmCardWorker(props: VerifyCardChangeProps): Worker<ConfirmCardResult> =
    linkDebitCardService.confirmCard(
        VerifyCardChangeRequest.Builder()
            .verification_token(props.confirmationToken)
            .merchant_token(props.unitToken)
            .build()
    )
        .successOrFailure()
        .map { response ->
          when (response) {
            is SuccessOrFailure.HandleSuccess -> ConfirmCardSuccess
            is SuccessOrFailure.ShowFailure -> confirmCardFailure(response)
          }
        }
        .asWorker()

  private fun confirmCardFailure(
    failure: ShowFailure<VerifyCardChangeResponse>
  ): ConfirmCardFailure {
    // The factory gets the failure, the title resource and a lambda that builds Parts whose body
    // is the verify_card_change_failure_message string. The factory decides what title and body
    // end up in the returned message.
    val failureMessage =
      messageFactory.get(failure, R.string.verify_card_change_failure_title) {
        Parts().withBody(resources.getString(R.string.verify_card_change_failure_message))
      }

    // Only the title and body are kept, so the action does not hold on to the response.
    return ConfirmCardFailure(
        failureMessage.title,
        failureMessage.body
    )
  }
}
