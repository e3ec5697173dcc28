/*
 * Records, per configured reward tier, the coupon tokens already added to a cart, and carries that
 * record across Android parcels. createCartRewardState builds it from loyalty settings and the
 * coupon holder. writeToParcel writes the tier count and then each tier state, each as its
 * RewardTier followed by its token list. The CREATOR objects read them back in that order, so the
 * two sides must change together.
 */
package com.squareup.loyalty

import android.os.Parcel
import android.os.Parcelable
import com.squareup.checkout.HoldsCoupons
import com.squareup.server.account.protos.RewardTier
import com.squareup.settings.server.LoyaltySettings

data class CartRewardState(
  val rewardTiers: List<RewardTierState>
) : Parcelable {

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<CartRewardState> {
      override fun createFromParcel(
        source: Parcel
      ): CartRewardState {
        // Size-prefixed list of reward tier states, as written by writeToParcel.
        val size = source.readInt()
        val rewardTiers = ArrayList<RewardTierState>(size)
        repeat(size) { rewardTiers.add(RewardTierState.CREATOR.createFromParcel(source)) }
        return CartRewardState(rewardTiers)
      }

      override fun newArray(
        size: Int
      ): Array<out CartRewardState?> {
        return arrayOfNulls(size)
      }
    }

    fun createCartRewardState(
      holdsCoupons: HoldsCoupons,
      loyaltySettings: LoyaltySettings
    ): CartRewardState {
      // When the settings have no reward tiers (null), this gives an empty list rather than null,
      // and each tier's coupon definition token must be non-null or the !! throws.
      val rewardTiers = loyaltySettings.rewardTiers()?.map {
        RewardTierState(
            it,
            holdsCoupons.getAllAddedCoupons(
                it.coupon_definition_token!!
            ).mapNotNull { discount -> discount.couponToken }
        )
      } ?: emptyList()
      return CartRewardState(rewardTiers)
    }
  }

  data class RewardTierState(
    val rewardTier: RewardTier,
    val appliedCouponTokens: List<String>
  ) : Parcelable {

    companion object {
      @JvmField val CREATOR = object : Parcelable.Creator<RewardTierState> {
        override fun createFromParcel(
          source: Parcel
        ): RewardTierState {
          // Reads in the same order writeToParcel writes: the tier first, then the token list.
          return RewardTierState(RewardTier.CREATOR.createFromParcel(source), source.createStringArrayList())
        }

        override fun newArray(size: Int): Array<out RewardTierState?> {
          return arrayOfNulls(size)
        }
      }
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(
      dest: Parcel,
      flags: Int
    ) {
      rewardTier.writeToParcel(dest, 0)
      dest.writeStringList(appliedCouponTokens)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    // createFromParcel reads this count to know how many tier states follow.
    dest.writeInt(rewardTiers.size)
    for (rewardTierState in rewardTiers) {
      rewardTierState.writeToParcel(dest, 0)
    }
  }
}
