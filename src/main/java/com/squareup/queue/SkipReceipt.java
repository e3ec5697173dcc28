/*
 * Deprecated queued task that reports success to its callback at once without calling
 * PaymentService, while still carrying a payment id and a unique key and accepting injection.
 */
package com.squareup.queue;

import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.server.payment.PaymentService;
import com.squareup.util.Preconditions;

import java.util.UUID;

import javax.inject.Inject;

@Deprecated
public class SkipReceipt implements LoggedInTransactionTask {
  private static final long serialVersionUID = 0l;

  @Inject transient PaymentService paymentService;

  private final String paymentId;
  private final String uniqueKey;

  public String getPaymentId() {
    return paymentId;
  }

  public String getUniqueKey() {
    return uniqueKey;
  }

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  private SkipReceipt(Builder builder) {
    paymentId = builder.paymentId;
    // A key given to the builder is kept as is; otherwise each build draws a fresh random UUID, so
    // two tasks built for the same payment id differ in key.
    uniqueKey = builder.uniqueKey != null ? builder.uniqueKey : UUID.randomUUID().toString();
    Preconditions.nonBlank(paymentId, "PaymentId must not be blank.");
  }

  @Override public void execute(SquareCallback<SimpleResponse> callback) {
    callback.call(new SimpleResponse(true));
  }

  @Override public String toString() {
    return "SkipReceipt{" + "paymentId='" + paymentId + "'" + ", uniqueKey='" + uniqueKey + "'" + '}';
  }

  /**
   * Returned unchanged because no field here is redacted.
   */
  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }

  public static class Builder {
    private String paymentId;
    private String uniqueKey;

    public Builder paymentId(String paymentId) {
      this.paymentId = paymentId;
      return this;
    }

    /**
     * Package-private, so only code in this package can fix the key; other callers get a generated
     * one.
     */
    Builder uniqueKey(String uniqueKey) {
      this.uniqueKey = uniqueKey;
      return this;
    }

    public SkipReceipt build() {
      return new SkipReceipt(this);
    }
  }
}
