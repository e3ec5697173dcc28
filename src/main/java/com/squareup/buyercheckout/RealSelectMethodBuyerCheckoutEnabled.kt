package com.squareup.buyercheckout

import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.BUYER_CHECKOUT
import javax.inject.Inject

/** The buyer checkout feature as the account's features say. */
class RealSelectMethodBuyerCheckoutEnabled @Inject constructor(
  private val features: Features
) : SelectMethodBuyerCheckoutEnabled {
  override val isEnabled: Boolean get() = features.isEnabled(BUYER_CHECKOUT)
}
