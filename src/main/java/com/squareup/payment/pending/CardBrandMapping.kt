package com.squareup.payment.pending

import com.squareup.transactionhistory.CardBrand
import shadow.com.squareup.Card

/**
 * The transaction history's brand of each card brand. EBT has no card brand of its own: its entry
 * comes after UNKNOWN's, so it is never the answer.
 */
enum class CardBrandMapping(
  val billsCardBrand: Card.Brand,
  val transactionHistoryCardBrand: CardBrand
) {
  VISA(Card.Brand.VISA, CardBrand.VISA),
  MASTERCARD(Card.Brand.MASTER_CARD, CardBrand.MASTERCARD),
  AMERICAN_EXPRESS(Card.Brand.AMERICAN_EXPRESS, CardBrand.AMERICAN_EXPRESS),
  DISCOVER(Card.Brand.DISCOVER, CardBrand.DISCOVER),
  DISCOVER_DINERS(Card.Brand.DISCOVER_DINERS, CardBrand.DISCOVER_DINERS),
  JCB(Card.Brand.JCB, CardBrand.JCB),
  CHINA_UNIONPAY(Card.Brand.UNION_PAY, CardBrand.CHINA_UNIONPAY),
  SQUARE_GIFT_CARD_V2(Card.Brand.SQUARE_GIFT_CARD_V2, CardBrand.SQUARE_GIFT_CARD_V2),
  INTERAC(Card.Brand.INTERAC, CardBrand.INTERAC),
  SQUARE_CAPITAL_CARD(Card.Brand.SQUARE_CAPITAL_CARD, CardBrand.SQUARE_CAPITAL_CARD),
  EFTPOS(Card.Brand.EFTPOS, CardBrand.EFTPOS),
  FELICA(Card.Brand.FELICA, CardBrand.FELICA),
  ALIPAY(Card.Brand.ALIPAY, CardBrand.ALIPAY),
  CASH_APP(Card.Brand.CASH_APP, CardBrand.CASH_APP),
  UNKNOWN(Card.Brand.UNKNOWN, CardBrand.UNKNOWN),
  EBT(Card.Brand.UNKNOWN, CardBrand.EBT)
}
