/*
 * Runs an accessible PIN tutorial as a workflow with three states: a tutorial page, a quit dialog,
 * or a done screen. Each render turns the current state into a map of layered screens. The
 * callbacks on those screens send private actions through the action sink, and each action either
 * swaps the state or emits Unit as output. Every start, including a restore, begins at page 0,
 * because the snapshot is always empty and initialState ignores it.
 */
package com.squareup.accessibility.pin.impl

import com.squareup.accessibility.pin.AccessiblePinTutorialState
import com.squareup.accessibility.pin.AccessiblePinTutorialWorkflow
import com.squareup.accessibility.pin.DisplayingQuitDialog
import com.squareup.accessibility.pin.DisplayingTutorial
import com.squareup.accessibility.pin.DisplayingTutorialDone
import com.squareup.container.PosLayering
import com.squareup.container.toPosScreen
import javax.inject.Inject
import shadow.com.squareup.workflow.MainAndModal
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.WorkflowAction.Mutator
import shadow.com.squareup.workflow.actionSink
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey
import shadow.timber.log.Timber

class RealAccessiblePinTutorialWorkflow
@Inject constructor() :
  StatefulWorkflow<Unit, AccessiblePinTutorialState, Unit, Map<PosLayering, Screen<*, *>>>(),
  AccessiblePinTutorialWorkflow {

  override fun initialState(
    props: Unit,
    snapshot: Snapshot?
  ): AccessiblePinTutorialState = DisplayingTutorial(0)

  override fun render(
    props: Unit,
    state: AccessiblePinTutorialState,
    context: RenderContext<AccessiblePinTutorialState, in Unit>
  ): Map<PosLayering, Screen<*, *>> {
    // This logs on every render pass, not only when the state changes.
    Timber.d("tutorial state: $state")
    val sink = context.actionSink
    return when (state) {
      is DisplayingTutorial -> {
        // Next goes straight to the done screen whatever the page is. Close passes its page
        // argument into OfferQuitDialog, so the dialog knows which page to resume.
        val stepScreen = AccessiblePinTutorialStepScreen(
            onNext = {
              sink.send(Action.DisplayTutorialDone)
            },
            onClose = {
              sink.send(Action.OfferQuitDialog(it))
            },
            page = state.page
        )
        PosLayering.bodyScreen(
            Screen(
                AccessiblePinTutorialStepScreen::class.asLegacyScreenKey(""),
                stepScreen,
                WorkflowInput.disabled()
            )
        )
      }
      is DisplayingQuitDialog -> {
        val dialogScreen = AccessiblePinTutorialDialogScreen(onEvent = {
          when (it) {
            AccessiblePinTutorialDialogScreen.AccessiblePinTutorialDialogEvent.ResumeTutorial -> {
              // This resumes the page stored in the dialog state. For example, closing on page 2
              // and then resuming shows page 2 again instead of page 0.
              sink.send(Action.DisplayTutorialPage(state.page))
            }
            AccessiblePinTutorialDialogScreen.AccessiblePinTutorialDialogEvent.SkipTutorial -> {
              sink.send(Action.ExitTutorial)
            }
          }
        })
        // The dialog is built as a MainAndModal map and then converted with toPosLayering, so it
        // uses the same layers as the rest of the container.
        MainAndModal.partial(
            Screen(
                AccessiblePinTutorialDialogScreen::class.asLegacyScreenKey(""),
                dialogScreen,
                WorkflowInput.disabled()
            )
        ).toPosLayering()
      }
      DisplayingTutorialDone -> {
        val screen = AccessiblePinTutorialDoneScreen(
            seeRead = { sink.send(Action.DisplayTutorialPage(0)) },
            iKnow = { sink.send(Action.ExitTutorial) },
            cancel = { sink.send(Action.ExitTutorial) })
        PosLayering.bodyScreen(
            Screen(
                AccessiblePinTutorialDoneScreen::class.asLegacyScreenKey(""),
                screen,
                WorkflowInput.disabled()
            )
        )
      }
    }
  }

  override fun snapshotState(state: AccessiblePinTutorialState): Snapshot = Snapshot.EMPTY

  // This maps MainAndModal layering onto PosLayering, using CARD_OVER_SHEET and DIALOG as the
  // target layers.
  private fun Map<MainAndModal, Screen<*, *>>.toPosLayering(): Map<PosLayering, Screen<*, *>> =
    toPosScreen(PosLayering.CARD_OVER_SHEET, PosLayering.DIALOG)

  // An action returns null when it only replaces the state. It returns Unit when it emits output
  // to the parent and leaves the state as it was.
  private sealed class Action : WorkflowAction<AccessiblePinTutorialState, Unit> {

    object ExitTutorial : Action() {
      override fun Mutator<AccessiblePinTutorialState>.apply(): Unit? {
        // Emitting output asks the parent workflow to exit.
        return Unit
      }
    }

    object DisplayTutorialDone : Action() {
      override fun Mutator<AccessiblePinTutorialState>.apply(): Unit? {
        state = DisplayingTutorialDone
        return null
      }
    }

    // The page is carried into the dialog state so that ResumeTutorial can restore it.
    data class OfferQuitDialog(val page: Int) : Action() {
      override fun Mutator<AccessiblePinTutorialState>.apply(): Unit? {
        state = DisplayingQuitDialog(page)
        return null
      }
    }

    data class DisplayTutorialPage(val page: Int) : Action() {
      override fun Mutator<AccessiblePinTutorialState>.apply(): Unit? {
        state = DisplayingTutorial(page)
        return null
      }
    }
  }
}
