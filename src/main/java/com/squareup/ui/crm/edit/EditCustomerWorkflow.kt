/*
 * Drives a customer-editing screen by turning the contact's attributes into editable rows, where
 * each edit is an Action that rewrites the attribute list kept in state. Every state carries that
 * same list as `data`, and the state type decides what is drawn over the list. An enum row opens
 * an enum child workflow directly. A groups row first runs a group-loading worker and then opens a
 * group chooser. The output of either child becomes an Update action, which returns the workflow
 * to ShowingList. Save merges `data` back into the contact and emits it, and whether Save is
 * enabled is recomputed on every render.
 */
package com.squareup.ui.crm.edit

import com.squareup.CountryCode
import com.squareup.container.toParcelable
import com.squareup.container.toSnapshot
import com.squareup.crm.RolodexGroupLoader
import com.squareup.crm.groups.choose.ChooseGroupsProps
import com.squareup.crm.groups.choose.ChooseGroupsWorkflow
import com.squareup.crm.model.ContactAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomBooleanAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomEnumAttribute
import com.squareup.crm.model.ContactAttribute.GroupsAttribute
import com.squareup.crm.util.withContactAttributes
import com.squareup.crm.util.RolodexContactHelper
import com.squareup.protos.client.rolodex.Contact
import com.squareup.protos.client.rolodex.Group
import com.squareup.protos.client.rolodex.GroupType
import com.squareup.sdk.reader.api.R
import com.squareup.text.Emails
import com.squareup.ui.crm.edit.EditCustomerState.EditingEnum
import com.squareup.ui.crm.edit.EditCustomerState.EditingGroups
import com.squareup.ui.crm.edit.EditCustomerState.LoadingGroups
import com.squareup.ui.crm.edit.EditCustomerState.ShowingList
import com.squareup.ui.crm.edit.EditCustomerWorkflow.Action.LoadGroups
import com.squareup.ui.crm.edit.EditCustomerWorkflow.Action.Save
import com.squareup.ui.crm.edit.EditCustomerWorkflow.Action.ShowEnumEditor
import com.squareup.ui.crm.edit.EditCustomerWorkflow.Action.ShowGroupsEditor
import com.squareup.ui.crm.edit.EditCustomerWorkflow.Action.Update.UpdateBoolean
import com.squareup.ui.crm.edit.EditCustomerWorkflow.Action.Update.UpdateEmail
import com.squareup.ui.crm.edit.EditCustomerWorkflow.Action.Update.UpdateEnum
import com.squareup.ui.crm.edit.EditCustomerWorkflow.Action.Update.UpdateGroups
import com.squareup.ui.crm.edit.EditCustomerWorkflow.Action.Update.UpdateName
import com.squareup.ui.crm.edit.EditCustomerWorkflow.Action.Update.UpdateText
import com.squareup.ui.crm.edit.enums.EditCustomerEnumProps
import com.squareup.ui.crm.edit.enums.EditCustomerEnumWorkflow
import com.squareup.updatecustomerapi.UpdateCustomerFlow
import com.squareup.util.Res
import io.reactivex.BackpressureStrategy
import kotlinx.coroutines.reactive.asFlow
import javax.inject.Inject
import javax.inject.Provider
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Sink
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.WorkflowAction.Mutator
import shadow.com.squareup.workflow.asWorker
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.text.renderEditText

/**
 * Workflow for editing a customer.
 *
 * @param groupLoader Loads group options to populate the [EditCustomerRow.GroupsRow] rows.
 */
