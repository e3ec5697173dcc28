/*
 * Drives a group-picking screen. It starts from the props' manual groups, sorted by display name,
 * and records selections as group tokens. It can hand off to the edit-group child workflow to
 * create a new group. ShowingList and CreatingGroup both carry the same group list and selected
 * tokens, so switching between them keeps the selections. Render builds rows whose callbacks send
 * Actions through a sink, and Close emits the selected groups as output. State is written to a
 * snapshot and read back from it in initialState.
 */
package com.squareup.crm.groups.choose

import android.os.Parcel
import com.squareup.container.toSnapshot
import com.squareup.crm.groups.choose.ChooseGroupsRendering.Row.CreateGroupRow
import com.squareup.crm.groups.choose.ChooseGroupsRendering.Row.GroupRow
import com.squareup.crm.groups.choose.ChooseGroupsRendering.Row.NoGroupsRow
import com.squareup.crm.groups.choose.ChooseGroupsState.CreatingGroup
import com.squareup.crm.groups.choose.ChooseGroupsState.ShowingList
import com.squareup.crm.groups.edit.EditGroupOutput
import com.squareup.crm.groups.edit.EditGroupWorkflow
import com.squareup.protos.client.rolodex.Group
import com.squareup.protos.client.rolodex.GroupType
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.V2Screen

/**
 * Lists available groups with checkbox to add/remove them. Allows group creation
 * via [EditGroupWorkflow] screen which shows after clicking on 'Create Group' button.
 */
class RealChooseGroupsWorkflow @Inject constructor(
  private val editGroupWorkflow: EditGroupWorkflow
) : StatefulWorkflow<ChooseGroupsProps, ChooseGroupsState, ChooseGroupsOutput, V2Screen>(),
    ChooseGroupsWorkflow {

  /**
   * Non-empty snapshot bytes take priority over props. Otherwise only MANUAL_GROUP groups are
   * kept, sorted by display_name, and the props' selected groups become the initial selection.
   */
  override fun initialState(
    props: ChooseGroupsProps,
    snapshot: Snapshot?
  ): ChooseGroupsState = snapshot?.bytes
      ?.takeIf { it.size > 0 }
      ?.let { bytes ->
        // Restore the parcelled state written by snapshotState.
        val parcel = Parcel.obtain()
        val byteArray = bytes.toByteArray()
        parcel.unmarshall(byteArray, 0, byteArray.size)
        // unmarshall leaves the read position at the end of the data, so it must be rewound before
        // readParcelable can read the state.
        parcel.setDataPosition(0)
        // Throws if the parcel holds no state.
        val restored = parcel.readParcelable<ChooseGroupsState>(Snapshot::class.java.classLoader)!!
        // The restored state has already been read out, so the parcel can be returned to its pool
        // here.
        parcel.recycle()
        restored
      } ?: ShowingList(
      props.groups.filter { it.group_type == GroupType.MANUAL_GROUP }.sortedBy { it.display_name },
      props.selectedGroups)

  override fun snapshotState(state: ChooseGroupsState) = state.toSnapshot()

  override fun render(
    props: ChooseGroupsProps,
    state: ChooseGroupsState,
    context: RenderContext<ChooseGroupsState, in ChooseGroupsOutput>
  ): V2Screen {

    val sink = context.makeActionSink<WorkflowAction<ChooseGroupsState, ChooseGroupsOutput>>()

    return when (state) {
      is CreatingGroup -> context.renderChild(editGroupWorkflow, Unit) {
        when (it) {
          is EditGroupOutput.Save -> Action.AddGroup(it.group)
          EditGroupOutput.Close -> Action.ShowList
        }
      }
      is ShowingList -> {
        val rows = state.groups.map {
          // A row is checked when its group's token is among the selected tokens. Toggling it
          // sends UpdateChecked with the new value.
          GroupRow(it.display_name, state.selectedGroupsTokens.contains(it.group_token)) { checked ->
            sink.send(Action.UpdateChecked(it, checked))
          }
        }
        // The create row is always first. NoGroupsRow appears only when there are no groups, so
        // zero groups gives [CreateGroupRow, NoGroupsRow].
        val groupRows = (listOf(CreateGroupRow { sink.send(Action.ShowCreateGroup) }) +
            rows.ifEmpty { listOf(NoGroupsRow) })
        ChooseGroupsRendering(groupRows) { sink.send(Action.Close) }
      }
    }
  }

  private sealed class Action : WorkflowAction<ChooseGroupsState, ChooseGroupsOutput> {
    data class UpdateChecked(private val group: Group, private val checked: Boolean) : Action() {
      override fun WorkflowAction.Mutator<ChooseGroupsState>.apply(): ChooseGroupsOutput? {
        // Checking adds the group's token and unchecking removes it. The group list is left
        // untouched.
        state = ShowingList(state.groups, if (checked) state.selectedGroupsTokens + group.group_token
        else state.selectedGroupsTokens - group.group_token)
        return null
      }
    }

    object ShowCreateGroup : Action() {
      override fun WorkflowAction.Mutator<ChooseGroupsState>.apply(): ChooseGroupsOutput? {
        state = CreatingGroup(this.state.groups, this.state.selectedGroupsTokens)
        return null
      }
    }

    data class AddGroup(private val group: Group) : Action() {
      override fun WorkflowAction.Mutator<ChooseGroupsState>.apply(): ChooseGroupsOutput? {
        // The new group is appended and the list re-sorted by display_name, so it lands in order.
        // The new group is also selected automatically.
        state = ShowingList((this.state.groups + group).sortedBy { it.display_name }, this.state.selectedGroupsTokens + group.group_token)
        return null
      }
    }

    object Close : Action() {
      override fun WorkflowAction.Mutator<ChooseGroupsState>.apply(): ChooseGroupsOutput? {
        // Leaves state as is and outputs the groups whose tokens are selected, in the list's
        // current order.
        return ChooseGroupsOutput(state.groups.filter {
          state.selectedGroupsTokens.contains(it.group_token)
        })
      }
    }

    object ShowList : Action() {
      override fun WorkflowAction.Mutator<ChooseGroupsState>.apply(): ChooseGroupsOutput? {
        // Returns from CreatingGroup with the same groups and selections.
        state = ShowingList(this.state.groups, this.state.selectedGroupsTokens)
        return null
      }
    }
  }
}
