/*
 * Immutable holder of an order's total, tip and tax amounts, all three required, with a nested
 * builder that fills them in any order and checks completeness only in build(). Equality compares
 * the three Money values against any Order, and hashCode mixes their hashes in a fixed sequence,
 * so the position of each field affects the result.
 */
package shadow.com.squareup.sdk.pos.transaction;

abstract class $$AutoValue_Order extends Order {

  private final Money totalMoney;
  private final Money totalTipMoney;
  private final Money totalTaxMoney;

  $$AutoValue_Order(
      Money totalMoney,
      Money totalTipMoney,
      Money totalTaxMoney) {
    // Nulls are rejected here as well as in the builder, so an instance never holds a null field
    // and equals and hashCode can dereference each field without checks.
    if (totalMoney == null) {
      throw new NullPointerException("Null totalMoney");
    }
    this.totalMoney = totalMoney;
    if (totalTipMoney == null) {
      throw new NullPointerException("Null totalTipMoney");
    }
    this.totalTipMoney = totalTipMoney;
    if (totalTaxMoney == null) {
      throw new NullPointerException("Null totalTaxMoney");
    }
    this.totalTaxMoney = totalTaxMoney;
  }

  @Override
  public Money totalMoney() {
    return totalMoney;
  }

  @Override
  public Money totalTipMoney() {
    return totalTipMoney;
  }

  @Override
  public Money totalTaxMoney() {
    return totalTaxMoney;
  }

  @Override
  public String toString() {
    return "Order{"
        + "totalMoney=" + totalMoney + ", "
        + "totalTipMoney=" + totalTipMoney + ", "
        + "totalTaxMoney=" + totalTaxMoney
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Order) {
      Order that = (Order) o;
      return (this.totalMoney.equals(that.totalMoney()))
           && (this.totalTipMoney.equals(that.totalTipMoney()))
           && (this.totalTaxMoney.equals(that.totalTaxMoney()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each field multiplies the running hash by 1000003 and then XORs in that
    // field's hash, so swapping the tip and tax values usually changes the result.
    int h = 1;
    h *= 1000003;
    h ^= totalMoney.hashCode();
    h *= 1000003;
    h ^= totalTipMoney.hashCode();
    h *= 1000003;
    h ^= totalTaxMoney.hashCode();
    return h;
  }

  /**
   * Setters reject null at once, but a field never set stays null until build(), so the builder
   * can be filled in any order and reused.
   */
  static final class Builder extends Order.Builder {
    private Money totalMoney;
    private Money totalTipMoney;
    private Money totalTaxMoney;
    Builder() {
    }
    @Override
    public Order.Builder totalMoney(Money totalMoney) {
      if (totalMoney == null) {
        throw new NullPointerException("Null totalMoney");
      }
      this.totalMoney = totalMoney;
      return this;
    }
    @Override
    public Order.Builder totalTipMoney(Money totalTipMoney) {
      if (totalTipMoney == null) {
        throw new NullPointerException("Null totalTipMoney");
      }
      this.totalTipMoney = totalTipMoney;
      return this;
    }
    @Override
    public Order.Builder totalTaxMoney(Money totalTaxMoney) {
      if (totalTaxMoney == null) {
        throw new NullPointerException("Null totalTaxMoney");
      }
      this.totalTaxMoney = totalTaxMoney;
      return this;
    }
    @Override
    public Order build() {
      // Every missing field name is gathered with a leading space so that one exception lists them
      // all; for example, a builder with only the total set fails with "Missing required
      // properties: totalTipMoney totalTaxMoney".
      String missing = "";
      if (totalMoney == null) {
        missing += " totalMoney";
      }
      if (totalTipMoney == null) {
        missing += " totalTipMoney";
      }
      if (totalTaxMoney == null) {
        missing += " totalTaxMoney";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // After the check above, all three fields are non-null, so the constructor's own null checks
      // cannot fail here.
      return new AutoValue_Order(
          this.totalMoney,
          this.totalTipMoney,
          this.totalTaxMoney);
    }
  }

}
