package com.squareup.ui.crm.v2.profile

import com.squareup.loyalty.LoyaltyStatusResponse

/** What [LoyaltySectionPresenter] shows: nothing while the customer loads, else its loyalty. */
sealed class LoyaltySectionViewData {
  object Loading : LoyaltySectionViewData()

  data class ViewData(
    val loyaltyStatusResponse: LoyaltyStatusResponse,
    val writeEnabled: Boolean,
    val canRedeemPoints: Boolean
  ) : LoyaltySectionViewData()
}
