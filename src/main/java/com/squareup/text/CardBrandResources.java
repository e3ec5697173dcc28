package com.squareup.text;

import com.squareup.sdk.reader.api.R;
import shadow.com.squareup.Card;

/** The name a screen shows for each card brand. */
public enum CardBrandResources {
  VISA(Card.Brand.VISA, R.string.card_brand_visa),
  MASTER_CARD(Card.Brand.MASTER_CARD, R.string.card_brand_mastercard),
  AMERICAN_EXPRESS(Card.Brand.AMERICAN_EXPRESS, R.string.card_brand_amex),
  DISCOVER(Card.Brand.DISCOVER, R.string.card_brand_discover),
  DISCOVER_DINERS(Card.Brand.DISCOVER_DINERS, R.string.card_brand_diners),
  JCB(Card.Brand.JCB, R.string.card_brand_jcb),
  UNION_PAY(Card.Brand.UNION_PAY, R.string.card_brand_unionpay),
  SQUARE_GIFT_CARD_V2(Card.Brand.SQUARE_GIFT_CARD_V2, R.string.card_brand_gift_card),
  INTERAC(Card.Brand.INTERAC, R.string.card_brand_interac),
  SQUARE_CAPITAL_CARD(Card.Brand.SQUARE_CAPITAL_CARD, R.string.card_brand_capital_card),
  EFTPOS(Card.Brand.EFTPOS, R.string.card_brand_eftpos),
  FELICA(Card.Brand.FELICA, R.string.card_brand_felica),
  ALIPAY(Card.Brand.ALIPAY, R.string.card_brand_alipay),
  CASH_APP(Card.Brand.CASH_APP, R.string.card_brand_cash_app),
  UNKNOWN(Card.Brand.UNKNOWN, R.string.card_brand_unknown);

  public final Card.Brand brand;
  public final int brandNameId;
  /** What the buyer is told the card is: the brand's name. */
  public final int buyerCardPhrase;
  /** The name where space is short; the brand names here are short already. */
  public final int shortBrandNameId;
  /** The name the buyer is shown with the card's digits. */
  public final int buyerBrandNameId;

  CardBrandResources(Card.Brand brand, int brandNameId) {
    this.brand = brand;
    this.brandNameId = brandNameId;
    this.shortBrandNameId = brandNameId;
    this.buyerCardPhrase = brandNameId;
    this.buyerBrandNameId = brandNameId;
  }

  public static CardBrandResources forBrand(Card.Brand brand) {
    for (CardBrandResources resources : values()) {
      if (resources.brand == brand) return resources;
    }
    return UNKNOWN;
  }
}
