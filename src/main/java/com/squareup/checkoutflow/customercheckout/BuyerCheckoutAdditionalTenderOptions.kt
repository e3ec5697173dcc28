package com.squareup.checkoutflow.customercheckout

import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption

/** The tender options that buyer checkout adds to the select-tender lists. */
interface BuyerCheckoutAdditionalTenderOptions {
  val additionalTenderOptions: List<TenderOption>
}
