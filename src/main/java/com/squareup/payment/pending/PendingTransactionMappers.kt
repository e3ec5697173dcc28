/*
 * Converts pending bill records into transaction history models. Pending payments become bills and
 * then summaries, and each tender's type, card brand, FeliCa brand and entry method is translated
 * by scanning the matching mapping enum in declaration order. Lookups that find no match fall back
 * to UNKNOWN, except the FeliCa brand, which throws. Null inputs to the card lookups stay null.
 */
package com.squareup.payment.pending

import com.squareup.billhistory.model.BillHistory
import com.squareup.billhistory.model.CreditCardTenderHistory
import com.squareup.billhistory.model.TenderHistory
import com.squareup.protos.client.bills.CardTender
import com.squareup.queue.PendingPayment
import com.squareup.transactionhistory.CardBrand
import com.squareup.transactionhistory.CardEntryMethod
import com.squareup.transactionhistory.FelicaBrand
import com.squareup.transactionhistory.TenderInfo
import com.squareup.transactionhistory.TenderType
import com.squareup.transactionhistory.pending.PendingTransaction
import com.squareup.transactionhistory.pending.PendingTransactionSummary
import com.squareup.util.Optional
import com.squareup.util.Res
import shadow.com.squareup.Card

/**
 * @see [PendingTransaction.PendingTransaction]
 */
fun Optional<out BillHistory>.toOptionalPendingTransaction(): Optional<PendingTransaction> =
  map(::PendingTransaction)

/**
 * @see [PendingTransactionSummary.newPendingTransactionSummary]
 */
fun Collection<PendingPayment>?.toPendingTransactionSummaries(res: Res): List<PendingTransactionSummary> =
    this?.map { it.asBill(res).toPendingTransactionSummary() } ?: emptyList()

/**
 * Passes the bill's client and server ids, its note text and hasError() as separate fields. Tender
 * details come from extractTenderInfo.
 */
fun BillHistory.toPendingTransactionSummary() =
  PendingTransactionSummary.newPendingTransactionSummary(
    id.id.client_id,
    id.id.server_id,
    time,
    storeAndForward,
    total,
    note.note,
    extractTenderInfo(),
    isNoSale,
    isVoided,
    hasError()
  )

/**
 * Keeps the bill's tender order, yielding one TenderInfo per tender.
 */
private fun BillHistory.extractTenderInfo(): List<TenderInfo> {
  return tenders.map { tenderHistory ->
    val tenderType = tenderHistory.type.toTenderType()
    // Only card tenders carry brand, FeliCa brand and entry method. Each is null when the tender's
    // own value is null.
    if (tenderHistory is CreditCardTenderHistory) {
      TenderInfo(
        tenderType,
        tenderHistory.brand.toCardBrand(),
        tenderHistory.felicaBrand.toFelicaBrand(),
        tenderHistory.entryMethod.toCardEntryMethod()
      )
    } else {
      // Any other tender history carries only its type.
      TenderInfo(tenderType)
    }
  }
}

fun TenderHistory.Type.toTenderType(): TenderType {
  var transactionHistoryTenderType: TenderType? = null

  // The first entry whose bills type matches wins. No match leaves the value null, so UNKNOWN is
  // returned.
  for (tenderInfo in TenderTypeMapping.values()) {
    if (tenderInfo.billsTenderType == this) {
      transactionHistoryTenderType = tenderInfo.transactionHistoryTenderType
      break
    }
  }

  return transactionHistoryTenderType ?: TenderType.UNKNOWN
}

fun Card.Brand?.toCardBrand(): CardBrand? {
  if (this == null) {
    return null
  }

  var transactionHistoryCardBrand: CardBrand? = null

  // The first match wins, which matters because UNKNOWN and EBT both use Card.Brand.UNKNOWN.
  // Card.Brand.UNKNOWN therefore maps to CardBrand.UNKNOWN and never to EBT.
  for (cardBrandInfo in CardBrandMapping.values()) {
    if (cardBrandInfo.billsCardBrand == this) {
      transactionHistoryCardBrand = cardBrandInfo.transactionHistoryCardBrand
      break
    }
  }

  return transactionHistoryCardBrand ?: CardBrand.UNKNOWN
}

fun CardTender.Card.FelicaBrand?.toFelicaBrand(): FelicaBrand? {
  if (this == null) {
    return null
  }

  var transactionHistoryFelicaBrand: FelicaBrand? = null

  for (felicaBrandInfo in FelicaBrandMapping.values()) {
    if (felicaBrandInfo.protoFelicaBrand == this) {
      transactionHistoryFelicaBrand = felicaBrandInfo.transactionFelicaBrand
      break
    }
  }

  // Unlike the other lookups, a FeliCa brand missing from FelicaBrandMapping throws
  // IllegalStateException instead of mapping to an unknown value.
  return transactionHistoryFelicaBrand ?: error("Unrecognized FeliCa brand: $this")
}

fun CardTender.Card.EntryMethod?.toCardEntryMethod(): CardEntryMethod? {
  if (this == null) {
    return null
  }

  var transactionHistoryEntryMethod: CardEntryMethod? = null

  for (cardEntryMethodInfo in CardEntryMapping.values()) {
    if (cardEntryMethodInfo.protoEntryMethod == this) {
      transactionHistoryEntryMethod = cardEntryMethodInfo.transactionEntryMethod
      break
    }
  }

  // Each of the six entry methods listed in CardEntryMapping maps directly. Any other proto value
  // becomes UNKNOWN.
  return transactionHistoryEntryMethod ?: CardEntryMethod.UNKNOWN
}
