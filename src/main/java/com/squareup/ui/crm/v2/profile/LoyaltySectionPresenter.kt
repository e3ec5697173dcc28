/*
 * Drives a customer profile's loyalty section. It merges the runner's contact loading state with
 * its loyalty status into one view-data stream, then subscribes to that stream several times: once
 * to render or hide the section, once to gate header clicks, and once to fill the reward tiers. A
 * feature flag chooses between two reward-tier row builders and view setters. On invoice paths
 * nothing is subscribed at all. Tier lists are cut to a fixed cap, and a see-all link appears when
 * more tiers exist.
 */
package com.squareup.ui.crm.v2.profile

import android.os.Bundle
import com.squareup.loyalty.LoyaltyStatusResponse.GotStatus.HasLoyalty
import com.squareup.loyalty.LoyaltyStatusResponse.GotStatus.NoLoyalty
import com.squareup.loyalty.PointsTermsFormatter
import com.squareup.loyalty.toPointsResponse
import com.squareup.loyalty.ui.RewardAdapterHelper
import com.squareup.loyalty.ui.toRewardTier
import com.squareup.protos.client.loyalty.LoyaltyAccountMapping
import com.squareup.protos.common.time.DateTime
import com.squareup.sdk.reader.api.R
import com.squareup.settings.server.Features
import com.squareup.settings.server.LoyaltySettings
import com.squareup.text.LongForm
import com.squareup.text.PhoneNumberHelper
import com.squareup.ui.crm.flow.AbstractCrmScopeRunner
import com.squareup.ui.crm.flow.isInvoicePath
import com.squareup.ui.crm.rows.ProfileLineRow
import com.squareup.ui.crm.v2.ViewCustomerCoordinator
import com.squareup.util.ProtoTimes
import com.squareup.util.Res
import com.squareup.util.debouncedOnClicked
import com.squareup.util.rx2.Observables
import com.squareup.util.subscribeWith
import com.squareup.util.toV2Observable
import com.squareup.util.unsubscribeOnDetach
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom
import java.text.DateFormat
import java.util.Locale
import javax.inject.Inject
import rx.Observable
import shadow.mortar.ViewPresenter

/**
 * Presenter for [LoyaltySectionView].
 * Manages the loyalty states and bind the loyalty profile.
 */
