package com.squareup.checkoutflow.selecttender.tenderoption

/**
 * Tender options offered ahead of the tenders of the device settings.
 */
interface AdditionalTenderOptions {
  val additionalTenderOptions: List<TenderOption>
}
