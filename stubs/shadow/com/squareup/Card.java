// Stand-in for the vendor's unpublished card model library (shadow.com.squareup.Card), which no
// registry serves: the card brands that the built code names. Written from its callers.
package shadow.com.squareup;

public final class Card {
  private Card() {
  }

  /** The payment networks and own card kinds that the code tells apart. */
  public enum Brand {
    VISA,
    MASTER_CARD,
    AMERICAN_EXPRESS,
    DISCOVER,
    DISCOVER_DINERS,
    JCB,
    UNION_PAY,
    SQUARE_GIFT_CARD_V2,
    INTERAC,
    SQUARE_CAPITAL_CARD,
    EFTPOS,
    FELICA,
    ALIPAY,
    CASH_APP,
    UNKNOWN;

    /** The brand a card reader names by its short code, here the brand's name in any case. */
    public static Brand fromShortCode(String shortCode) {
      for (Brand brand : values()) {
        if (brand.name().equalsIgnoreCase(shortCode)) return brand;
      }
      return UNKNOWN;
    }

    /** The brand a card reader names by its one-byte code, here the brand's place in this list. */
    public static Brand fromSqLinkCode(byte code) {
      return code >= 0 && code < values().length ? values()[code] : UNKNOWN;
    }
  }
}
