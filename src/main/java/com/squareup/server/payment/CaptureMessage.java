/*
 * JSON body for a payment capture. Every field is final and set in one constructor call, so a
 * message cannot change after it is built.
 */
package com.squareup.server.payment;

/** Body of a request to the payments endpoints of {@link PaymentService}, sent as JSON. */
public class CaptureMessage {
  /**
   * Amount, tax and tip are whole cents held as long values.
   */
  public final long amount_cents;
  public final String authorization_id;
  public final CaptureType capture_type;
  public final String currency_code;
  public final CustomerPresence customer_presence;
  public final ItemizationsMessage itemizations;
  public final String captured_at;
  public final long tax_cents;
  public final long tip_cents;

  /**
   * Nine positional arguments. Swapping the three long cent values, or the String values, still
   * compiles, so argument order must be checked by hand.
   */
  public CaptureMessage(long amountCents, String authorizationId, CaptureType captureType,
      String currencyCode, CustomerPresence customerPresence, ItemizationsMessage itemizations,
      String capturedAt, long taxCents, long tipCents) {
    this.amount_cents = amountCents;
    this.authorization_id = authorizationId;
    this.capture_type = captureType;
    this.currency_code = currencyCode;
    this.customer_presence = customerPresence;
    this.itemizations = itemizations;
    this.captured_at = capturedAt;
    this.tax_cents = taxCents;
    this.tip_cents = tipCents;
  }
}
