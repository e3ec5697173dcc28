package com.squareup.checkoutflow.selecttender.tenderoption

/**
 * What a tender option's workflow ends with.
 */
sealed class TenderOptionResult {
  /** Back to the select-tender screen. */
  object Canceled : TenderOptionResult()

  /** The option handed the result on itself; nothing is left to do. */
  object DoNothing : TenderOptionResult()

  sealed class Finished : TenderOptionResult() {
    object Successful : Finished()
    object Unsuccessful : Finished()
  }

  /** Results that the legacy tender screens carry on with. */
  sealed class Legacy : TenderOptionResult() {
    data class ManualCardEntry(val screenData: ManualCardEntryScreenData) : Legacy()
    data class EmoneyBrandSelection(val brand: EmoneyBrand) : Legacy()
  }
}
