/*
 * Turns TenderSettings into TenderOptionLists by mapping the primary and secondary tender lists
 * separately, keeping each list's order.
 */
package com.squareup.tenderpayment

import com.squareup.checkoutflow.emoney.EmoneyTenderOptionFactory
import com.squareup.checkoutflow.installments.InstallmentsTenderOptionFactory
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption.LegacyTenderOption
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionLists
import com.squareup.protos.client.devicesettings.TenderSettings
import com.squareup.protos.client.devicesettings.TenderSettings.Tender
import com.squareup.protos.client.devicesettings.TenderSettings.TenderType.E_MONEY
import com.squareup.protos.client.devicesettings.TenderSettings.TenderType.INSTALLMENTS
import javax.inject.Inject

/**
 * Converts [TenderSettings] tenders to their runtime [TenderOption]s.
 */
class TenderSettingsConverter @Inject constructor(
  private val installmentsTenderOptionFactory: InstallmentsTenderOptionFactory,
  private val emoneyTenderOptionFactory: EmoneyTenderOptionFactory
) {

  fun buildTenderOptionLists(tenderSettings: TenderSettings): TenderOptionLists {
    val primary = tenderSettings.primary_tender.map(::createTenderOption)
    val secondary = tenderSettings.secondary_tender.map(::createTenderOption)
    return TenderOptionLists(primary, secondary)
  }

  /**
   * Installments and e-money tenders are replaced by the option key from their factory, so the
   * Tender itself is not carried over; every other tender type is wrapped whole in a
   * LegacyTenderOption. For example, [CASH, E_MONEY] becomes [LegacyTenderOption(CASH), the
   * e-money factory's key].
   */
  private fun createTenderOption(tender: Tender): TenderOption {
    return when (tender.tender_type) {
      INSTALLMENTS -> installmentsTenderOptionFactory.tenderOptionKey
      E_MONEY -> emoneyTenderOptionFactory.tenderOptionKey
      else -> LegacyTenderOption(tender)
    }
  }
}
