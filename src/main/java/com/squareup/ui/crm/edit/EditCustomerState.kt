package com.squareup.ui.crm.edit

import android.os.Parcelable
import com.squareup.crm.model.ContactAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomEnumAttribute
import com.squareup.crm.model.ContactAttribute.GroupsAttribute
import com.squareup.protos.client.rolodex.Group
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so the flow can be saved and restored. Every variant keeps the full attribute list in
 * data, so a change of state never drops the edits made so far.
 */
@Parcelize
sealed class EditCustomerState : Parcelable {
  /**
   * Working copy of the contact's attributes. Each variant passes it on to the next state.
   */
  abstract val data: List<ContactAttribute>

  /**
   * Showing the list of [data] attributes for editing.
   */
  @Parcelize
  data class ShowingList(
    override val data: List<ContactAttribute>
  ) : EditCustomerState()

  /**
   * Loading the list of all known groups before [EditingGroups].
   */
  @Parcelize
  data class LoadingGroups(
    override val data: List<ContactAttribute>,
    val attribute: GroupsAttribute
  ) : EditCustomerState()

  /**
   * Displaying the [attribute] which is a list of groups the contact belongs to. Includes the
   * full list of groups a contact can belong to in [allGroups].
   */
  @Parcelize
  data class EditingGroups(
    override val data: List<ContactAttribute>,
    val attribute: GroupsAttribute,
    val allGroups: List<Group>
  ) : EditCustomerState()

  /**
   * Displaying the [selectedEnum] which is a list of options for custom enum attributes.
   */
  @Parcelize
  data class EditingEnum(
    override val data: List<ContactAttribute>,
    val selectedEnum: CustomEnumAttribute
  ) : EditCustomerState()
}
