package com.squareup.checkoutflow.customercheckout

import com.squareup.buyercheckout.SelectMethodBuyerCheckoutEnabled
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption
import javax.inject.Inject

/** Offers the buyer checkout ahead of the other tenders while the buyer checkout is on. */
class RealBuyerCheckoutAdditionalTenderOptions @Inject constructor(
  private val buyerCheckoutEnabled: SelectMethodBuyerCheckoutEnabled,
  private val buyerCheckoutTenderOptionFactory: BuyerCheckoutTenderOptionFactory
) : BuyerCheckoutAdditionalTenderOptions {
  override val additionalTenderOptions: List<TenderOption>
    get() = if (buyerCheckoutEnabled.isEnabled) {
      listOf(buyerCheckoutTenderOptionFactory.tenderOptionKey)
    } else {
      emptyList()
    }
}