class LoyaltySectionPresenter @Inject constructor(
  private val phoneHelper: PhoneNumberHelper,
  private val res: Res,
  private val runner: ViewCustomerCoordinator.Runner,
  private val loyaltySettings: LoyaltySettings,
  private val pointsTermsFormatter: PointsTermsFormatter,
  private val rewardAdapterHelper: RewardAdapterHelper,
  @LongForm private val dateFormat: DateFormat,
  private val locale: Locale,
  private val features: Features,
  private val rewardRecyclerViewHelper: RewardRecyclerViewHelper
) : ViewPresenter<LoyaltySectionView>() {

  override fun onLoad(savedInstanceState: Bundle?) {
    super.onLoad(savedInstanceState)

    // Returning here leaves the view with no data, no visibility change and no click handling, so
    // the section keeps whatever state its layout gives it.
    if (isInvoicePath(runner.pathType)) {
      return
    }

    val loadingState = runner.loyaltyLoadingState()
      .toV2Observable()
    val loyaltyViewDataObservable = runner.loyaltyStatus()
      .toV2Observable()
      .map { it.toPointsResponse() }
    // combineLatest waits until both the loading state and the loyalty status have emitted once,
    // then re-emits on every later change to either.
    val viewDataObservable = Observables.combineLatest(loadingState, loyaltyViewDataObservable)
      .map { viewData ->
        val loadingState = viewData.first
        val loyaltyViewData = viewData.second
        // Any loading state other than VALID becomes Loading, which updateView renders by hiding
        // the section.
        if (loadingState == AbstractCrmScopeRunner.ContactLoadingState.VALID) {
          LoyaltySectionViewData.ViewData(
          loyaltyViewData,
          loyaltySettings.isLoyaltyProgramActive,
          loyaltySettings.canRedeemPoints())
        } else {
          LoyaltySectionViewData.Loading
        }
      }

    viewDataObservable.subscribeWith(view) { updateView(view, it) }

    // If the header is clicked, and we don't have loyalty yet, go to the
    // update loyalty phone screen. Otherwise, pop up a drop-down menu from which the user can
    // manage the loyalty account.
    view.onHeaderActionClicked()
      .withLatestFrom(
        viewDataObservable.ofType<LoyaltySectionViewData.ViewData>()
      ) { _, data -> data }
      .filter { it.writeEnabled }
      .subscribeWith(view) {
        // The filter above passes clicks only while writeEnabled is true. withLatestFrom drops a
        // click that comes before any ViewData has been emitted.
        if (it.loyaltyStatusResponse is HasLoyalty) {
          runner.showLoyaltySectionDropDown()
        } else {
          runner.showUpdateLoyaltyPhoneScreen()
        }
      }

    view.onSeeAllRewardsClicked()
      .subscribeWith(view) { runner.seeAllRewardTiersClicked() }

    // Only one branch's setter gets tier rows: setRewardTiersMultiRedemption when the flag is on,
    // setRewardTiersItems when it is off.
    if (applyMultipleCoupons()) {
      viewDataObservable.ofType<LoyaltySectionViewData.ViewData>()
        .map { viewData ->
          viewData.spendablePoints()
            ?.let {
              // A null from spendablePoints (no loyalty, or zero lifetime points) skips row
              // creation, and orEmpty turns that into an empty list.
              rewardRecyclerViewHelper.createRowData(
                  it,
                  runner.holdsCoupons,
                  onRewardRowRemoved = { row -> runner.unredeemRewardTier(row.rewardTier.toRewardTier()) },
                  onRewardRowRedeemed = { row -> runner.rewardTierClicked(row.rewardTier.toRewardTier()) }
              )
            }
            .orEmpty()
        }
        .subscribeWith(view) {
          // With 5 rows, the first 3 are shown and see-all becomes visible. With exactly 3 rows,
          // all are shown and see-all is hidden.
          val needScrollDown = it.size > REWARD_TIERS_MAX
          view.setRewardTiersMultiRedemption(if (needScrollDown) it.subList(0, REWARD_TIERS_MAX) else it)
          view.setSeeAllRewardsVisibility(needScrollDown)
        }
    } else {
      viewDataObservable.ofType<LoyaltySectionViewData.ViewData>()
        .flatMap { viewData ->
          viewData.spendablePoints()?.toInt()?.let { availablePoints ->
            availablePoints
              .let {
                // The available points are wrapped in a one-item Observable. flatMap merges each
                // resulting list stream into the single subscription below.
                rewardAdapterHelper.createRewardWrapperList(
                  Observable.just(it),
                  runner.holdsCoupons,
                  { tier -> runner.rewardTierClicked(tier.toRewardTier()) }
                ).toV2Observable()
              }
          } ?: io.reactivex.Observable.just(emptyList())
        }.subscribeWith(view) {
          val needScrollDown = it.size > REWARD_TIERS_MAX
          view.setRewardTiersItems(if (needScrollDown) it.subList(0, REWARD_TIERS_MAX) else it)
          view.setSeeAllRewardsVisibility(needScrollDown)
        }
    }
  }

  private fun updateView(
    view: LoyaltySectionView,
    data: LoyaltySectionViewData
  ) {
    // The section is shown for HasLoyalty whatever the write access, shown for NoLoyalty only when
    // writing is enabled (the null state), and hidden in every other case.
    when (data) {
      is LoyaltySectionViewData.Loading -> {
        view.setVisible(false)
      }
      is LoyaltySectionViewData.ViewData -> {
        when {
          data.loyaltyStatusResponse is HasLoyalty -> {
            view.setVisible(true)
            handleLoyaltyAccount(view, data.loyaltyStatusResponse, data.writeEnabled)
          }
          data.loyaltyStatusResponse is NoLoyalty && data.writeEnabled -> {
            view.setVisible(true)
            handleWritableNullState(view)
          }
          else -> {
            view.setVisible(false)
          }
        }
      }
    }
  }

  private fun bindPhoneRow(
    row: ProfileLineRow,
    mapping: LoyaltyAccountMapping,
    writeable: Boolean
  ) {
    // A writeable phone row is shown as a link. On a read-only row the click subscription below
    // still exists, but the when matches nothing.
    val type = if (writeable) {
      ProfileLineRow.ViewData.Type.TEXT_LINK
    } else {
      ProfileLineRow.ViewData.Type.TEXT
    }

    row.setInfo(
      ProfileLineRow.ViewData(
        res.getString(R.string.crm_loyalty_program_phone),
        phoneHelper.format(mapping.raw_id)!!,
        type
      )
    )

    // The click subscription is tied to the row's attachment, so rows removed by clearRows stop
    // delivering clicks.
    row.unsubscribeOnDetach {
      row.debouncedOnClicked()
        .subscribe {
          when {
            writeable -> runner.showUpdateLoyaltyPhoneScreen()
          }
        }
    }
  }

  private fun bindPointsRow(
    view: LoyaltySectionView,
    result: HasLoyalty
  ) {
    val lifetimePoints = result.lifetimePoints()
    // Points are hidden only when lifetime points are exactly 0 and current points are 0. If
    // lifetime points are null and current points are 0, the formatted "0" is still shown.
    if (lifetimePoints?.toInt() == 0 && result.currentPoints == 0) {
      view.setPoints(null)
    } else {
      view.setPoints(pointsTermsFormatter.points(result.currentPoints, R.string.crm_points_earned_format))
    }
  }

  private fun bindMembersSinceRow(
    row: ProfileLineRow,
    enrolledAt: DateTime
  ) {
    val memberSince = res.getString(R.string.crm_loyalty_member_since)
    // enrolled_at is turned into a Date with the injected locale, then rendered with the long-form
    // date format.
    val dateString = dateFormat.format(ProtoTimes.asDate(enrolledAt, locale))
    row.setInfo(
      ProfileLineRow.ViewData(memberSince, dateString, ProfileLineRow.ViewData.Type.TEXT)
    )
  }

  private fun bindLifetimePointsRow(
    row: ProfileLineRow,
    lifetimePoints: Long
  ) {
    row.setInfo(
      ProfileLineRow.ViewData(
        pointsTermsFormatter.plural(R.string.crm_loyalty_lifetime_points),
        pointsTermsFormatter.points(lifetimePoints, R.string.crm_points_earned_format),
        ProfileLineRow.ViewData.Type.TEXT
      )
    )
  }

  private fun handleLoyaltyAccount(
    view: LoyaltySectionView,
    result: HasLoyalty,
    writeable: Boolean
  ) {
    // Rows are cleared first because every emission of HasLoyalty calls this method, and adding
    // rows again without clearing would duplicate them.
    view.clearRows()

    if (writeable) {
      view.enableHeaderAction()
    } else {
      view.disableHeaderAction()
    }

    // Only the first phone-type mapping gets a row. Rows are added in this order: phone, member
    // since, lifetime points. Current points go to a separate view slot.
    result.response.loyalty_account.mappings
      ?.firstOrNull { it.type == LoyaltyAccountMapping.Type.TYPE_PHONE }?.let {
        bindPhoneRow(view.addRow(), it, writeable)
      }

    bindPointsRow(view, result)

    result.response.loyalty_account.enrolled_at?.let {
      bindMembersSinceRow(view.addRow(), it)
    }

    // it's possible for this to be 0
    result.lifetimePoints()?.toInt()?.let {
      bindLifetimePointsRow(view.addRow(), it.toLong())
    }
  }

  /**
   * Returns currentPoints for HasLoyalty when lifetime points are null or non-zero and redemption
   * is enabled, and 0 when redemption is off. It returns null for NoLoyalty or for exactly 0
   * lifetime points. For example, lifetime 40, current 12 and redemption on gives 12; with
   * redemption off it gives 0.
   */
  private fun LoyaltySectionViewData.ViewData.spendablePoints(): Int? {
    if (loyaltyStatusResponse is HasLoyalty) {
      val lifetimePoints = loyaltyStatusResponse.lifetimePoints()
      // Only do lookups for coupons if they have at least 1 points earned to their name
      if (lifetimePoints == null || lifetimePoints.toInt() != 0) {
        return if (canRedeemPoints) {
          // Only carry over points if seller has redemption enabled.
          loyaltyStatusResponse.currentPoints
        } else {
          0
        }
      }
    }
    return null
  }

  /**
   * Both tier lists, see-all and points are reset so tiers from an earlier HasLoyalty emission do
   * not stay visible in the null state.
   */
  private fun handleWritableNullState(view: LoyaltySectionView) {
    view.clearRows()
    view.enableNullStateHeader()
    view.setSeeAllRewardsVisibility(false)
    view.setRewardTiersItems(listOf())
    view.setRewardTiersMultiRedemption(listOf())
    view.setPoints(null)
  }

  /**
   * This is read once per onLoad, so the tier branch chosen there stays fixed until the next load.
   */
  fun applyMultipleCoupons() =
      features.isEnabled(Features.Feature.DISCOUNT_APPLY_MULTIPLE_COUPONS)

  companion object {
    // This is the most tier rows shown inline before the see-all link replaces the rest.
    private const val REWARD_TIERS_MAX = 3
  }
}
