package com.squareup.payment.pending

import com.squareup.protos.client.bills.CardTender.Card.EntryMethod as CardTenderEntryMethod
import com.squareup.transactionhistory.CardEntryMethod as TransactionHistoryCardEntryMethod

/**
 * Pairs the queued proto entry method with the transaction history one. toCardEntryMethod checks
 * entries in declaration order, and a proto value with no entry becomes UNKNOWN.
 */
enum class CardEntryMapping(
  internal val protoEntryMethod: CardTenderEntryMethod,
  internal val transactionEntryMethod: TransactionHistoryCardEntryMethod
) {

  UNKNOWN(CardTenderEntryMethod.UNKNOWN_ENTRY_METHOD, TransactionHistoryCardEntryMethod.UNKNOWN),
  SWIPED(CardTenderEntryMethod.SWIPED, TransactionHistoryCardEntryMethod.SWIPED),
  KEYED(CardTenderEntryMethod.KEYED, TransactionHistoryCardEntryMethod.KEYED),
  EMV(CardTenderEntryMethod.EMV, TransactionHistoryCardEntryMethod.EMV),
  CONTACTLESS(CardTenderEntryMethod.CONTACTLESS, TransactionHistoryCardEntryMethod.CONTACTLESS),
  ON_FILE(CardTenderEntryMethod.ON_FILE, TransactionHistoryCardEntryMethod.ON_FILE)
}
