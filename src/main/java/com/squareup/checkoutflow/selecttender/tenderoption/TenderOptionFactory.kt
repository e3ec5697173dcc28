package com.squareup.checkoutflow.selecttender.tenderoption

/**
 * Builds one tender option and names it by [tenderOptionKey], the key the tender lists carry.
 */
interface TenderOptionFactory {
  val tenderOptionKey: TenderOption.TenderOptionKey
  val tenderOption: UpdatedTenderOption
}
