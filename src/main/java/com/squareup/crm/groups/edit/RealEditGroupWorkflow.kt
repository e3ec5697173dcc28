/*
 * Drives a screen for naming and saving a new manual group. State holds the typed name and a
 * saving flag. Pressing save sets the flag, and while it stays set, render runs a worker that
 * upserts the group through the rolodex service. Success emits a Save output carrying the server's
 * group. Failure clears the flag so the user can try again. State is restored from a parcelled
 * snapshot.
 */
package com.squareup.crm.groups.edit

import android.os.Parcel
import com.squareup.container.toSnapshot
import com.squareup.crm.RolodexServiceHelper
import com.squareup.protos.client.rolodex.Group
import com.squareup.protos.client.rolodex.GroupType
import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.StandardReceiver
import com.squareup.sdk.reader.api.R
import com.squareup.util.Res
import java.util.UUID
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Sink
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.Worker
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.rx2.asWorker
import shadow.com.squareup.workflow.text.renderEditText
import shadow.com.squareup.workflow.text.WorkflowEditableText
import shadow.com.squareup.workflow.workflowAction

class RealEditGroupWorkflow @Inject constructor(
  private val rolodex: RolodexServiceHelper,
  private val res: Res
) : StatefulWorkflow<Unit, EditGroupState, EditGroupOutput, V2Screen>(),
  EditGroupWorkflow {

  /**
   * Only sets the flag. The request itself starts on the next render, which runs the save worker
   * for as long as saving is true.
   */
  private val startSave = workflowAction {
    state = state.copy(saving = true)
    null
  }

  /**
   * Ends the workflow with Close and leaves the state unchanged.
   */
  private val close = workflowAction {
    EditGroupOutput.Close
  }

  override fun initialState(
    props: Unit,
    snapshot: Snapshot?
  ): EditGroupState {
    // Restore the parcelled state from a non-empty snapshot.
    return snapshot?.bytes
        ?.takeIf { it.size > 0 }
        ?.let { bytes ->
          val parcel = Parcel.obtain()
          val byteArray = bytes.toByteArray()
          parcel.unmarshall(byteArray, 0, byteArray.size)
          // After unmarshall, the parcel's position sits at the end of the data, so it must be
          // rewound before reading.
          parcel.setDataPosition(0)
          // The !! throws if the parcel yields no state, so a non-empty snapshot must hold one.
          val restored = parcel.readParcelable<EditGroupState>(Snapshot::class.java.classLoader)!!
          parcel.recycle()
          restored
        } ?: EditGroupState()
  }

  override fun snapshotState(state: EditGroupState): Snapshot {
    return state.toSnapshot()
  }

  override fun render(
    props: Unit,
    state: EditGroupState,
    context: RenderContext<EditGroupState, EditGroupOutput>
  ): V2Screen {
    val sink: Sink<WorkflowAction<EditGroupState, EditGroupOutput>> = context.makeActionSink()
    if (state.saving) {
      // Each action the worker emits is applied unchanged, so the result comes from completeSave
      // or showError.
      context.runningWorker(saveGroup(state.groupName)) { resultAction -> resultAction }
    }

    val text: WorkflowEditableText = context.renderEditText(state.groupName, "groupName", ::updateName)
    val saving = state.saving
    // A blank name such as three spaces cannot be saved, and neither can any name while a save is
    // in progress.
    val canSave = !state.saving && state.groupName.isNotBlank()

    return EditGroupRendering(
        text,
        saving,
        canSave,
        { sink.send(close) },
        { sink.send(startSave) }
    )
  }

  private fun saveGroup(groupName: String): Worker<WorkflowAction<EditGroupState, EditGroupOutput>> {
    val group = Group.Builder()
        .group_type(GroupType.MANUAL_GROUP)
        .display_name(groupName)
        .build()
    // A new random UUID is created for each saveGroup call and passed to upsert together with the
    // group.
    val uuid = UUID.randomUUID()

    return rolodex.upsertManualGroup(group, uuid)
        .map { successOrFailure ->
          when (successOrFailure) {
            is StandardReceiver.SuccessOrFailure.HandleSuccess -> {
              completeSave(successOrFailure.response.group)
            }
            is StandardReceiver.SuccessOrFailure.ShowFailure -> {
              // Rejected responses show the server's localized description. Any other failure
              // falls back to a generic resource string.
              val errorMessage = when (val received = successOrFailure.received) {
                is ReceivedResponse.Okay.Rejected -> {
                  received.response.status.localized_description
                }
                else -> {
                  res.getString(R.string.crm_groups_group_saving_error)
                }
              }

              showError(errorMessage)
            }
          }
        }
        .asWorker()
  }

  private fun updateName(name: String): WorkflowAction<EditGroupState, EditGroupOutput> = workflowAction {
    state = state.copy(groupName = name)
    null
  }

  private fun completeSave(group: Group): WorkflowAction<EditGroupState, EditGroupOutput> = workflowAction {
    // Outputs the group from the response, not the group built locally.
    EditGroupOutput.Save(group)
  }

  private fun showError(message: String): WorkflowAction<EditGroupState, EditGroupOutput> = workflowAction {
    // Clearing saving stops render from running the worker and enables save again if the name is
    // not blank.
    state = state.copy(saving = false)
    null
  }
}
