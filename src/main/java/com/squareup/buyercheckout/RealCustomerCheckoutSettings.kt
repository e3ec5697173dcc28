package com.squareup.buyercheckout

import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.BUYER_CHECKOUT
import javax.inject.Inject

/** The customer checkout is the default where the account's buyer checkout feature is on. */
class RealCustomerCheckoutSettings @Inject constructor(
  private val features: Features
) : CustomerCheckoutSettings {
  override val isSkipCartScreenEnabled: Boolean = false

  override fun isDefaultCustomerCheckoutEnabled(): Boolean = features.isEnabled(BUYER_CHECKOUT)
}
