/*
 * Parcelable state holding the typed group name and whether a save is in progress.
 */
package com.squareup.crm.groups.edit

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EditGroupState(
  val groupName: String = "",
  val saving: Boolean = false
) : Parcelable
