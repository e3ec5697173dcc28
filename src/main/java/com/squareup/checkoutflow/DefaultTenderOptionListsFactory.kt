/*
 * Converts device tender settings into primary and secondary tender option lists for tender
 * selection. getTenderOptionLists asks TenderSettingsFactory for fresh settings on each call and
 * passes them to buildTenderOptionLists, which maps every tender through createTenderOption.
 */
package com.squareup.checkoutflow

import com.squareup.checkoutflow.emoney.EmoneyTenderOptionFactory
import com.squareup.checkoutflow.installments.InstallmentsTenderOptionFactory
import com.squareup.checkoutflow.selecttender.tenderoption.AdditionalTenderOptions
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionLists
import com.squareup.onlinestore.checkoutflow.OnlineCheckoutTenderOptionFactory
import com.squareup.protos.client.devicesettings.TenderSettings
import com.squareup.tenderpayment.TenderSettingsFactory
import javax.inject.Inject

class DefaultTenderOptionListsFactory @Inject constructor(
  private val tenderSettingsFactory: TenderSettingsFactory,
  private val installmentsTenderOptionFactory: InstallmentsTenderOptionFactory,
  private val emoneyTenderOptionFactory: EmoneyTenderOptionFactory,
  private val onlineCheckoutTenderOptionFactory: OnlineCheckoutTenderOptionFactory,
  private val additionalTenderOptions: AdditionalTenderOptions
) : TenderOptionListsFactory {
  override fun getTenderOptionLists(): TenderOptionLists {
    return buildTenderOptionLists(tenderSettingsFactory.createTenders())
  }

  fun buildTenderOptionLists(tenderSettings: TenderSettings): TenderOptionLists {
    // Additional options come first, followed by the settings' primary tenders in their given
    // order; the secondary list gets no additional options.
    val primaryTenderOptions = additionalTenderOptions.additionalTenderOptions
      .plus(tenderSettings.primary_tender.map { createTenderOption(it) })
    val secondaryTenderOptions = tenderSettings.secondary_tender.map { createTenderOption(it) }
    return TenderOptionLists(primaryTenderOptions, secondaryTenderOptions)
  }

  private fun createTenderOption(
    tender: TenderSettings.Tender
  ): TenderOption {
    // Installments, e-money and checkout-link tenders each become their factory's option key, so
    // every tender of such a type maps to that same key; any other type is wrapped as a legacy
    // option carrying the raw tender.
    return when (tender.tender_type) {
      TenderSettings.TenderType.INSTALLMENTS -> installmentsTenderOptionFactory.tenderOptionKey
      TenderSettings.TenderType.E_MONEY -> emoneyTenderOptionFactory.tenderOptionKey
      TenderSettings.TenderType.CHECKOUT_LINK ->
          onlineCheckoutTenderOptionFactory.tenderOptionKey
      else -> TenderOption.LegacyTenderOption(tender)
    }
  }
}
