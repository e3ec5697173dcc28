/*
 * Pairs each way a card tender's card was read, as the bills proto names it, with its transaction
 * history counterpart. toCardEntryMethod scans these entries in declaration order and takes the
 * first match.
 */
package com.squareup.payment.pending

import com.squareup.protos.client.bills.CardTender
import com.squareup.transactionhistory.CardEntryMethod

/** The transaction history's entry method of each way a card tender's card was read. */
enum class CardEntryMapping(
  val protoEntryMethod: CardTender.Card.EntryMethod,
  val transactionEntryMethod: CardEntryMethod
) {
  /**
   * Only this pair differs in name: the proto's UNKNOWN_ENTRY_METHOD becomes UNKNOWN.
   */
  UNKNOWN(CardTender.Card.EntryMethod.UNKNOWN_ENTRY_METHOD, CardEntryMethod.UNKNOWN),
  KEYED(CardTender.Card.EntryMethod.KEYED, CardEntryMethod.KEYED),
  SWIPED(CardTender.Card.EntryMethod.SWIPED, CardEntryMethod.SWIPED),
  CONTACTLESS(CardTender.Card.EntryMethod.CONTACTLESS, CardEntryMethod.CONTACTLESS),
  EMV(CardTender.Card.EntryMethod.EMV, CardEntryMethod.EMV),
  ON_FILE(CardTender.Card.EntryMethod.ON_FILE, CardEntryMethod.ON_FILE)
}
