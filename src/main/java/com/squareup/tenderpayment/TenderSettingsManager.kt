package com.squareup.tenderpayment

import com.squareup.protos.client.devicesettings.TenderSettings
import com.squareup.protos.client.devicesettings.TenderSettings.TenderType

/**
 * The tenders of the device's tender settings, by the type each one stands for.
 */
class TenderSettingsManager {
  enum class TenderAvailability { ALWAYS, ONLINE_ONLY, OFFLINE }

  companion object {
    @JvmField val CASH: TenderSettings.Tender = tenderOf(TenderType.CASH)
    @JvmField val CARD_ON_FILE: TenderSettings.Tender = tenderOf(TenderType.CARD_ON_FILE)

    /** The other tenders recorded as a card taken elsewhere, or as a check, by their legacy type id. */
    @JvmField val THIRD_PARTY_CARD: TenderSettings.Tender = legacyOther(3)
    @JvmField val CHECK: TenderSettings.Tender = legacyOther(1)

    /**
     * When a tender can be taken: cash and the recorded other tenders always; a typed card also
     * in offline mode (it is stored and sent later); the rest only online.
     */
    @JvmStatic fun supportedConnectivityModes(tender: TenderSettings.Tender): TenderAvailability =
      when (tender.tender_type) {
        TenderType.CASH, TenderType.LEGACY_OTHER -> TenderAvailability.ALWAYS
        TenderType.CARD -> TenderAvailability.OFFLINE
        else -> TenderAvailability.ONLINE_ONLY
      }

    private fun legacyOther(id: Int): TenderSettings.Tender =
      TenderSettings.Tender.Builder()
          .tender_type(TenderType.LEGACY_OTHER)
          .legacy_other_tender_type_id(id)
          .build()

    /** The type of the other tenders the account names, told apart by their legacy type id. */
    @JvmField val LEGACY_OTHER: TenderType = TenderType.LEGACY_OTHER

    private fun tenderOf(type: TenderType): TenderSettings.Tender =
      TenderSettings.Tender.Builder()
          .tender_type(type)
          .build()
  }
}
