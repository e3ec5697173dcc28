/*
 * Holds one value of an item option, keyed by the option id and its own value id, and converts it
 * to a catalog value or to an id pair. It travels through parcels as three strings in the order
 * optionId, valueId, name, and createFromParcel reads them back in that same order. The
 * companion's from methods build values either with a given value id or with a newly generated
 * one.
 */
package com.squareup.cogs.itemoptions

import android.os.Parcel
import android.os.Parcelable

import com.squareup.shared.catalog.connectv2.models.CatalogItemOptionValue
import com.squareup.shared.catalog.engines.itemoptionassignment.OptionValueIdPair

import java.util.UUID

public data class ItemOptionValue(
  public val optionId: String,
  public val valueId: String,
  public val name: String
) : Parcelable {
  public val idPair: OptionValueIdPair
    get() = OptionValueIdPair(optionId, valueId)

  /**
   * Equal only when option id, value id and name all match; an object of any other type gives
   * false.
   */
  public override fun equals(other: Any?): Boolean {
    var isEqual: Boolean = false
    if (other is ItemOptionValue) {
      isEqual = this.optionId == other.optionId && this.valueId == other.valueId
        && this.name == other.name
    }

    return isEqual
  }

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(optionId)
    dest.writeString(valueId)
    dest.writeString(name)
  }

  public override fun describeContents(): Int {
    return 0
  }

  public fun toCatalogItemOptionValue(): CatalogItemOptionValue {
    return CatalogItemOptionValue.Builder()
      .setItemOptionID(optionId)
      .setId(valueId)
      .setName(name)
      .build()
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ItemOptionValue> = object : Parcelable.Creator<ItemOptionValue> {
      public override fun createFromParcel(parcel: Parcel): ItemOptionValue {
        return ItemOptionValue(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
      }

      public override fun newArray(size: Int): Array<ItemOptionValue?> {
        return arrayOfNulls(size)
      }
    }

    public fun from(name: String, optionId: String): com.squareup.cogs.itemoptions.ItemOptionValue {
      // New value ids are "#" followed by a random UUID, so two calls with the same name and
      // option still give different ids and unequal values.
      val valueId: String = "#" + UUID.randomUUID().toString()
      return ItemOptionValue(optionId, valueId, name)
    }

    public fun from(
      name: String,
      optionId: String,
      valueId: String
    ): com.squareup.cogs.itemoptions.ItemOptionValue {
      return ItemOptionValue(optionId, valueId, name)
    }
  }
}