class EditCustomerWorkflow @Inject constructor(
  private val editCustomerEnumWorkflow: EditCustomerEnumWorkflow,
  private val chooseGroupsWorkflow: ChooseGroupsWorkflow,
  private val groupLoader: RolodexGroupLoader,
  private val res: Res,
  private val countryCodeProvider: Provider<CountryCode>
) : StatefulWorkflow<EditCustomerProps, EditCustomerState, EditCustomerOutput, V2Screen>() {
  override fun initialState(
    props: EditCustomerProps,
    snapshot: Snapshot?
  ): EditCustomerState {
    // A saved snapshot wins over props, so after restore the list is rebuilt from the parcel and
    // not from props.contact and props.schema.
    return snapshot?.toParcelable<EditCustomerState>()
      ?: EditCustomerState.ShowingList(
        data = RolodexContactHelper.getOrderedAttributes(
          props.contact,
          props.schema
        )
      )
  }

  /**
   * The rows are built from state.data in every state. ShowingList and LoadingGroups return the
   * list screen itself, while EditingEnum and EditingGroups return the child's rendering in its
   * place.
   */
  override fun render(
    props: EditCustomerProps,
    state: EditCustomerState,
    context: RenderContext<EditCustomerState, in EditCustomerOutput>
  ): V2Screen {
    // Row callbacks such as the boolean toggle, the enum and groups clicks, and onSave run outside
    // the render pass, so they send actions through this sink.
    val sink = context.makeActionSink<Action>()

    // Attributes for which toEditRow returns null get no row, and the remaining rows keep the
    // order of state.data.
    val rows = state.data.mapNotNull { attribute ->
      attribute.toEditRow(context, sink)
    }
    // onSave merges the state.data captured in this render into props.contact only when it is
    // invoked.
    val rendering = EditorRendering(
      data = rows,
      saveEnabled = props.isSaveEnabled(state),
      onSave = { sink.send(Save(props.contact.withContactAttributes(state.data))) }
    )

    return when (state) {
      is ShowingList -> rendering
      is EditingEnum -> context.renderChild(
        editCustomerEnumWorkflow,
        EditCustomerEnumProps(
          title = state.selectedEnum.name,
          options = state.selectedEnum.allValues,
          selected = state.selectedEnum.value.orEmpty(),
          allowMultiple = state.selectedEnum.allowMultiple
        )
      ) {
        // The enum child's output updates the attribute that has the selected enum's key, and
        // Update sets ShowingList, which stops rendering the child.
        UpdateEnum(
          state.selectedEnum.key,
          it.selected
        )
      }
      is LoadingGroups -> {
        // The loader's Rx stream is bridged to a coroutine Flow so it can run as a worker. It is
        // only requested in this branch, so it runs only while the state is LoadingGroups, and the
        // first list it emits moves the state to EditingGroups.
        context.runningWorker(
          groupLoader.success()
            .toFlowable(BackpressureStrategy.BUFFER)
            .asFlow()
            .asWorker()
        ) { allGroups ->
          ShowGroupsEditor(state.attribute, allGroups)
        }
        // The list stays on screen while the groups load.
        rendering
      }
      is EditingGroups -> context.renderChild(
        chooseGroupsWorkflow,
        props = ChooseGroupsProps(
          groups = state.allGroups,
          selectedGroups = state.attribute.groups.orEmpty()
            .map { it.group_token }
            .toSet()
        )
      ) {
        // The chooser was seeded with the tokens of the attribute's current groups, and its
        // selection replaces that attribute's groups.
        UpdateGroups(
          state.attribute.key,
          it.selectedGroups
        )
      }
    }
  }

  override fun snapshotState(state: EditCustomerState): Snapshot {
    // Pairs with toParcelable in initialState, so the whole state, including any open editor,
    // survives a restore.
    return state.toSnapshot()
  }

  /**
   * Applies the pending edits to a copy of the contact and checks that copy against the props'
   * validation type. For example, under REQUIRE_FIRST_LAST_EMAIL, a given name "Ann" with a blank
   * surname gives false.
   */
  private fun EditCustomerProps.isSaveEnabled(state: EditCustomerState): Boolean {
    val contact = this.contact.withContactAttributes(state.data)
    return when (contactValidationType) {
      UpdateCustomerFlow.ContactValidationType.REQUIRE_FIRST_LAST_EMAIL ->
        with(contact.profile) {
          // Here `this` is the merged profile, so a null profile fails; blank names and emails
          // that Emails.isValid rejects fail too.
          this != null && !given_name.isNullOrBlank() &&
            !surname.isNullOrBlank() &&
            Emails.isValid(email_address)
        }

      // This rule only needs the merged contact to have a profile at all.
      UpdateCustomerFlow.ContactValidationType.REQUIRE_AT_LEAST_ONE_FIELD ->
        contact.profile != null
    }
  }

  /**
   * Renders a [ContactAttribute] as the corresponding [EditCustomerRow], or null if it has none.
   */
  private fun ContactAttribute.toEditRow(
    context: RenderContext<EditCustomerState, in EditCustomerOutput>,
    sink: Sink<Action>
  ): EditCustomerRow? {
    // Picks one row per attribute subtype. Text inputs are keyed by a type prefix plus the
    // attribute key, so two attributes never share edit-text state.
    return when (this) {
      is ContactAttribute.NameAttribute -> {
        val firstNameLabel = res.getString(R.string.crm_edit_customer_first_name)
        val lastNameLabel = res.getString(R.string.crm_edit_customer_last_name)
        // UpdateName replaces both halves, so a first-name edit resends the last name as it was in
        // this render, and the last-name edit below does the reverse.
        val firstNameText = context.renderEditText(
          firstName.orEmpty(),
          "first_name:$key"
        ) { UpdateName(key, it, lastName.orEmpty()) }
        val lastNameText = context.renderEditText(
          lastName.orEmpty(),
          "last_name:$key"
        ) { UpdateName(key, firstName.orEmpty(), it) }
        // For Japanese users the first name and last name are swapped
        when (countryCodeProvider.get()) {
          // Only the titles and their positions swap. Each input keeps its own callback, so typing
          // in the first box here still updates lastName.
          CountryCode.JP -> EditCustomerRow.NameRow(
            key = key,
            firstInputTitle = lastNameLabel,
            firstInputValue = lastNameText,
            secondInputTitle = firstNameLabel,
            secondInputValue = firstNameText
          )
          else -> EditCustomerRow.NameRow(
            key = key,
            firstInputTitle = firstNameLabel,
            firstInputValue = firstNameText,
            secondInputTitle = lastNameLabel,
            secondInputValue = lastNameText
          )
        }
      }

      is ContactAttribute.CompanyAttribute -> {
        val companyNameLabel = res.getString(R.string.crm_edit_customer_company)
        // Edits go through UpdateText, which stores blank input as null.
        val nameText = context.renderEditText(
          companyName.orEmpty(),
          "company:$key"
        ) { UpdateText(key, it) }
        EditCustomerRow.TextRow(
          key = key,
          title = companyNameLabel,
          singleLine = true,
          value = nameText
        )
      }

      is ContactAttribute.ReferenceAttribute -> {
        val referenceIdLabel = res.getString(R.string.crm_edit_customer_reference_id)
        val referenceIdText = context.renderEditText(
          referenceId.orEmpty(),
          "reference:$key"
        ) { UpdateText(key, it) }
        EditCustomerRow.TextRow(
          key = key,
          title = referenceIdLabel,
          singleLine = true,
          value = referenceIdText
        )
      }

      is ContactAttribute.EmailAttribute -> {
        val emailLabel = res.getString(R.string.crm_edit_customer_email_address)
        val emailText = context.renderEditText(
          email.orEmpty(),
          "email:$key"
        ) { UpdateEmail(key, it) }
        EditCustomerRow.EmailRow(
          key = key,
          title = emailLabel,
          email = emailText
        )
      }

      is CustomAttribute.CustomTextAttribute -> {
        // Custom attributes use their own schema name as the title instead of a string resource.
        context.renderEditText(
          value.orEmpty(),
          "custom_text:$key"
        ) { UpdateText(key, it) }.let {
          EditCustomerRow.TextRow(
            key = key,
            title = name,
            singleLine = true,
            value = it
          )
        }
      }

      is CustomAttribute.CustomNumberAttribute -> {
        // The number row holds its value as a string, and UpdateText stores it without any numeric
        // parsing.
        context.renderEditText(
          value.orEmpty(),
          "custom_number:$key"
        ) { UpdateText(key, it) }.let {
          EditCustomerRow.NumberRow(
            key = key,
            title = name,
            value = it
          )
        }
      }

      is CustomAttribute.CustomEmailAttribute -> {
        // Edits go through UpdateEmail, which stores blank input as it is, unlike UpdateText.
        context.renderEditText(
          value.orEmpty(),
          "custom_email:$key"
        ) { UpdateEmail(key, it) }.let {
          EditCustomerRow.EmailRow(
            key = key,
            title = name,
            email = it
          )
        }
      }

      is CustomAttribute.CustomBooleanAttribute -> {
        // A null value shows as false. The toggle updates state directly, with no child workflow.
        EditCustomerRow.BooleanRow(
          key = key,
          title = name,
          value = value ?: false,
          onUpdate = { sink.send(UpdateBoolean(key, it)) }
        )
      }

      is CustomAttribute.CustomEnumAttribute -> {
        // A click opens the enum editor with this attribute as it is now. Its current value
        // becomes the editor's initial selection.
        EditCustomerRow.EnumRow(
          key = key,
          title = name,
          selected = value.orEmpty(),
          onClick = {
            sink.send(ShowEnumEditor(this))
          }
        )
      }

      is ContactAttribute.GroupsAttribute -> {
        // Only MANUAL_GROUP groups are shown, sorted by display name. Other group types stay in
        // the attribute but are not listed, and a click starts loading all groups.
        EditCustomerRow.GroupsRow(
          key = key,
          title = res.getString(R.string.crm_edit_customer_groups),
          groups = groups.orEmpty()
            .filter { group -> group.group_type == GroupType.MANUAL_GROUP }
            .map { it.display_name }
            .sorted(),
          onClick = { sink.send(LoadGroups(this)) }
        )
      }

      // Any other attribute has no editable row.
      else -> null
    }
  }

  /**
   * Save is the only action that returns output. Every other action returns null and only changes
   * state.
   */
  internal sealed class Action : WorkflowAction<EditCustomerState, EditCustomerOutput> {
    /**
     * Emits the merged contact to the parent and leaves the state as it is.
     */
    data class Save(val contact: Contact) : Action() {
      override fun Mutator<EditCustomerState>.apply() =
        EditCustomerOutput.EditCustomerSaved(contact)
    }

    sealed class Update : Action() {
      /**
       * Rebuilds the list, replacing every attribute whose key matches. If updateFunction returns
       * null because the subtype does not match, the attribute is kept. The state always becomes
       * ShowingList, which is how the child editors are closed. For example, in EditingEnum,
       * UpdateEnum("k1", ["A"]) gives ShowingList with k1's value set to ["A"], and an unknown key
       * gives the same list but still ShowingList.
       */
      protected fun Mutator<EditCustomerState>.updateState(
        key: String,
        updateFunction: ContactAttribute.() -> ContactAttribute?
      ): EditCustomerOutput? {
        state = ShowingList(data = state.data.map {
          when {
            it.key == key -> it.updateFunction() ?: it
            else -> it
          }
        })
        return null
      }

      data class UpdateText(
        val key: String,
        val value: String
      ) : Update() {
        override fun Mutator<EditCustomerState>.apply(): EditCustomerOutput? {
          // Blank or whitespace-only input becomes null, so clearing a field removes its value.
          // Other input is kept untrimmed, so " Acme " stays " Acme ".
          val newValue = value.takeUnless(String::isBlank)
          return updateState(key) {
            when (this) {
              is ContactAttribute.CompanyAttribute -> copy(companyName = newValue)
              is ContactAttribute.ReferenceAttribute -> copy(referenceId = newValue)
              is CustomAttribute.CustomTextAttribute -> copy(value = newValue)
              is CustomAttribute.CustomNumberAttribute -> copy(value = newValue)
              else -> null
            }
          }
        }
      }

      data class UpdateEmail(
        val key: String,
        val newEmail: String
      ) : Update() {
        override fun Mutator<EditCustomerState>.apply(): EditCustomerOutput? {
          // Unlike UpdateText, this keeps the string as given, including a blank one.
          return updateState(key) {
            when (this) {
              is ContactAttribute.EmailAttribute -> copy(newEmail, false)
              is CustomAttribute.CustomEmailAttribute -> copy(value = newEmail)
              else -> null
            }
          }
        }
      }

      data class UpdateName(
        val key: String,
        val firstName: String,
        val lastName: String
      ) : Update() {
        override fun Mutator<EditCustomerState>.apply(): EditCustomerOutput? {
          return updateState(key) {
            // Each half is blank-checked on its own. The qualifier is needed because, inside this
            // receiver, a bare firstName would read the attribute's old value.
            when (this) {
              is ContactAttribute.NameAttribute -> copy(
                firstName = this@UpdateName.firstName.takeUnless(String::isBlank),
                lastName = this@UpdateName.lastName.takeUnless(String::isBlank)
              )
              else -> null
            }
          }
        }
      }

      data class UpdateBoolean(
        val key: String,
        val value: Boolean
      ) : Update() {
        override fun Mutator<EditCustomerState>.apply(): EditCustomerOutput? {
          return updateState(key) {
            // The qualified reference takes the action's value rather than the attribute's current
            // one.
            when (this) {
              is CustomBooleanAttribute -> copy(value = this@UpdateBoolean.value)
              else -> null
            }
          }
        }
      }

      data class UpdateEnum(
        val key: String,
        val value: List<String>
      ) : Update() {
        override fun Mutator<EditCustomerState>.apply(): EditCustomerOutput? {
          return updateState(key) {
            // The whole selection list is replaced, not merged.
            when (this) {
              is CustomEnumAttribute -> copy(value = this@UpdateEnum.value)
              else -> null
            }
          }
        }
      }

      data class UpdateGroups(
        val key: String,
        val groups: List<Group>
      ) : Update() {
        override fun Mutator<EditCustomerState>.apply(): EditCustomerOutput? {
          return updateState(key) {
            // The chooser's selection replaces the attribute's groups completely.
            when (this) {
              is GroupsAttribute -> copy(groups = this@UpdateGroups.groups)
              else -> null
            }
          }
        }
      }
    }

    data class ShowEnumEditor(val enum: CustomEnumAttribute) : Action() {
      override fun Mutator<EditCustomerState>.apply(): EditCustomerOutput? {
        // Keeps the edited list, and render then shows the enum child for this attribute.
        state = EditingEnum(state.data, enum)
        return null
      }
    }

    data class LoadGroups(
      val groupsAttribute: GroupsAttribute
    ) : Action() {
      override fun Mutator<EditCustomerState>.apply(): EditCustomerOutput? {
        // The next render starts the group-loading worker and keeps showing the list.
        state = LoadingGroups(state.data, groupsAttribute)
        return null
      }
    }

    data class ShowGroupsEditor(
      val groupsAttribute: GroupsAttribute,
      val groups: List<Group>
    ) : Action() {
      override fun Mutator<EditCustomerState>.apply(): EditCustomerOutput? {
        // The loaded groups become the chooser's options, while the attribute supplies which of
        // them start out selected.
        state = EditingGroups(state.data, groupsAttribute, groups)
        return null
      }
    }
  }
}
