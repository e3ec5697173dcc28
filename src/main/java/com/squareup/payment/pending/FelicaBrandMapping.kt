package com.squareup.payment.pending

import com.squareup.protos.client.bills.CardTender
import com.squareup.transactionhistory.FelicaBrand

/** The transaction history's FeliCa brand of each FeliCa brand of a card tender. */
enum class FelicaBrandMapping(
  val protoFelicaBrand: CardTender.Card.FelicaBrand,
  val transactionFelicaBrand: FelicaBrand
) {
  FELICA_ID(CardTender.Card.FelicaBrand.FELICA_ID, FelicaBrand.FELICA_ID),
  FELICA_QP(CardTender.Card.FelicaBrand.FELICA_QP, FelicaBrand.FELICA_QP),
  FELICA_TRANSPORTATION(
      CardTender.Card.FelicaBrand.FELICA_TRANSPORTATION, FelicaBrand.FELICA_TRANSPORTATION
  )
}
