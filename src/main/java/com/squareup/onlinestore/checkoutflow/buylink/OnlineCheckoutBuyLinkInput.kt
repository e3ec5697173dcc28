/*
 * Carries buy-link creation input through Android parcels, writing and reading its four fields in
 * one fixed order.
 */
package com.squareup.onlinestore.checkoutflow.buylink

import android.os.Parcel
import android.os.Parcelable
import com.squareup.protos.common.Money

/**
 * Info necessary to create a buy link.
 */
data class OnlineCheckoutBuyLinkInput(
  val merchantCatalogObjectToken: String, // Token of the catalog object to create link for.
  val amount: Money,
  val checkoutLinkItemId: String,
  val isEcomAvailable: Boolean,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    dest.writeString(merchantCatalogObjectToken)
    // Money goes through Java serialization, so reading must cast it back to Money.
    dest.writeSerializable(amount)
    dest.writeString(checkoutLinkItemId)
    // The Boolean is stored as an int, and reading treats any nonzero value as true.
    dest.writeInt(if (isEcomAvailable) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<OnlineCheckoutBuyLinkInput> {
      // Fields are read in exactly the order they were written, and a null string makes the !!
      // throw.
      override fun createFromParcel(source: Parcel) = OnlineCheckoutBuyLinkInput(
          merchantCatalogObjectToken = source.readString()!!,
          amount = source.readSerializable() as Money,
          checkoutLinkItemId = source.readString()!!,
          isEcomAvailable = source.readInt() != 0
      )

      override fun newArray(size: Int): Array<OnlineCheckoutBuyLinkInput?> = arrayOfNulls(size)
    }
  }
}
