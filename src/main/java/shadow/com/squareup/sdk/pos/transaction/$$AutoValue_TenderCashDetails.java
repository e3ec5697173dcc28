/*
 * Holds an immutable pair of Money values, the amount the buyer tendered and the change returned,
 * both required and rejected with NullPointerException when null in the constructor or in either
 * builder setter. The nested Builder gathers the two amounts, and build() reports every unset one
 * in a single IllegalStateException before creating an AutoValue_TenderCashDetails. equals and
 * hashCode compare and hash the two amounts in declaration order, delegating to Money's own equals
 * and hashCode.
 */
package shadow.com.squareup.sdk.pos.transaction;

abstract class $$AutoValue_TenderCashDetails extends TenderCashDetails {

  private final Money buyerTenderedMoney;
  private final Money changeBackMoney;

  $$AutoValue_TenderCashDetails(
      Money buyerTenderedMoney,
      Money changeBackMoney) {
    // Validates in field order, so when both arguments are null the exception names
    // buyerTenderedMoney first.
    if (buyerTenderedMoney == null) {
      throw new NullPointerException("Null buyerTenderedMoney");
    }
    this.buyerTenderedMoney = buyerTenderedMoney;
    if (changeBackMoney == null) {
      throw new NullPointerException("Null changeBackMoney");
    }
    this.changeBackMoney = changeBackMoney;
  }

  @Override
  public Money buyerTenderedMoney() {
    return buyerTenderedMoney;
  }

  @Override
  public Money changeBackMoney() {
    return changeBackMoney;
  }

  @Override
  public String toString() {
    return "TenderCashDetails{"
        + "buyerTenderedMoney=" + buyerTenderedMoney + ", "
        + "changeBackMoney=" + changeBackMoney
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TenderCashDetails) {
      TenderCashDetails that = (TenderCashDetails) o;
      // Uses the other object's accessors, so the comparison works against any TenderCashDetails
      // implementation, not only this one.
      return (this.buyerTenderedMoney.equals(that.buyerTenderedMoney()))
           && (this.changeBackMoney.equals(that.changeBackMoney()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting at 1 and multiplying by 1000003 before each xor makes the result depend on field
    // order; the two Money values are not interchangeable in the hash even when equal to each
    // other.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= buyerTenderedMoney.hashCode();
    h$ *= 1000003;
    h$ ^= changeBackMoney.hashCode();
    return h$;
  }

  static final class Builder extends TenderCashDetails.Builder {
    private Money buyerTenderedMoney;
    private Money changeBackMoney;
    Builder() {
    }
    @Override
    public TenderCashDetails.Builder buyerTenderedMoney(Money buyerTenderedMoney) {
      // Rejecting null at set time means a later build() can treat a null field as "never set" and
      // never as "set to null".
      if (buyerTenderedMoney == null) {
        throw new NullPointerException("Null buyerTenderedMoney");
      }
      this.buyerTenderedMoney = buyerTenderedMoney;
      return this;
    }
    @Override
    public TenderCashDetails.Builder changeBackMoney(Money changeBackMoney) {
      if (changeBackMoney == null) {
        throw new NullPointerException("Null changeBackMoney");
      }
      this.changeBackMoney = changeBackMoney;
      return this;
    }
    @Override
    public TenderCashDetails build() {
      // For a builder with only changeBackMoney set, the message becomes "Missing required
      // properties: buyerTenderedMoney".
      String missing = "";
      if (this.buyerTenderedMoney == null) {
        missing += " buyerTenderedMoney";
      }
      if (this.changeBackMoney == null) {
        missing += " changeBackMoney";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_TenderCashDetails(
          this.buyerTenderedMoney,
          this.changeBackMoney);
    }
  }

}
