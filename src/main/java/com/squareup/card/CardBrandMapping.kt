/*
 * Pairs each client Card.Brand with its bills CardTender.Card.Brand, so the converters can
 * translate either way by scanning the entries for a match. Each brand appears in only one entry
 * on each side, so a lookup finds at most one match.
 */
package com.squareup.card

import com.squareup.protos.client.bills.CardTender
import shadow.com.squareup.Card

enum class CardBrandMapping(
  internal val cardBrand: Card.Brand,
  internal val billsBrand: CardTender.Card.Brand
) {
  VISA(Card.Brand.VISA, CardTender.Card.Brand.VISA),
  AMEX(Card.Brand.AMERICAN_EXPRESS, CardTender.Card.Brand.AMERICAN_EXPRESS),
  MASTERCARD(Card.Brand.MASTER_CARD, CardTender.Card.Brand.MASTERCARD),
  ALIPAY(Card.Brand.ALIPAY, CardTender.Card.Brand.ALIPAY),
  CASH_APP(Card.Brand.CASH_APP, CardTender.Card.Brand.CASH_APP),
  DISCOVER(Card.Brand.DISCOVER, CardTender.Card.Brand.DISCOVER),
  DISCOVER_DINERS(Card.Brand.DISCOVER_DINERS, CardTender.Card.Brand.DISCOVER_DINERS),
  JCB(Card.Brand.JCB, CardTender.Card.Brand.JCB),
  /**
   * The constant names differ here: UNION_PAY pairs with CHINA_UNIONPAY, just as AMEX and
   * MASTERCARD pair with differently spelled bills constants.
   */
  UNION_PAY(Card.Brand.UNION_PAY, CardTender.Card.Brand.CHINA_UNIONPAY),
  SQUARE_GIFT_CARD_V2(Card.Brand.SQUARE_GIFT_CARD_V2, CardTender.Card.Brand.SQUARE_GIFT_CARD_V2),
  INTERAC(Card.Brand.INTERAC, CardTender.Card.Brand.INTERAC),
  SQUARE_CAPITAL_CARD(Card.Brand.SQUARE_CAPITAL_CARD, CardTender.Card.Brand.SQUARE_CAPITAL_CARD),
  EFTPOS(Card.Brand.EFTPOS, CardTender.Card.Brand.EFTPOS),
  FELICA(Card.Brand.FELICA, CardTender.Card.Brand.FELICA),
  /**
   * The same pair the converters fall back to when no entry matches.
   */
  UNKNOWN(Card.Brand.UNKNOWN, CardTender.Card.Brand.UNKNOWN_BRAND)
}
