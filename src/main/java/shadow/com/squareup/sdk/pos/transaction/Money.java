package shadow.com.squareup.sdk.pos.transaction;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.TypeAdapter;

/** An amount in the smallest unit of its currency (cents for USD). */
public abstract class Money {

  public static Money create(long amount, CurrencyCode currencyCode) {
    return new AutoValue_Money(amount, currencyCode);
  }

  public static TypeAdapter<Money> typeAdapter(Gson gson) {
    return new AutoValue_Money.GsonTypeAdapter(gson);
  }

  public abstract long amount();

  public abstract CurrencyCode currencyCode();

  /** ISO 4217 codes, written by name in JSON. */
  public enum CurrencyCode {
    AUD, CAD, EUR, GBP, JPY, USD
  }
}
