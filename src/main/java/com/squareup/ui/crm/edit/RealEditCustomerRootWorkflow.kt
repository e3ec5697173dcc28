/*
 * Shows a busy card-over-sheet screen until the merchant's attribute schema arrives, then moves to
 * an editing state that delegates to the child edit workflow. Each child rendering is wrapped in a
 * legacy Screen on the CARD_OVER_SHEET layer. The child's outputs are passed upward unchanged,
 * while the close handler emits a cancel output. The state, including the loaded schema, is
 * parceled into the snapshot, so a restored workflow can skip loading.
 */
package com.squareup.ui.crm.edit

import android.os.Parcel
import android.os.Parcelable
import com.squareup.container.PosLayering
import com.squareup.container.PosLayering.CARD_OVER_SHEET
import com.squareup.container.toParcelable
import com.squareup.container.toPosLayer
import com.squareup.container.toSnapshot
import com.squareup.crm.RolodexMerchantLoader
import com.squareup.crm.groups.choose.ChooseGroupsRendering
import com.squareup.crm.groups.edit.EditGroupRendering
import com.squareup.crm.util.RolodexContactHelper.getFullName
import com.squareup.protos.client.rolodex.AttributeSchema
import com.squareup.protos.client.rolodex.Contact
import com.squareup.protos.client.rolodex.Merchant
import com.squareup.receiving.StandardReceiver
import com.squareup.sdk.reader.api.R.string.crm_create_new_customer_title
import com.squareup.ui.crm.edit.EditCustomerOutput.EditCustomerCanceled
import com.squareup.ui.crm.edit.EditCustomerOutput.EditCustomerSaved
import com.squareup.ui.crm.edit.RealEditCustomerRootWorkflow.Action.Close
import com.squareup.ui.crm.edit.RealEditCustomerRootWorkflow.Action.ForwardOutput
import com.squareup.ui.crm.edit.RealEditCustomerRootWorkflow.State
import com.squareup.ui.crm.edit.RealEditCustomerRootWorkflow.State.Editing
import com.squareup.ui.crm.edit.RealEditCustomerRootWorkflow.State.Loading
import com.squareup.ui.crm.edit.enums.EditCustomerEnumRendering
import com.squareup.updatecustomerapi.UpdateCustomerFlow.Type.CREATE
import com.squareup.updatecustomerapi.UpdateCustomerFlow.Type.EDIT
import com.squareup.util.Res
import com.squareup.util.ViewString
import com.squareup.util.ViewString.ResourceString
import com.squareup.util.ViewString.TextString
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.reactive.asFlow
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.rx2.asWorker
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.WorkflowAction.Mutator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

