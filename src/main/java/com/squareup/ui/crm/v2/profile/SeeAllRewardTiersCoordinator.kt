/*
 * Shows every loyalty reward tier for a customer on a full-screen list. On attach it binds the
 * action bar and list, sends both the up button and system back to the runner's cancel, then turns
 * each loyalty status from the runner into rows. A feature flag picks the render path: a Recycler
 * built by RewardRecyclerViewHelper, or the plain RewardAdapter filled by RewardAdapterHelper.
 * Both paths pass the status points through getSpendablePoints first.
 */
package com.squareup.ui.crm.v2.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.squareup.glyph.GlyphTypeface
import com.squareup.loyalty.LoyaltyServiceHelper
import com.squareup.loyalty.ui.RewardAdapter
import com.squareup.loyalty.ui.RewardAdapterHelper
import com.squareup.loyalty.ui.toRewardTier
import com.squareup.marin.widgets.ActionBarView
import com.squareup.marin.widgets.MarinActionBar
import com.squareup.noho.NohoEdgeDecoration
import com.squareup.recycler.toDataSource
import com.squareup.sdk.reader.api.R
import com.squareup.settings.server.Features
import com.squareup.settings.server.LoyaltySettings
import com.squareup.util.Res
import com.squareup.util.findById
import com.squareup.util.subscribeWith
import javax.inject.Inject
import rx.Observable
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.ui.setBackHandler

class SeeAllRewardTiersCoordinator @Inject constructor(
    private val runner: SeeAllRewardTiersScreen.Runner,
    private val res: Res,
    private val rewardAdapterHelper: RewardAdapterHelper,
    private val loyaltySettings: LoyaltySettings,
    private val features: Features,
    private val rewardRecyclerViewHelper: RewardRecyclerViewHelper
) : Coordinator() {
    /**
     * Used only when the multiple-coupons flag is off; the other path never attaches it.
     */
    private val rewardTiersAdapter = RewardAdapter()
    private lateinit var actionBar: MarinActionBar
    private lateinit var recyclerView: RecyclerView

    override fun attach(view: View) {
        super.attach(view)
        // Must run first, because the lateinit actionBar and recyclerView are read right after and
        // would throw if unset.
        bindViews(view)

        actionBar.setConfig(
            MarinActionBar.Config.Builder()
                .setUpButtonGlyphAndText(
                    GlyphTypeface.Glyph.X,
                    res.getString(R.string.crm_loyalty_program_section_all_loyalty_rewards)
                )
                .showUpButton(Runnable { runner.cancelSeeAllRewardTiersScreen() })
                .build()
        )

        // Back press and the X up button share one exit, so either closes the screen the same way.
        view.setBackHandler(runner::cancelSeeAllRewardTiersScreen)

        if (applyMultipleCoupons()) {
            // Multiple coupons: rows are rendered through a Recycler instead of the plain adapter.
            val recyclerData = rewardRecyclerViewHelper.createRecyclerFor(recyclerView)

            runner.loyaltyStatus()
                .map { LoyaltyServiceHelper.getPointsFromGetLoyaltyStatus(it) }
                .map {
                    // Rows get the spendable points; redeeming a row clicks its tier, removing it
                    // unredeems that tier.
                    rewardRecyclerViewHelper.createRowData(
                        getSpendablePoints(it!!),
                        runner.holdsCoupons,
                        onRewardRowRedeemed = { row -> runner.rewardTierClicked(row.rewardTier.toRewardTier()) },
                        onRewardRowRemoved = { row -> runner.unredeemRewardTier(row.rewardTier.toRewardTier()) }
                    )
                }
                .subscribeWith(view) {
                    recyclerData.setData(it.toDataSource())
                }
        } else {
            recyclerView.apply {
                adapter = rewardTiersAdapter
                // The edge decoration is added only on this path.
                addItemDecoration(NohoEdgeDecoration(view.resources))
            }

            runner.loyaltyStatus()
                .map { LoyaltyServiceHelper.getPointsFromGetLoyaltyStatus(it) }
                .switchMap {
                    // switchMap drops the tier list built for an older status when a new status
                    // arrives, so stale items cannot overwrite newer ones.
                    rewardAdapterHelper.createRewardWrapperList(
                        Observable.just(getSpendablePoints(it!!)),
                        runner.holdsCoupons,
                        { tier -> runner.rewardTierClicked(tier.toRewardTier()) }
                    )
                }
                .subscribeWith(view) {
                    rewardTiersAdapter.items = it
                }
        }
    }

    /**
     * With redemption disabled, 120 status points become 0; with it enabled, 120 stays 120.
     */
    fun getSpendablePoints(statusPoints: Int) = if (!loyaltySettings.canRedeemPoints()) 0 else statusPoints

    override fun detach(view: View) {
        super.detach(view)
    }

    private fun bindViews(view: View) {
        actionBar = ActionBarView.findIn(view)
        recyclerView = view.findById(R.id.crm_see_all_loyalty_tiers_list)
    }

    /**
     * The flag is read on each attach, so a change applies the next time the view attaches.
     */
    private fun applyMultipleCoupons() = features.isEnabled(Features.Feature.DISCOUNT_APPLY_MULTIPLE_COUPONS)
}
