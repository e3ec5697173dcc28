/*
 * Parcelable selection state, so it can be written to and restored from a snapshot.
 */
package com.squareup.ui.crm.edit.enums

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EditCustomerEnumState(
  val selected: Set<String>,
  val allowMultiple: Boolean
) : Parcelable
