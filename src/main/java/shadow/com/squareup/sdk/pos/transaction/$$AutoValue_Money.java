/*
 * Immutable amount and currency pair in which the currency is required, with equality and hashing
 * over both fields that accept any Money as the other side.
 */
package shadow.com.squareup.sdk.pos.transaction;

abstract class $$AutoValue_Money extends Money {

  private final long amount;
  private final Money.CurrencyCode currencyCode;

  $$AutoValue_Money(
      long amount,
      Money.CurrencyCode currencyCode) {
    this.amount = amount;
    // Only the currency needs a null check because the amount is a primitive long.
    if (currencyCode == null) {
      throw new NullPointerException("Null currencyCode");
    }
    this.currencyCode = currencyCode;
  }

  @Override
  public long amount() {
    return amount;
  }

  @Override
  public Money.CurrencyCode currencyCode() {
    return currencyCode;
  }

  @Override
  public String toString() {
    return "Money{"
        + "amount=" + amount + ", "
        + "currencyCode=" + currencyCode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Money) {
      Money that = (Money) o;
      return ((this.amount == that.amount()))
           && (this.currencyCode.equals(that.currencyCode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The compound XOR narrows to int, so only the low 32 bits of the folded long count; for
    // example, amount 1 and amount 2^32 both contribute 1.
    h ^= (amount >>> 32) ^ amount;
    h *= 1000003;
    h ^= currencyCode.hashCode();
    return h;
  }

}
