/*
 * Handles the pay-other flow's events and picks the strings for its screen. PayOtherReactor waits
 * for one event. Recording resolves the tender's legacy other tender type from account settings,
 * passes the note, type and amount to TenderCompleter, and finishes with Recorded. Cancel finishes
 * with Canceled. The two helper functions map an OtherTender type to string resource IDs.
 */
package com.squareup.tenderpayment

import androidx.annotation.StringRes
import com.squareup.payment.TenderInEdit
import com.squareup.payment.Transaction
import com.squareup.protos.client.bills.OtherTender
import com.squareup.protos.client.devicesettings.TenderSettings
import com.squareup.sdk.reader.api.R
import com.squareup.server.account.protos.OtherTenderType
import com.squareup.settings.server.AccountStatusSettings
import io.reactivex.Single
import javax.inject.Inject
import shadow.com.squareup.workflow.legacy.FinishWith
import shadow.com.squareup.workflow.legacy.Reaction
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.rx2.EventChannel
import shadow.com.squareup.workflow.legacy.rx2.Reactor

class PayOtherReactor @Inject constructor(
  val completer: TenderCompleter,
  val settings: AccountStatusSettings,
  val transaction: Transaction,
  val tenderInEdit: TenderInEdit
) : Reactor<PayOtherState, PayOtherEvent, PayOtherResult> {

  /**
   * Both branches return FinishWith, so no reaction moves to a new state.
   */
  override fun onReact(
    state: PayOtherState,
    events: EventChannel<PayOtherEvent>,
    workflows: WorkflowPool
  ): Single<out Reaction<PayOtherState, PayOtherResult>> =
    events.select {
      onEvent<PayOtherEvent.OnRecord> {
        // A smart card tender in a split tender bill payment is cleared before recording.
        if (transaction.hasSplitTenderBillPayment() && tenderInEdit.isSmartCardTender) {
          tenderInEdit.clearSmartCardTender()
        }
        // Throws if the tender is not LEGACY_OTHER, or if no configured option matches its legacy
        // type ID.
        val chosenType = getOtherTenderType(settings, state.tender)
        val result = completer.payOtherTender(it.note, chosenType, state.amount)
        FinishWith(PayOtherResult.Recorded(result))
      }
      onEvent<PayOtherEvent.OnCancel> {
        FinishWith(PayOtherResult.Canceled)
      }
    }
}

@StringRes
internal fun helperIdForPayOtherTenderScreen(
  otherTenderType: OtherTender.OtherTenderType
): Int {
  // Debit or credit and third-party card share one helper string; any type not listed gets
  // NO_TEXT_ID.
  return when (otherTenderType) {
    OtherTender.OtherTenderType.CUSTOM -> R.string.record_miscellaneous_forms_of_payment
    OtherTender.OtherTenderType.MERCHANT_GIFT_CARD -> R.string.record_other_gift_card
    OtherTender.OtherTenderType.DEBIT_OR_CREDIT, OtherTender.OtherTenderType.THIRD_PARTY_CARD ->
      R.string.any_amount_over
    else -> PayOtherTender.NO_TEXT_ID
  }
}

@StringRes
internal fun disclaimerTextForPayOtherTenderScreen(
  otherTenderType: OtherTender.OtherTenderType
): Int {
  // For example, MERCHANT_GIFT_CARD falls to else and gets the general record-other disclaimer.
  return when (otherTenderType) {
    OtherTender.OtherTenderType.DEBIT_OR_CREDIT, OtherTender.OtherTenderType.THIRD_PARTY_CARD ->
      R.string.third_party_card_disclaimer
    else -> R.string.record_other_tender_disclaimer
  }
}

/**
 * Return other tender type.
 * Only legacy other tenders are supported; the option whose type matches the tender's
 * legacy other tender type ID is returned.
 */
internal fun getOtherTenderType(
  settings: AccountStatusSettings,
  tender: TenderSettings.Tender
): OtherTenderType {
  // Fails with IllegalStateException for any non-legacy tender, before the settings are read.
  check(tender.tender_type == TenderSettingsManager.LEGACY_OTHER) {
    "Cannot return OtherTenderType for ${tender.tender_type}"
  }

  val paymentSettings = settings.paymentSettings

  // This is a linear scan, and the first option whose tender_type equals the ID wins, so any later
  // duplicates are never returned.
  for (otherTender in paymentSettings.otherTenderOptions) {
    if (otherTender.tender_type == tender.legacy_other_tender_type_id) {
      return otherTender
    }
  }
  // Reached when the options are empty or none match; the message reports the tender type, not the
  // ID that was searched for.
  throw IllegalArgumentException(
      String.format("Cannot return OtherTenderType for %s", tender.tender_type)
  )
}
