/*
 * Turns the reward tiers from the loyalty settings into list rows and shows them in a
 * RecyclerView. createRowData maps each tier to a CompactLoyaltyRewardRow. Each row holds the
 * coupon tokens already added for that tier's coupon definition and whether the current balance
 * allows redeeming it. createRecyclerFor adopts a RecyclerView once and binds those rows. Taps and
 * counter changes go back through each row's own removal and redemption callbacks.
 */
package com.squareup.ui.crm.v2.profile

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.checkout.HoldsCoupons
import com.squareup.loyalty.PointsTermsFormatter
import com.squareup.loyalty.ui.CounterView
import com.squareup.noho.dsl.EdgesExtensionSpec
import com.squareup.recycler.Recycler
import com.squareup.recycler.RecyclerFactory
import com.squareup.sdk.reader.api.R
import com.squareup.server.account.protos.RewardTier
import com.squareup.settings.server.LoyaltySettings
import com.squareup.util.setGone
import com.squareup.util.setVisible
import com.squareup.util.setVisibleOrGone
import javax.inject.Inject

class RewardRecyclerViewHelper @Inject constructor(
  private val loyaltySettings: LoyaltySettings,
  private val pointsTermsFormatter: PointsTermsFormatter,
  private val recyclerFactory: RecyclerFactory
) {

  /**
   * Build row data from [RewardTier]s using [HoldsCoupons] and
   * total point balance. If [HoldsCoupons] is null rows will be disabled.
   */
  fun createRowData(
    spendablePoints: Int,
    holdsCoupons: HoldsCoupons?,
    onRewardRowRemoved: (CompactLoyaltyRewardRow) -> Unit,
    onRewardRowRedeemed: (CompactLoyaltyRewardRow) -> Unit
  ): List<CompactLoyaltyRewardRow> {
    // When rewardTiers() returns null, the result is an empty list, not null.
    return loyaltySettings.rewardTiers()?.map { rewardTier ->
      val tierName = rewardTier.name!!
      val requiredPoints: Long = rewardTier.points!!
      val formattedPoints = pointsTermsFormatter.pointsWithSuffix(requiredPoints)

      // Null when holdsCoupons is null or getAllAddedCoupons returns null; the row then gets an
      // empty token list.
      val couponTokens = holdsCoupons?.let { coupons ->
        coupons.getAllAddedCoupons(rewardTier.coupon_definition_token!!)?.map { it.couponToken!! }
      }

      // The tier's Long point cost is compared with the Int balance. A 100-point tier with 80
      // spendable points is disabled; with 100 points and a non-null holdsCoupons it is enabled.
      CompactLoyaltyRewardRow(
          rewardTier = rewardTier,
          title = tierName,
          formattedPoints = formattedPoints,
          appliedCouponTokens = couponTokens ?: emptyList(),
          enabled = requiredPoints <= spendablePoints && holdsCoupons != null,
          onRewardRowRemoved = onRewardRowRemoved,
          onRewardRowRedeemed = onRewardRowRedeemed
      )
    } ?: emptyList()
  }

  fun createRecyclerFor(recyclerView: RecyclerView): Recycler<CompactLoyaltyRewardRow> {
    // Both checks fail with IllegalArgumentException; the tag set next makes a second call on the
    // same view fail here.
    require(recyclerView.layoutManager != null) { "RecyclerView needs a layoutManager assigned." }
    require(recyclerView.getTag(R.id.recycler_adopted) == null) { "RecyclerView is already adopted." }
    recyclerView.setTag(R.id.recycler_adopted, true)

    val config = Recycler.Config<CompactLoyaltyRewardRow>()
    config.mainDispatcher = recyclerFactory.mainDispatcher
    config.backgroundDispatcher = recyclerFactory.backgroundDispatcher
    config.row<CompactLoyaltyRewardRow, ViewGroup> {
      create(R.layout.compact_loyalty_reward_row) {
        val title: TextView = view.findViewById(R.id.reward_row_title)
        val subtitle: TextView = view.findViewById(R.id.reward_row_subtitle)
        val redeemText: TextView = view.findViewById(R.id.reward_row_action_text)
        val counterView: CounterView = view.findViewById(R.id.reward_row_counter_view)

        bind { _, rewardRow ->
          title.text = rewardRow.title
          subtitle.text = rewardRow.formattedPoints
          val appliedCount = rewardRow.appliedCouponTokens.size
          // With two applied coupons the counter is updated to (2, 3) on an enabled row and (2, 2)
          // on a disabled one.
          if (appliedCount > 0) {
            redeemText.setGone()
            counterView.setVisible()
            // One more coupon can be added only while the row is enabled.
            counterView.update(appliedCount, if (rewardRow.enabled) appliedCount + 1 else appliedCount)
            // The empty listener replaces one left from an earlier bind of this recycled view, so
            // tapping a counter row does nothing.
            view.setOnClickListener { }
            // Counter going down removes a coupon, going up redeems another.
            counterView.countChangeListener = { newCount ->
              if (newCount < appliedCount) {
                rewardRow.onRewardRowRemoved(rewardRow)
              } else if (newCount > appliedCount) {
                rewardRow.onRewardRowRedeemed(rewardRow)
              }
            }
          } else {
            redeemText.setVisibleOrGone(rewardRow.enabled)
            counterView.setGone()
            if (rewardRow.enabled) {
              view.setOnClickListener { rewardRow.onRewardRowRedeemed(rewardRow) }
            } else {
              view.setOnClickListener { }
            }
            // Clears a count listener from an earlier bind so a reused view cannot fire another
            // row's callbacks.
            counterView.countChangeListener = { }
          }
        }
      }
    }
    config.extension(
        EdgesExtensionSpec<CompactLoyaltyRewardRow>().apply {
          default = 8
        }
    )
    // Applies the dispatchers, row binding and edge extension to the view and returns the Recycler
    // that drives it.
    return config.setUp(recyclerView)
  }
}
