package com.squareup.loyalty

import android.os.Parcel
import android.os.Parcelable

import com.squareup.protos.client.coupons.Coupon
import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactResponse

sealed class LoyaltyStatusResponse : Parcelable {
  sealed class GotStatus(open val coupons: List<Coupon>) : LoyaltyStatusResponse() {
    /**
     * A loyalty status was retrieved, but the contact is not enrolled in a loyalty program.
     *
     * @property coupons - available coupons
     */
    data class NoLoyalty(override val coupons: List<Coupon>) : GotStatus(coupons) {
      companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<NoLoyalty> = object : Parcelable.Creator<NoLoyalty> {
          override fun createFromParcel(parcel: Parcel) =
            NoLoyalty((1..parcel.readInt()).map { parcel.readSerializable() as Coupon })

          override fun newArray(size: Int): Array<NoLoyalty?> = arrayOfNulls(size)
        }
      }

      override fun describeContents() = 0

      override fun writeToParcel(
        parcel: Parcel,
        flags: Int
      ) = parcel.run {
        // Coupons are written as a count followed by each coupon. The creator reads them back in
        // the same order.
        writeInt(coupons.size)
        for (coupon in coupons) {
          writeSerializable(coupon)
        }
      }
    }

    /**
     * A loyalty status was retrieved and the contact is or was enrolled in a loyalty program.
     */
    data class HasLoyalty(
      override val coupons: List<Coupon>,
      /**
       * The point balance of the matched loyalty status.
       */
      val currentPoints: Int,

      /**
       * Phone token of the first loyalty status that has both a phone token and a balance.
       */
      val phoneToken: String,

      val response: GetLoyaltyStatusForContactResponse
    ) : GotStatus(coupons) {
      fun lifetimePoints(): Int? {
        // Lifetime points come only from the first status entry. The matched phone token and
        // balance may come from a later one.
        return response.loyalty_status?.get(0)?.status?.lifetime_points?.toInt()
      }

      companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<HasLoyalty> = object : Parcelable.Creator<HasLoyalty> {
          // Field reads must match the order in writeToParcel: count, coupons, points, phone
          // token, response.
          override fun createFromParcel(parcel: Parcel) = HasLoyalty(
              coupons = (1..parcel.readInt()).map { parcel.readSerializable() as Coupon },
              currentPoints = parcel.readInt(),
              phoneToken = parcel.readString()!!,
              response = parcel.readSerializable() as GetLoyaltyStatusForContactResponse
          )

          override fun newArray(size: Int): Array<HasLoyalty?> = arrayOfNulls(size)
        }
      }

      override fun describeContents() = 0

      override fun writeToParcel(
        parcel: Parcel,
        flags: Int
      ) = parcel.run {
        writeInt(coupons.size)
        for (coupon in coupons) {
          writeSerializable(coupon)
        }
        writeInt(currentPoints)
        // The creator asserts this string is non-null when reading it back.
        writeString(phoneToken)
        writeSerializable(response)
      }
    }
  }

  /**
   * No loyalty status could be retrieved.
   */
  object NoStatus : LoyaltyStatusResponse() {
    @JvmField
    val CREATOR : Parcelable.Creator<NoStatus> = object : Parcelable.Creator<NoStatus> {
      override fun createFromParcel(parcel: Parcel) =
        parcel.readInt().takeIf { it != 0 }?.let { NoStatus }

      override fun newArray(size: Int): Array<NoStatus?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) = parcel.writeInt(1).let { Unit }
  }

}