class RealEditCustomerRootWorkflow @Inject constructor(
  private val editWorkflow: EditCustomerWorkflow,
  private val res: Res,
  private val merchantLoader: RolodexMerchantLoader
) : StatefulWorkflow<EditCustomerRootProps, State, EditCustomerOutput, Map<PosLayering, Screen<*, *>>>(),
    EditCustomerRootWorkflow {

  override fun initialState(
    props: EditCustomerRootProps,
    snapshot: Snapshot?
  ): State {
    // A snapshot that parses back to null falls through to Loading, just like a fresh start, so
    // the schema is then fetched again.
    if (snapshot != null) {
      snapshot.toParcelable<State>()?.let { state -> return state }
    }
    return State.Loading
  }

  /**
   * Relies on State being Parcelable; Editing provides its own Parcel handling below.
   */
  override fun snapshotState(state: State) = state.toSnapshot()

  override fun render(
    props: EditCustomerRootProps,
    state: State,
    context: RenderContext<State, EditCustomerOutput>
  ): Map<PosLayering, Screen<*, *>> {
    // The screens below capture this sink, so Close can be sent from either the busy or the
    // editing screen.
    val sink = context.makeActionSink<Action>()

    // Switches to editing once the merchant's attribute schema has loaded.
    context.runningWorker(
        StandardReceiver.filterSuccess(merchantLoader.merchant()).asWorker()
    ) { merchant ->
      Action.UpdateSchema(merchant.attribute_schema)
    }

    return when (state) {
      is Loading -> Screen(
          EditCustomerScreen::class.asLegacyScreenKey(""),
          EditCustomerScreen.Busy(getTitle(props)) {
            // Closing while still loading emits EditCustomerCanceled straight away, without
            // waiting for the schema.
            sink.send(Close)
          },
          WorkflowInput.disabled()
      )
          .toPosLayer(CARD_OVER_SHEET)

      is Editing -> {
        // The child's props are rebuilt on every render from the root props plus the loaded
        // schema, and each child output is wrapped in ForwardOutput so it is emitted upward as is.
        val childRendering = context.renderChild(
            editWorkflow, EditCustomerProps(
            props.type, props.contactValidationType, props.contact, state.schema
        )
        ) { output -> ForwardOutput(output) }

        // Only EditorRendering gets the root's title and close handler; the enum, choose-groups
        // and edit-group renderings are shown as they are, each keyed by its own class, and any
        // other type throws.
        when (childRendering) {
          is EditorRendering -> Screen(
              EditCustomerScreen::class.asLegacyScreenKey(""),
              EditCustomerScreen.Edit(
                  getTitle(props), { sink.send(Close) },
                  childRendering
              ),
              WorkflowInput.disabled()
          )
              .toPosLayer(CARD_OVER_SHEET)
          is EditCustomerEnumRendering -> Screen(
              EditCustomerEnumRendering::class.asLegacyScreenKey(""),
              childRendering,
              WorkflowInput.disabled()
          )
              .toPosLayer(CARD_OVER_SHEET)
          is ChooseGroupsRendering -> Screen(
              ChooseGroupsRendering::class.asLegacyScreenKey(""),
              childRendering,
              WorkflowInput.disabled()
          )
              .toPosLayer(CARD_OVER_SHEET)
          is EditGroupRendering -> Screen(
              EditGroupRendering::class.asLegacyScreenKey(""),
              childRendering,
              WorkflowInput.disabled()
          )
              .toPosLayer(CARD_OVER_SHEET)
          else -> throw RuntimeException(
              "Unexpected screen type ${childRendering::class.java.simpleName}"
          )
        }
      }
    }
  }

  /**
   * A new customer gets a fixed resource title, while an existing one is titled with the contact's
   * full name resolved through res.
   */
  private fun getTitle(props: EditCustomerRootProps): ViewString {
    return when (props.type) {
      CREATE -> ResourceString(crm_create_new_customer_title)
      EDIT -> TextString(getFullName(props.contact, res))
    }
  }

  sealed class State : Parcelable {
    @Parcelize
    object Loading : State()

    data class Editing(val schema: AttributeSchema) : State(),
        Parcelable {
      override fun describeContents() = 0

      override fun writeToParcel(
        parcel: Parcel,
        flags: Int
      ) {
        parcel.writeSerializable(schema)
      }

      class Creator : Parcelable.Creator<Editing> {
        override fun createFromParcel(parcel: Parcel): Editing {
          // The cast assumes the parcel holds what writeToParcel wrote; any other content fails
          // here with a ClassCastException.
          return Editing(parcel.readSerializable() as AttributeSchema)
        }

        override fun newArray(size: Int): Array<Editing?> {
          return arrayOfNulls(size)
        }
      }

      companion object {
        @JvmField val CREATOR: Parcelable.Creator<Editing> = Creator()
      }
    }
  }

  sealed class Action : WorkflowAction<State, EditCustomerOutput> {
    object Close : Action()
    data class ForwardOutput(val output: EditCustomerOutput) : Action()
    data class Save(val contact: Contact) : Action()
    data class UpdateSchema(val schema: AttributeSchema) : Action()

    /**
     * Returning null means the action only changes state; a non-null value becomes the workflow's
     * output. Close, Save and ForwardOutput leave the state unchanged.
     */
    override fun Mutator<State>.apply(): EditCustomerOutput? {
      return when (this@Action) {
        is Close -> EditCustomerCanceled
        is Save -> EditCustomerSaved(contact)
        is UpdateSchema -> {
          // This runs for each successful merchant emission, so a later emission replaces the
          // schema even when the state is already Editing, and the child then receives the new
          // schema.
          state = Editing(schema)
          null
        }
        is ForwardOutput -> output
      }
    }
  }
}
