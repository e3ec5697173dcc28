/*
 * Runs a card-change verification flow in three steps. It starts in VerifyingCardChange, or in a
 * state restored from a snapshot, and renders the child workflow that matches the current state. A
 * child's output becomes an Action that moves the state to a success or failure message. Output
 * from either message child becomes Finish, which emits Unit to the parent. Every state is wrapped
 * in a legacy Screen with disabled input and returned on the CARD layer. The state is saved and
 * restored through parcel snapshots, so the current step and the failure text survive a restore.
 */
package com.squareup.debitcard

import com.squareup.container.PosLayering
import com.squareup.container.PosLayering.CARD
import com.squareup.container.toParcelable
import com.squareup.container.toPosLayer
import com.squareup.container.toSnapshot
import com.squareup.debitcard.VerifyCardChangeState.ShowingFailureMessage
import com.squareup.debitcard.VerifyCardChangeState.ShowingSuccessMessage
import com.squareup.debitcard.VerifyCardChangeState.VerifyingCardChange
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey
import shadow.com.squareup.workflow.renderChild

internal class RealVerifyCardChangeWorkflow @Inject constructor(
  private val verifyingCardChangeWorkflow: VerifyingCardChangeWorkflow,
  private val verifyCardChangeSuccessWorkflow: VerifyCardChangeSuccessWorkflow,
  private val verifyCardChangeFailureWorkflow: VerifyCardChangeFailureWorkflow
) : StatefulWorkflow<VerifyCardChangeProps, VerifyCardChangeState, Unit, Map<PosLayering, Screen<*, *>>>(),
  VerifyCardChangeWorkflow {
  // Restores the state from a non-empty snapshot, otherwise starts verifying.
  override fun initialState(
    props: VerifyCardChangeProps,
    snapshot: Snapshot?
  ): VerifyCardChangeState =
    snapshot?.toParcelable<VerifyCardChangeState>()
        ?: VerifyingCardChange

  /**
   * Renders exactly one screen, the one for the current state.
   */
  override fun render(
    props: VerifyCardChangeProps,
    state: VerifyCardChangeState,
    context: RenderContext<VerifyCardChangeState, in Unit>
  ): Map<PosLayering, Screen<*, *>> {
    // This when has no else branch, so every state type must be handled here.
    val screen: Screen<*, *> = when (state) {
      VerifyingCardChange ->
        Screen(
            VerifyingCardChangeScreen::class.asLegacyScreenKey(),
            context.renderChild(
                verifyingCardChangeWorkflow,
                props
            ) { output ->
              when (output) {
                // A verified card goes to the success state. A not-verified result copies its
                // title and message into the failure state, so the failure screen can still show
                // them after a snapshot restore.
                VerifyingCardChangeOutput.CardChangeVerified -> Action.ShowSuccessMessage
                is VerifyingCardChangeOutput.CardChangeNotVerified ->
                  Action.ShowFailureMessage(output.title, output.message)
              }
            },
            WorkflowInput.disabled()
        )
      // The success child takes no props, and any output from it ends the whole flow.
      ShowingSuccessMessage ->
        Screen(
            VerifyCardChangeSuccessScreen::class.asLegacyScreenKey(),
            context.renderChild(
                verifyCardChangeSuccessWorkflow
            ) { Action.Finish },
            WorkflowInput.disabled()
        )
      is ShowingFailureMessage ->
        Screen(
            VerifyCardChangeFailureScreen::class.asLegacyScreenKey(),
            context.renderChild(
                verifyCardChangeFailureWorkflow,
                VerifyCardChangeFailureProps(state.title, state.message)
            ) { Action.Finish },
            WorkflowInput.disabled()
        )
    }
    // Puts the chosen screen on the CARD layer only.
    return screen.toPosLayer(CARD)
  }

  override fun snapshotState(state: VerifyCardChangeState): Snapshot =
    state.toSnapshot()

  /**
   * Child outputs are mapped to these actions. The actions are the only way the state changes
   * after initialState.
   */
  sealed class Action : WorkflowAction<VerifyCardChangeState, Unit> {
    object ShowSuccessMessage : Action()
    data class ShowFailureMessage(
      val title: String,
      val message: String
    ) : Action()

    object Finish : Action()

    // Returning null changes state without emitting output. Finish leaves the state as it is and
    // returns Unit, which becomes the workflow's single output to its parent.
    override fun WorkflowAction.Mutator<VerifyCardChangeState>.apply(): Unit? {
      return when (this@Action) {
        ShowSuccessMessage -> {
          state = ShowingSuccessMessage
          null
        }
        is ShowFailureMessage -> {
          state = ShowingFailureMessage(title, message)
          null
        }
        Finish -> Unit
      }
    }
  }
}
