/*
 * Pairs Connect v2 card brands with client Card.Brand values for the converter's first-match
 * lookup. A Connect brand missing from this table converts to UNKNOWN.
 */
package com.squareup.card

import com.squareup.protos.connect.v2.resources.Card

enum class ConnectV2CardBrandMapping(
  internal val connectV2CardBrand: Card.Brand,
  internal val cardBrand: shadow.com.squareup.Card.Brand
) {
  VISA(Card.Brand.VISA, shadow.com.squareup.Card.Brand.VISA),
  AMEX(Card.Brand.AMERICAN_EXPRESS, shadow.com.squareup.Card.Brand.AMERICAN_EXPRESS),
  MASTERCARD(Card.Brand.MASTERCARD, shadow.com.squareup.Card.Brand.MASTER_CARD),
  DISCOVER(Card.Brand.DISCOVER, shadow.com.squareup.Card.Brand.DISCOVER),
  DISCOVER_DINERS(Card.Brand.DISCOVER_DINERS, shadow.com.squareup.Card.Brand.DISCOVER_DINERS),
  JCB(Card.Brand.JCB, shadow.com.squareup.Card.Brand.JCB),
  CHINA_UNION_PAY(Card.Brand.CHINA_UNIONPAY, shadow.com.squareup.Card.Brand.UNION_PAY),
  /**
   * Connect's SQUARE_GIFT_CARD becomes the client's SQUARE_GIFT_CARD_V2.
   */
  SQUARE_GIFT_CARD(Card.Brand.SQUARE_GIFT_CARD, shadow.com.squareup.Card.Brand.SQUARE_GIFT_CARD_V2),
  /**
   * OTHER_BRAND maps explicitly to UNKNOWN, the same result as the converter's fallback.
   */
  OTHER_BRAND(Card.Brand.OTHER_BRAND, shadow.com.squareup.Card.Brand.UNKNOWN)
}
