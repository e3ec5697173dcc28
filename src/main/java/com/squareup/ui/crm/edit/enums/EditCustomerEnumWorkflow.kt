/*
 * Runs a pick-from-a-list editor where props supply the title and options and state holds the
 * chosen values. Each render rebuilds the rows from both. Toggling a row sends UpdateChecked,
 * which rewrites the selection. The close callback sends Close, which emits the chosen values as
 * output. State comes from a saved snapshot when one exists, otherwise from the props.
 */
package com.squareup.ui.crm.edit.enums

import com.squareup.container.toParcelable
import com.squareup.container.toSnapshot
import com.squareup.util.ViewString
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.WorkflowAction.Mutator

class EditCustomerEnumWorkflow @Inject constructor() : StatefulWorkflow<
  EditCustomerEnumProps,
  EditCustomerEnumState,
  EditCustomerEnumOutput,
  EditCustomerEnumRendering>() {

  /**
   * A saved snapshot takes precedence over the props' initial selection.
   */
  override fun initialState(
    props: EditCustomerEnumProps,
    snapshot: Snapshot?
  ): EditCustomerEnumState =
    snapshot?.toParcelable<EditCustomerEnumState>()
      ?: EditCustomerEnumState(props.selected.toSet(), props.allowMultiple)

  override fun snapshotState(state: EditCustomerEnumState): Snapshot =
    state.toSnapshot()

  override fun render(
    props: EditCustomerEnumProps,
    state: EditCustomerEnumState,
    context: RenderContext<EditCustomerEnumState, in EditCustomerEnumOutput>
  ): EditCustomerEnumRendering {
    val sink = context.makeActionSink<Action>()

    val title = ViewString.TextString(props.title)

    // Rows follow props.options order. Selected values missing from options get no row, stay in
    // state, and are dropped on Close.
    val options = props.options.map { value ->
      EditCustomerEnumRow(
        value = value,
        checked = state.selected.contains(value),
        allowMultiple = state.allowMultiple,
        onCheckedChange = { checked -> sink.send(Action.UpdateChecked(value, checked)) }
      )
    }

    return EditCustomerEnumRendering(
      title,
      options,
      { sink.send(Action.Close(props)) }
    )
  }

  private sealed class Action : WorkflowAction<EditCustomerEnumState, EditCustomerEnumOutput> {

    data class UpdateChecked(private val value: String, private val checked: Boolean) : Action() {
      override fun Mutator<EditCustomerEnumState>.apply(): EditCustomerEnumOutput? {
        state = state.copy(
          selected = when {
            // In single-select mode, checking replaces the whole selection, e.g. {"A"} then
            // checking "B" gives {"B"}.
            !state.allowMultiple && checked -> setOf(value)
            checked -> state.selected + value
            // Unchecking removes the value in either mode, so the selection can end up empty.
            !checked -> state.selected - value
            else -> state.selected
          }
        )
        // Emits nothing, so the parent only sees the selection on Close.
        return null
      }
    }

    data class Close(private val props: EditCustomerEnumProps) : Action() {
      override fun Mutator<EditCustomerEnumState>.apply(): EditCustomerEnumOutput? {
        // Keeps the selected options in the order they are offered.
        return EditCustomerEnumOutput(
          props.options
            .filter { state.selected.contains(it) }
        )
      }
    }
  }
}
