package shadow.com.squareup.sdk.pos.transaction;

/** The concrete Money value class, written by hand in the form the AutoValue processor gives. */
final class AutoValue_Money extends $AutoValue_Money {
  AutoValue_Money(long amount, Money.CurrencyCode currencyCode) {
    super(amount, currencyCode);
  }
}
