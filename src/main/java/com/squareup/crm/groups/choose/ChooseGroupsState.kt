package com.squareup.crm.groups.choose

import android.os.Parcelable
import com.squareup.protos.client.rolodex.Group
import kotlinx.android.parcel.Parcelize

/** Parcelable so it can be written to a snapshot; both states carry the list and the selection. */
sealed class ChooseGroupsState : Parcelable {
  abstract val groups: List<Group>
  abstract val selectedGroupsTokens: Set<String>

  /** Showing the list of [groups] with checkboxes. */
  @Parcelize
  data class ShowingList(
    override val groups: List<Group>,
    override val selectedGroupsTokens: Set<String>
  ) : ChooseGroupsState()

  /** The group editor is open over the list. */
  @Parcelize
  data class CreatingGroup(
    override val groups: List<Group>,
    override val selectedGroupsTokens: Set<String>
  ) : ChooseGroupsState()
}
