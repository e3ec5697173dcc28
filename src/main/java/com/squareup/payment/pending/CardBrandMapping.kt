package com.squareup.payment.pending

import com.squareup.protos.client.bills.CardTender.Card.Brand
import com.squareup.transactionhistory.CardBrand as TransactionHistoryCardBrand
import shadow.com.squareup.Card.Brand as CardBrand

/**
 * Maps values between the three different enum types that represent credit card brand:
 * [BillHistory] model in Payment Flow, transaction history model and the proto stored in the queue
 */
enum class CardBrandMapping(
  internal val protoCardBrand: Brand,
  internal val billsCardBrand: CardBrand,
  internal val transactionHistoryCardBrand: TransactionHistoryCardBrand
) {

  /**
   * This entry must stay ahead of EBT. toCardBrand takes the first entry whose billsCardBrand
   * matches, and both use CardBrand.UNKNOWN. So a bills UNKNOWN brand maps back to UNKNOWN, never
   * to EBT.
   */
  UNKNOWN(Brand.UNKNOWN_BRAND, CardBrand.UNKNOWN, TransactionHistoryCardBrand.UNKNOWN),
  VISA(Brand.VISA, CardBrand.VISA, TransactionHistoryCardBrand.VISA),
  /**
   * The constant names differ between the three enums (MASTER_CARD, UNION_PAY, CHINA_UNIONPAY), so
   * each entry pairs its values explicitly instead of relying on matching names.
   */
  MASTERCARD(Brand.MASTERCARD, CardBrand.MASTER_CARD, TransactionHistoryCardBrand.MASTERCARD),
  AMERICAN_EXPRESS(Brand.AMERICAN_EXPRESS, CardBrand.AMERICAN_EXPRESS, TransactionHistoryCardBrand.AMERICAN_EXPRESS),
  DISCOVER(Brand.DISCOVER, CardBrand.DISCOVER, TransactionHistoryCardBrand.DISCOVER),
  DISCOVER_DINERS(Brand.DISCOVER_DINERS, CardBrand.DISCOVER_DINERS, TransactionHistoryCardBrand.DISCOVER_DINERS),
  JCB(Brand.JCB, CardBrand.JCB, TransactionHistoryCardBrand.JCB),
  CHINA_UNION_PAY(Brand.CHINA_UNIONPAY, CardBrand.UNION_PAY, TransactionHistoryCardBrand.CHINA_UNIONPAY),
  SQUARE_GIFT_CARD_V2(Brand.SQUARE_GIFT_CARD_V2, CardBrand.SQUARE_GIFT_CARD_V2, TransactionHistoryCardBrand.SQUARE_GIFT_CARD_V2),
  INTERAC(Brand.INTERAC, CardBrand.INTERAC, TransactionHistoryCardBrand.INTERAC),
  SQUARE_CAPITAL_CARD(Brand.SQUARE_CAPITAL_CARD, CardBrand.SQUARE_CAPITAL_CARD, TransactionHistoryCardBrand.SQUARE_CAPITAL_CARD),
  EFTPOS(Brand.EFTPOS, CardBrand.EFTPOS, TransactionHistoryCardBrand.EFTPOS),
  FELICA(Brand.FELICA, CardBrand.FELICA, TransactionHistoryCardBrand.FELICA),
  ALIPAY(Brand.ALIPAY, CardBrand.ALIPAY, TransactionHistoryCardBrand.ALIPAY),
  CASH_APP(Brand.CASH_APP, CardBrand.CASH_APP, TransactionHistoryCardBrand.CASH_APP),
  // EBT maps to the UNKNOWN bills card brand
  EBT(Brand.EBT, CardBrand.UNKNOWN, TransactionHistoryCardBrand.EBT),
}
