/*
 * Holds an item option with its id, names and list of values, and moves it across Android parcels.
 * writeToParcel writes the three strings, then a count, then each value in turn, and the CREATOR
 * reads them back in exactly that order, so the two must change together.
 */
package com.squareup.cogs.itemoptions

import android.os.Parcel
import android.os.Parcelable

public data class ItemOption(
  public val id: String,
  public val name: String,
  public val displayName: String,
  public val allValues: List<ItemOptionValue>
) : Parcelable {

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(name)
    dest.writeString(displayName)
    // The count written here tells createFromParcel how many nested values to read back before it
    // returns.
    dest.writeInt(allValues.size)

    for (allValue in allValues) {
      allValue.writeToParcel(dest, 0)
    }
  }

  public override fun describeContents(): Int {
    return 0
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ItemOption> = object : Parcelable.Creator<ItemOption> {
      public override fun createFromParcel(parcel: Parcel): ItemOption {
        // The !! makes a null string in the parcel throw instead of building an option.
        var id: String = parcel.readString()!!
        var name: String = parcel.readString()!!
        var displayName: String = parcel.readString()!!
        var size: Int = parcel.readInt()
        var allValues: ArrayList<ItemOptionValue> = ArrayList<ItemOptionValue>(size)

        while (size != 0) {
          allValues.add(ItemOptionValue.CREATOR.createFromParcel(parcel))
          --size
        }

        return ItemOption(id, name, displayName, allValues)
      }

      public override fun newArray(size: Int): Array<ItemOption?> {
        return arrayOfNulls(size)
      }
    }

    /**
     * Builds an option with empty names and no values; for example new("a") gives ItemOption("a",
     * "", "", []).
     */
    public fun new(id: String): com.squareup.cogs.itemoptions.ItemOption {
      return ItemOption(id, "", "", emptyList())
    }
  }
}
