package com.squareup.tenderpayment

import com.squareup.protos.client.devicesettings.TenderSettings
import com.squareup.protos.client.devicesettings.TenderSettings.TenderType

/**
 * The tenders of the device's tender settings, by the type each one stands for.
 */
class TenderSettingsManager {
  companion object {
    @JvmField val CASH: TenderSettings.Tender = tenderOf(TenderType.CASH)
    @JvmField val CARD_ON_FILE: TenderSettings.Tender = tenderOf(TenderType.CARD_ON_FILE)

    /** The type of the other tenders the account names, told apart by their legacy type id. */
    @JvmField val LEGACY_OTHER: TenderType = TenderType.LEGACY_OTHER

    private fun tenderOf(type: TenderType): TenderSettings.Tender =
      TenderSettings.Tender.Builder()
          .tender_type(type)
          .build()
  }
}
