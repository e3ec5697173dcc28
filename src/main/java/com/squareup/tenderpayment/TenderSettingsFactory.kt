/*
 * Decides which tenders a checkout offers. createTenders reads the card-on-file and invoice flags
 * first and passes both to TenderSettingsManager on either path, where they decide whether the
 * card-on-file and invoice tenders stay. An API request's tender types are converted here, in the
 * request's order. That path returns its result as is, so disabling the invoice tender applies
 * only to the device's own settings.
 */
package com.squareup.tenderpayment

import com.squareup.api.ApiTenderType
import com.squareup.api.ApiTransactionState
import com.squareup.crm.CustomerManagementSettings
import com.squareup.payment.Transaction
import com.squareup.protos.client.devicesettings.TenderSettings
import com.squareup.tenderpayment.TenderSettingsManager.TenderSettingsCategory
import javax.inject.Inject

/**
 * The tender settings of the current checkout: the tenders an API request asks for, else the
 * device's own, with the invoice tender disabled while an invoice is being paid.
 */
class TenderSettingsFactory @Inject constructor(
  private val apiTransactionState: ApiTransactionState,
  private val tenderSettingsManager: TenderSettingsManager,
  private val customerManagementSettings: CustomerManagementSettings,
  private val invoiceTenderSetting: InvoiceTenderSetting,
  private val transaction: Transaction
) {
  fun createTenders(): TenderSettings {
    val cardOnFileEnabled = customerManagementSettings.isCardOnFileEnabled
    val canUseInvoice = invoiceTenderSetting.canUseInvoiceAsTender()
    if (apiTransactionState.isApiTransactionRequest) {
      return tenderSettingsManager.createFromPosApiTenders(
          convertApiTenderTypes(apiTransactionState.tenderTypes()), cardOnFileEnabled, canUseInvoice
      )
    }
    val standardTenders = tenderSettingsManager.getTenderSettings(cardOnFileEnabled, canUseInvoice)
    if (!transaction.isTakingPaymentFromInvoice) return standardTenders
    // With DISABLED, the invoice tender is filtered out of both lists and added to neither, so the
    // false passed for atFront has no effect.
    return TenderSettingsManager.moveTenderToCategory(
        TenderSettingsManager.INVOICE, standardTenders, TenderSettingsCategory.DISABLED, false
    )
  }

  private fun convertApiTenderTypes(apiTenderTypes: Iterable<ApiTenderType>) =
    mutableListOf<TenderSettings.Tender>().apply {
      // Nothing is de-duplicated: a request naming CASH twice yields CASH twice in the primary
      // list, since the manager only filters by availability.
      apiTenderTypes.forEach {
        when (it) {
          // A card-present type adds only the gift-card tender, and adds nothing when gift-card
          // entry is not supported.
          ApiTenderType.POS_API_CARD_PRESENT ->
            if (apiTransactionState.giftCardEntrySupported()) add(TenderSettingsManager.GIFT_CARD)
          ApiTenderType.CASH -> add(TenderSettingsManager.CASH)
          ApiTenderType.OTHER -> tenderSettingsManager.addOtherTenders(this)
          ApiTenderType.KEYED_IN_CARD -> add(TenderSettingsManager.CARD)
          ApiTenderType.CARD_ON_FILE -> add(TenderSettingsManager.CARD_ON_FILE)
          else -> throw IllegalStateException("New enum value in ApiTenderType not handled")
        }
      }
    }
}
