/*
 * Abstract value type holding an order's total, tip and tax as Money. Callers make one through
 * builder() and convert it to and from JSON with the Gson adapter from typeAdapter; both hand the
 * work to AutoValue_Order's nested classes.
 */
package shadow.com.squareup.sdk.pos.transaction;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.TypeAdapter;

/** The totals of the order a transaction paid for. */
public abstract class Order {

  public static Builder builder() {
    return new AutoValue_Order.Builder();
  }

  public static TypeAdapter<Order> typeAdapter(Gson gson) {
    return new AutoValue_Order.GsonTypeAdapter(gson);
  }

  public abstract Money totalMoney();

  public abstract Money totalTipMoney();

  public abstract Money totalTaxMoney();

  public abstract static class Builder {
    public abstract Builder totalMoney(Money totalMoney);

    public abstract Builder totalTipMoney(Money totalTipMoney);

    public abstract Builder totalTaxMoney(Money totalTaxMoney);

    public abstract Order build();
  }
}
