/*
 * Exposes the buyer checkout's additional tender options through the AdditionalTenderOptions
 * interface.
 */
package com.squareup.checkoutflow.selecttender

import com.squareup.checkoutflow.customercheckout.BuyerCheckoutAdditionalTenderOptions
import com.squareup.checkoutflow.selecttender.tenderoption.AdditionalTenderOptions
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption
import javax.inject.Inject

internal class RealAdditionalTenderOptions @Inject constructor(
  private val buyerCheckoutAdditionalTenderOptions: BuyerCheckoutAdditionalTenderOptions
) : AdditionalTenderOptions {
  /**
   * This is a getter, not a stored list, so each read returns whatever the injected object returns
   * at that moment.
   */
  override val additionalTenderOptions: List<TenderOption>
    get() = buyerCheckoutAdditionalTenderOptions.additionalTenderOptions
}
