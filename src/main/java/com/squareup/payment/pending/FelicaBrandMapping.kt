package com.squareup.payment.pending

import com.squareup.protos.client.bills.CardTender.Card.FelicaBrand
import com.squareup.transactionhistory.FelicaBrand as TransactionHistoryFelicaBrand

/**
 * Maps values between the two different enum types that represent credit card FeliCa brand:
 * the proto stored in the queue and the transaction history model
 */
enum class FelicaBrandMapping(
  internal val protoFelicaBrand: FelicaBrand,
  internal val transactionFelicaBrand: TransactionHistoryFelicaBrand
) {
  /**
   * There is no UNKNOWN entry here. toFelicaBrand throws for any proto FeliCa brand not listed, so
   * new proto values must be added.
   */
  FELICA_ID(FelicaBrand.FELICA_ID, TransactionHistoryFelicaBrand.FELICA_ID),
  FELICA_TRANSPORTATION(FelicaBrand.FELICA_TRANSPORTATION, TransactionHistoryFelicaBrand.FELICA_TRANSPORTATION),
  FELICA_QP(FelicaBrand.FELICA_QP, TransactionHistoryFelicaBrand.FELICA_QP),
}
