package com.squareup.tenderpayment

import com.squareup.onlinestore.restrictions.OnlineStoreRestrictions
import com.squareup.protos.client.devicesettings.TenderSettings
import com.squareup.protos.client.devicesettings.TenderSettings.TenderType
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.CAN_USE_INSTALLMENTS
import com.squareup.settings.server.Features.Feature.EMONEY
import javax.inject.Inject

/**
 * The tenders of the device's tender settings, by the type each one stands for: the seller's own
 * order when the account keeps one, else the default order, less the tenders the account can't take.
 */
class TenderSettingsManager @Inject constructor(
  private val accountStatusSettings: AccountStatusSettings,
  private val features: Features,
  private val onlineStoreRestrictions: OnlineStoreRestrictions
) {
  enum class TenderAvailability { ALWAYS, ONLINE_ONLY, OFFLINE }

  enum class TenderSettingsCategory { PRIMARY, SECONDARY, DISABLED }

  fun getTenderSettings(
    cardOnFileEnabled: Boolean,
    canUseInvoiceAsTender: Boolean
  ): TenderSettings {
    val settings = accountStatusSettings.tenderSettings ?: TenderSettings.Builder()
        .primary_tender(listOf(CARD, CASH))
        .secondary_tender(listOf(GIFT_CARD, CARD_ON_FILE, INVOICE, THIRD_PARTY_CARD, CHECK))
        .build()
    val canTake = { tender: TenderSettings.Tender ->
      isAvailable(tender, cardOnFileEnabled, canUseInvoiceAsTender)
    }
    return settings.newBuilder()
        .primary_tender(settings.primary_tender.filter(canTake))
        .secondary_tender(settings.secondary_tender.filter(canTake))
        .build()
  }

  /** An API request's tenders, in the order asked, all primary. */
  fun createFromPosApiTenders(
    tenders: List<TenderSettings.Tender>,
    cardOnFileEnabled: Boolean,
    canUseInvoiceAsTender: Boolean
  ): TenderSettings = TenderSettings.Builder()
      .primary_tender(tenders.filter { isAvailable(it, cardOnFileEnabled, canUseInvoiceAsTender) })
      .build()

  /** Adds the other tenders (recorded card, check, ...) of the seller's settings, or the defaults. */
  fun addOtherTenders(tenders: MutableList<TenderSettings.Tender>) {
    val settings = accountStatusSettings.tenderSettings
        ?: return run { tenders.add(THIRD_PARTY_CARD); tenders.add(CHECK); Unit }
    (settings.primary_tender + settings.secondary_tender)
        .filterTo(tenders) { it.tender_type == TenderType.LEGACY_OTHER }
  }

  private fun isAvailable(
    tender: TenderSettings.Tender,
    cardOnFileEnabled: Boolean,
    canUseInvoiceAsTender: Boolean
  ): Boolean = when (tender.tender_type) {
    TenderType.CARD_ON_FILE -> cardOnFileEnabled
    TenderType.INVOICE -> canUseInvoiceAsTender
    TenderType.GIFT_CARD -> accountStatusSettings.giftCardSettings.canUseGiftCards()
    TenderType.INSTALLMENTS -> features.isEnabled(CAN_USE_INSTALLMENTS)
    TenderType.E_MONEY -> features.isEnabled(EMONEY)
    TenderType.CHECKOUT_LINK -> onlineStoreRestrictions.isOnlineCheckoutTenderOptionEnabled()
    else -> true
  }

  companion object {
    @JvmField val CASH: TenderSettings.Tender = tenderOf(TenderType.CASH)
    @JvmField val CARD_ON_FILE: TenderSettings.Tender = tenderOf(TenderType.CARD_ON_FILE)
    @JvmField val CARD: TenderSettings.Tender = tenderOf(TenderType.CARD)
    @JvmField val GIFT_CARD: TenderSettings.Tender = tenderOf(TenderType.GIFT_CARD)
    @JvmField val INVOICE: TenderSettings.Tender = tenderOf(TenderType.INVOICE)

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

    /**
     * [settings] with [tender] taken out of its list and put in [category]'s list, first when
     * [atFront], else last; a disabled tender is in no list.
     */
    @JvmStatic fun moveTenderToCategory(
      tender: TenderSettings.Tender,
      settings: TenderSettings,
      category: TenderSettingsCategory,
      atFront: Boolean
    ): TenderSettings {
      val primary = settings.primary_tender.filter { it != tender }
      val secondary = settings.secondary_tender.filter { it != tender }
      val insert = { list: List<TenderSettings.Tender> ->
        if (atFront) listOf(tender) + list else list + tender
      }
      return settings.newBuilder()
          .primary_tender(if (category == TenderSettingsCategory.PRIMARY) insert(primary) else primary)
          .secondary_tender(
              if (category == TenderSettingsCategory.SECONDARY) insert(secondary) else secondary
          )
          .build()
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
