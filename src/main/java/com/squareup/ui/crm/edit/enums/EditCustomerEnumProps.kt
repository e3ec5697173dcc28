/*
 * Input to the option picker, parcelled by hand. writeToParcel and Creator must handle the fields
 * in the same order: title, options, selected, then allowMultiple stored as an int, where any
 * nonzero value reads back as true.
 */
package com.squareup.ui.crm.edit.enums

import android.os.Parcel
import android.os.Parcelable

data class EditCustomerEnumProps(
  val title: String,
  val options: List<String>,
  val selected: List<String>,
  val allowMultiple: Boolean
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    parcel.writeString(title)
    parcel.writeStringList(options)
    parcel.writeStringList(selected)
    parcel.writeInt(if (allowMultiple) 1 else 0)
  }

  class Creator : Parcelable.Creator<EditCustomerEnumProps> {
    override fun createFromParcel(parcel: Parcel) =
      EditCustomerEnumProps(
          parcel.readString(),
          parcel.createStringArrayList(),
          parcel.createStringArrayList(),
          parcel.readInt() != 0
      )

    override fun newArray(size: Int) = arrayOfNulls<EditCustomerEnumProps>(size)
  }

  companion object {
    /**
     * Android looks up this static CREATOR field to rebuild the props from a parcel.
     */
    @JvmField val CREATOR: Parcelable.Creator<EditCustomerEnumProps> = Creator()
  }
}
