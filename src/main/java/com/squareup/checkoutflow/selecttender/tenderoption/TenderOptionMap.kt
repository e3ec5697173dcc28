package com.squareup.checkoutflow.selecttender.tenderoption

/** Finds the tender option that a [TenderOption.TenderOptionKey] names. */
interface TenderOptionMap {
  fun getTenderOption(tenderOptionKey: TenderOption.TenderOptionKey): UpdatedTenderOption
}
