/*
 * Shows the time picker as a dialog-layer screen and turns its events into workflow outputs. The
 * state comes from a restored snapshot when there is one, otherwise from the input, and each
 * render's state is written back through snapshotState.
 */
package com.squareup.register.widgets

import com.squareup.container.PosLayering
import com.squareup.container.PosLayering.Companion.partial
import com.squareup.container.PosLayering.DIALOG
import com.squareup.register.widgets.NohoTimePickerDialogResult.TimeChanged
import com.squareup.register.widgets.NohoTimePickerDialogResult.TimeRemoved
import com.squareup.register.widgets.NohoTimePickerDialogScreen.Event.ChooseTime
import com.squareup.register.widgets.NohoTimePickerDialogScreen.Event.RemoveTime
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.WorkflowAction.Companion.emitOutput
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreen

class RealNohoTimePickerDialogWorkflow @Inject constructor(): NohoTimePickerDialogWorkflow() {
  override fun render(
    input: NohoTimePickerDialogState,
    state: NohoTimePickerDialogState,
    context: RenderContext<NohoTimePickerDialogState, NohoTimePickerDialogResult>
  ): Map<PosLayering, Screen<*, *>> {
    val screen = NohoTimePickerDialogScreen(state, context.onEvent {
      when (it) {
        is ChooseTime -> emitOutput(TimeChanged(it.time))
        RemoveTime    -> emitOutput(TimeRemoved)
        // Backing out reports the time the dialog was opened with (input.currentTime, not any
        // edited state), so the caller gets TimeChanged with the unchanged time rather than
        // TimeRemoved.
        NohoTimePickerDialogScreen.Event.GoBack -> emitOutput(TimeChanged(input.currentTime))
      }
    })

    // Only the DIALOG layer is filled; partial leaves the other layers out of the returned map.
    return partial(DIALOG to NohoTimePickerDialogScreen::class.asLegacyScreen(screen))
  }

  /**
   * A non-null snapshot takes priority over the input; with a null snapshot the input itself
   * becomes the first state.
   */
  override fun initialState(
    input: NohoTimePickerDialogState,
    snapshot: Snapshot?
  ): NohoTimePickerDialogState = snapshot?.let { NohoTimePickerDialogState.fromSnapshot(it.bytes) } ?: input

  override fun snapshotState(state: NohoTimePickerDialogState): Snapshot = state.toSnapshot()
}
