package com.squareup.transactionhistory

/** A tender of a transaction in the history: its type and, for card tenders, brand and entry method. */
data class TenderInfo(
  val tenderType: TenderType,
  val cardBrand: CardBrand? = null,
  val felicaBrand: FelicaBrand? = null,
  val entryMethod: CardEntryMethod? = null
)

enum class TenderType {
  UNKNOWN,
  CARD,
  CASH,
  NO_SALE,
  OTHER,
  WALLET,
  GENERIC,
  ZERO_AMOUNT,
  EXTERNAL
}

enum class CardBrand {
  UNKNOWN,
  VISA,
  MASTERCARD,
  AMERICAN_EXPRESS,
  DISCOVER,
  DISCOVER_DINERS,
  JCB,
  CHINA_UNIONPAY,
  SQUARE_GIFT_CARD_V2,
  INTERAC,
  SQUARE_CAPITAL_CARD,
  EFTPOS,
  FELICA,
  ALIPAY,
  CASH_APP,
  EBT
}

enum class FelicaBrand {
  FELICA_ID,
  FELICA_TRANSPORTATION,
  FELICA_QP
}

enum class CardEntryMethod {
  UNKNOWN,
  SWIPED,
  KEYED,
  EMV,
  CONTACTLESS,
  ON_FILE
}
