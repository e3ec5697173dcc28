package shadow.com.squareup.sdk.pos.transaction;

/** The concrete Order value class, written by hand in the form the AutoValue processor gives. */
final class AutoValue_Order extends $AutoValue_Order {
  AutoValue_Order(Money totalMoney, Money totalTipMoney, Money totalTaxMoney) {
    super(totalMoney, totalTipMoney, totalTaxMoney);
  }
}
