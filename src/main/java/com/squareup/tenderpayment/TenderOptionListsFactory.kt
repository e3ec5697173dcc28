/*
 * Builds the primary and secondary tender option lists for the select-method screen.
 * getTenderOptionLists picks a TenderSettings source and hands it to TenderSettingsConverter. For
 * an API transaction request, the tenders come from the request's ApiTenderType list, which is
 * converted here into Tender entries. Otherwise the point-of-sale tender settings are used, and
 * the invoice tender is moved to the disabled category while the transaction is taking payment
 * from an invoice. Card-on-file and invoice availability are read again on every call.
 */
package com.squareup.tenderpayment

import com.squareup.api.ApiTenderType
import com.squareup.api.ApiTenderType.CARD_ON_FILE
import com.squareup.api.ApiTenderType.CASH
import com.squareup.api.ApiTenderType.KEYED_IN_CARD
import com.squareup.api.ApiTenderType.OTHER
import com.squareup.api.ApiTenderType.POS_API_CARD_PRESENT
import com.squareup.api.ApiTransactionState
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionLists
import com.squareup.crm.CustomerManagementSettings
import com.squareup.payment.Transaction
import com.squareup.protos.client.devicesettings.TenderSettings
import com.squareup.protos.client.devicesettings.TenderSettings.Tender
import com.squareup.tenderpayment.TenderSettingsManager.TenderSettingsCategory
import javax.inject.Inject

class TenderOptionListsFactory @Inject constructor(
  private val apiTransactionState: ApiTransactionState,
  private val tenderSettingsManager: TenderSettingsManager,
  private val customerManagementSettings: CustomerManagementSettings,
  private val invoiceTenderSetting: InvoiceTenderSetting,
  private val transaction: Transaction,
  private val tenderSettingsConverter: TenderSettingsConverter
) {

  fun getTenderOptionLists(): TenderOptionLists {
    val settings = createTenders()
    return tenderSettingsConverter.buildTenderOptionLists(settings)
  }

  /**
   * The API check comes first, so an API request never gets the invoice adjustment, even when the
   * transaction is taking payment from an invoice.
   */
  private fun createTenders(): TenderSettings {
    return when {
      apiTransactionState.isApiTransactionRequest -> createFromApiTenders()
      else -> {
        val standardTenders = createFromPosTenders()
        when {
          transaction.isTakingPaymentFromInvoice -> createFromInvoiceTenders(standardTenders)
          else -> standardTenders
        }
      }
    }
  }

  private fun createFromApiTenders(): TenderSettings =
    tenderSettingsManager.createFromPosApiTenders(
        convertApiTenderTypes(apiTransactionState.tenderTypes()),
        customerManagementSettings.isCardOnFileEnabled,
        invoiceTenderSetting.canUseInvoiceAsTender()
    )

  private fun createFromPosTenders(): TenderSettings =
    tenderSettingsManager.getTenderSettings(
        customerManagementSettings.isCardOnFileEnabled,
        invoiceTenderSetting.canUseInvoiceAsTender()
    )

  // Moves the invoice tender into the disabled category.
  private fun createFromInvoiceTenders(tenderSettings: TenderSettings): TenderSettings =
    TenderSettingsManager.moveTenderToCategory(
        TenderSettingsManager.INVOICE,
        tenderSettings,
        TenderSettingsCategory.DISABLED,
        false
    )

  /**
   * Keeps the request's order and does not de-duplicate: [CASH, KEYED_IN_CARD] becomes [CASH,
   * CARD], and CASH listed twice yields two CASH entries.
   */
  private fun convertApiTenderTypes(apiTenderTypes: Iterable<ApiTenderType>) =
    mutableListOf<Tender>().apply {
      apiTenderTypes.forEach {
        when (it) {
          POS_API_CARD_PRESENT -> {
            // A card-present type contributes only the gift card tender, and only when gift card
            // entry is supported; otherwise it adds nothing.
            if (apiTransactionState.giftCardEntrySupported()) {
              add(TenderSettingsManager.GIFT_CARD)
            }
          }
          CASH -> add(TenderSettingsManager.CASH)
          // OTHER lets the manager append tenders to this same list, so they land after any types
          // handled earlier.
          OTHER -> tenderSettingsManager.addOtherTenders(this)
          KEYED_IN_CARD -> add(TenderSettingsManager.CARD)
          CARD_ON_FILE -> add(
              TenderSettingsManager.CARD_ON_FILE
          )
          else -> throw IllegalStateException("New enum value in ApiTenderType not handled")
        }
      }
    }
}
