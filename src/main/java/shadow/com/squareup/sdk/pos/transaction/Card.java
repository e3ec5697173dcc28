package shadow.com.squareup.sdk.pos.transaction;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.TypeAdapter;

/** The card a tender was paid with: its brand and the last four digits of its number. */
public abstract class Card {

  public static Card create(Brand cardBrand, String last4) {
    return new AutoValue_Card(cardBrand, last4);
  }

  public static TypeAdapter<Card> typeAdapter(Gson gson) {
    return new AutoValue_Card.GsonTypeAdapter(gson);
  }

  public abstract Brand cardBrand();

  public abstract String last4();

  public enum Brand {
    VISA, MASTERCARD, AMERICAN_EXPRESS, DISCOVER, DISCOVER_DINERS, JCB, CHINA_UNIONPAY, INTERAC,
    EFTPOS, FELICA, SQUARE_GIFT_CARD, OTHER_BRAND
  }
}
