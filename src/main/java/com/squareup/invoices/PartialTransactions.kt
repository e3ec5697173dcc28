/*
 * Helpers for invoice payments and refunds: pick a tender glyph, build a dated status line, total
 * the paid and refunded amounts, and decide whether an invoice is partially paid. The getGlyph and
 * getStatusText extensions on InvoiceTenderDetails and InvoiceRefund only pull the matching proto
 * fields and hand them to shared private helpers. isPartiallyPaid combines getPaidAmount and
 * getRefundedAmount, and both return a zero Money in the given currency for an empty list.
 */
package com.squareup.invoices

import com.squareup.glyph.GlyphTypeface.Glyph
import com.squareup.money.MoneyBuilder
import com.squareup.money.MoneyMath.greaterThan
import com.squareup.money.MoneyMath.greaterThanZero
import com.squareup.money.MoneyMath.subtract
import com.squareup.money.MoneyMath.sum
import com.squareup.protos.client.invoice.InvoiceRefund
import com.squareup.protos.client.invoice.InvoiceTenderDetails
import com.squareup.protos.client.invoice.InvoiceTenderDetails.TenderType
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R as SdkR
import com.squareup.text.CardBrandResources
import com.squareup.util.ProtoDates.tryParseIso8601Date
import com.squareup.util.ProtoGlyphs
import com.squareup.util.ProtoTimes.asDate
import com.squareup.util.Res
import com.squareup.util.forceTitleCase

import java.text.DateFormat
import java.util.Date
import java.util.Locale

import shadow.com.squareup.Card
import shadow.com.squareup.Card.Brand

fun InvoiceTenderDetails.getGlyph(defaultCurrencyCode: CurrencyCode): Glyph {
  return glyph(tender_type, brand, total_amount, defaultCurrencyCode)
}

fun InvoiceRefund.getGlyph(defaultCurrencyCode: CurrencyCode): Glyph {
  return glyph(tender_type, brand, refunded_money, defaultCurrencyCode)
}

/**
 * Card and cash glyphs depend on currency, taken from the money field or else from
 * defaultCurrencyCode; CHECK, OTHER, null and any other tender type share OTHER_TENDER.
 */
private fun glyph(
  tenderType: TenderType?,
  brand: String?,
  money: Money?,
  defaultCurrencyCode: CurrencyCode
): Glyph {
  return when (tenderType) {
    TenderType.CARD -> {
      val cardBrand = brandFromString(brand)
      val currencyCode = money?.currency_code ?: defaultCurrencyCode
      ProtoGlyphs.card(cardBrand, currencyCode)
    }
    TenderType.CASH -> {
      val currencyCode = money?.currency_code ?: defaultCurrencyCode
      ProtoGlyphs.cash(currencyCode)
    }
    TenderType.CHECK -> Glyph.OTHER_TENDER
    TenderType.OTHER -> Glyph.OTHER_TENDER
    else -> Glyph.OTHER_TENDER
  }
}

fun InvoiceTenderDetails.getStatusText(dateFormat: DateFormat, locale: Locale, res: Res): CharSequence {
  return getStatusTextPhrase(tender_type, brand, last_four,
      asDate(tendered_at, locale), res, dateFormat)
}

fun InvoiceRefund.getStatusText(dateFormat: DateFormat, res: Res): CharSequence {
  return getStatusTextPhrase(tender_type, brand, last_four,
      tryParseIso8601Date(refunded_at), res, dateFormat)
}

private fun isCardOrCoF(tenderType: TenderType): Boolean {
  return TenderType.CARD == tenderType || TenderType.INSTRUMENT == tenderType
}

private fun getStatusTextPhrase(
  tenderType: TenderType?,
  brand: String?,
  lastFour: String?,
  date: Date,
  res: Res,
  dateFormat: DateFormat
): CharSequence {
  // A null tender type, or a card or instrument without a brand, falls back to the generic "other"
  // phrase. For example, CARD with brand null gives the other-payment text.
  val phrase = if (tenderType != null && (!isCardOrCoF(tenderType) || brand != null)) {
    // No else branch is needed because these cases cover every TenderType constant.
    when (tenderType) {
      TenderType.CARD, TenderType.INSTRUMENT -> {
        // Card phrases take the brand in both forms and the last four digits only when present.
        if (lastFour != null) {
          res.phrase(SdkR.string.partial_payments_card_payment_status)
              .put("last_four", lastFour)
        } else {
          res.phrase(SdkR.string.partial_payments_card_payment_status_no_last_four)
        }.put("brand", res.getString(humanBrandNameRes(brand)))
      }
      TenderType.CASH, TenderType.CHECK -> {
        res.phrase(SdkR.string.partial_payments_cash_check_payment_status)
          .put("payment_type", tenderType.name.forceTitleCase())
      }
      TenderType.OTHER, TenderType.SQ_REGISTER, TenderType.CAPITAL -> {
        res.phrase(SdkR.string.partial_payments_other_payment_status)
      }
    }
  } else {
    res.phrase(SdkR.string.partial_payments_other_payment_status)
  }
  // Every branch receives the formatted date as its last step.
  return phrase.put("date", dateFormat.format(date)).format()
}

/**
 * Each payment counts as total_amount minus tip_amount, with a missing tip taken as zero and
 * payments without a total skipped. Totals of 50 (tip 5) and 30 (no tip) give 75.
 */
fun getPaidAmount(payments: List<InvoiceTenderDetails>, currencyCode: CurrencyCode): Money {
  val empty = MoneyBuilder.of(0L, currencyCode)
  return if (payments.isEmpty()) empty else {
    payments
        .filter { it.total_amount != null }
        .map {  details ->
      subtract(details.total_amount, details.tip_amount ?: empty)
    }.reduce { result, element ->
      sum(result, element)
    }
  }
}

/**
 * Sums refunded_money over the refunds, skipping any entry that has none.
 */
fun getRefundedAmount(refunds: List<InvoiceRefund>, currencyCode: CurrencyCode): Money {
  val empty = MoneyBuilder.of(0L, currencyCode)
  return if (refunds.isEmpty()) empty else {
    refunds
        .filter { it.refunded_money != null }
        .map {
      refund -> refund.refunded_money
    }.reduce { result, element ->
      sum(result, element)
    }
  }
}

/**
 * The payments must be greater than zero, and the net after refunds must stay positive and below
 * the invoice amount. For an invoice of 100 with 60 paid, 10 refunded gives net 50, which is true.
 * 60 refunded gives net 0, which is false, and 100 paid with nothing refunded is also false.
 */
fun isPartiallyPaid(
  payments: List<InvoiceTenderDetails>,
  refunds: List<InvoiceRefund>,
  invoiceAmount: Money,
  defaultCurrencyCode: CurrencyCode
): Boolean {
  val paidAmount = getPaidAmount(payments, defaultCurrencyCode)
  val notEmpty = greaterThanZero(paidAmount)
  if (!notEmpty) {
    return false
  }
  val paidNet = subtract(paidAmount, getRefundedAmount(refunds, defaultCurrencyCode))
  return greaterThanZero(paidNet) && greaterThan(invoiceAmount, paidNet)
}

private fun humanBrandNameRes(brand: String?): Int {
  return CardBrandResources.forBrand(brandFromString(brand)).shortBrandNameId
}

/**
 * The name must match a Brand constant exactly, and null or unknown strings become UNKNOWN. The !!
 * only runs after the membership check has matched a non-null name.
 */
private fun brandFromString(brand: String?): Card.Brand {
  return if (brand in Brand.values().map { it.name }) {
    Brand.valueOf(brand!!)
  } else {
    Brand.UNKNOWN
  }
}
