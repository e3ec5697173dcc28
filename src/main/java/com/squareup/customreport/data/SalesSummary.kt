/*
 * Holds one sales summary, made of a count plus eleven optional Money totals, and moves it across
 * a Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order:
 * twelve values, with salesCount second as a long and each Money as a serializable. Adding or
 * moving a field means changing both.
 */
package com.squareup.customreport.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.protos.common.Money

/**
 * Represents a sales summary.
 */
data class SalesSummary(
  val grossSales: Money?,
  val salesCount: Long,
  val averageSale: Money?,
  val netSales: Money?,
  val refunds: Money?,
  val discounts: Money?,
  val tax: Money?,
  val tips: Money?,
  val giftCardSales: Money?,
  val cashRounding: Money?,
  val credit: Money?,
  val total: Money?
) : Parcelable {
  /**
   * Zero is allowed, while -1 throws IllegalArgumentException. This check also runs when a parcel
   * is read, because the CREATOR builds through the constructor.
   */
  init {
    require(salesCount >= 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    // Money goes through Java serialization; a null field is written as null and read back as
    // null.
    parcel.writeSerializable(grossSales)
    parcel.writeLong(salesCount)
    parcel.writeSerializable(averageSale)
    parcel.writeSerializable(netSales)
    parcel.writeSerializable(refunds)
    parcel.writeSerializable(discounts)
    parcel.writeSerializable(tax)
    parcel.writeSerializable(tips)
    parcel.writeSerializable(giftCardSales)
    parcel.writeSerializable(cashRounding)
    parcel.writeSerializable(credit)
    parcel.writeSerializable(total)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<SalesSummary> =
        object : Parcelable.Creator<SalesSummary> {
          // Each argument is read in the order written above, and a parcel holding a negative
          // count fails the init check.
          override fun createFromParcel(source: Parcel) =
            SalesSummary(
                source.readSerializable() as Money?,
                source.readLong(),
                source.readSerializable() as Money?,
                source.readSerializable() as Money?,
                source.readSerializable() as Money?,
                source.readSerializable() as Money?,
                source.readSerializable() as Money?,
                source.readSerializable() as Money?,
                source.readSerializable() as Money?,
                source.readSerializable() as Money?,
                source.readSerializable() as Money?,
                source.readSerializable() as Money?
            )

          override fun newArray(size: Int): Array<SalesSummary?> = arrayOfNulls(size)
        }
  }
}
