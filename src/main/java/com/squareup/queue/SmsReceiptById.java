/*
 * Queues a request for the payment service to text a receipt for one payment or one legacy bill.
 * The Builder collects the ids. The constructor fills in a random unique key when none was given,
 * and it requires exactly one of paymentId and billId to be non-blank. execute passes all four
 * values and the caller's callback to PaymentService.smsReceiptById. The paymentService field is
 * transient, so inject must run before execute, including after the task is deserialized.
 */
package com.squareup.queue;

import com.squareup.PaymentType;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.server.payment.PaymentService;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;

import java.util.UUID;

import javax.inject.Inject;

public class SmsReceiptById implements LoggedInTransactionTask {
  private static final long serialVersionUID = 0L;

  @Inject transient PaymentService paymentService;

  private final String paymentId;
  @SuppressWarnings("DeprecatedIsStillUsed") @Deprecated private final String billId;
  private final String phoneId;
  /**
   * The key is serialized with the task, so a restored task sends the same key each time it is
   * executed.
   */
  private final String uniqueKey;

  public String getPaymentId() {
    return paymentId;
  }

  public String getPhoneId() {
    return phoneId;
  }

  public String getUniqueKey() {
    return uniqueKey;
  }

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  private SmsReceiptById(Builder builder) {
    paymentId = builder.paymentId;
    billId = builder.legacyBillId;
    phoneId = builder.phoneId;
    // A new UUID is drawn only when the builder had no key; an empty string supplied by the
    // builder is kept as is.
    uniqueKey = builder.uniqueKey != null ? builder.uniqueKey : UUID.randomUUID().toString();
    // XOR of the two blank tests: paymentId "p1" with a null billId gives false ^ true, which
    // passes; both set or both blank gives false, and the check fails.
    Preconditions.checkState(Strings.isBlank(paymentId) ^ Strings.isBlank(billId),
        "Either paymentId or billId must be set.");
  }

  @Override public void execute(SquareCallback<SimpleResponse> callback) {
    paymentService.smsReceiptById(paymentId, billId, phoneId, uniqueKey, callback);
  }

  @Override public String toString() {
    return "SmsReceiptById{"
        + "paymentId='" + paymentId + '\''
        + ", billId='" + billId + '\''
        + ", phoneId='" + phoneId + '\''
        + ", uniqueKey='" + uniqueKey + '\''
        + '}';
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }

  public static class Builder {

    private String paymentId;
    @SuppressWarnings("DeprecatedIsStillUsed") @Deprecated
    private String legacyBillId;
    private String phoneId;
    private String uniqueKey;

    /**
     * The id goes to legacyBillId only for BILL; any other type, null included, fills paymentId.
     * Calling paymentId as well can leave both fields set, which build then rejects.
     */
    @Deprecated public Builder paymentIdOrLegacyBillId(String id, PaymentType type) {
      if (type == PaymentType.BILL) {
        legacyBillId = id;
      } else {
        paymentId = id;
      }
      return this;
    }

    public Builder paymentId(String paymentId) {
      this.paymentId = paymentId;
      return this;
    }

    public Builder phoneId(String phoneId) {
      this.phoneId = phoneId;
      return this;
    }

    /**
     * Package-private, so only code in this package can choose the key; elsewhere the constructor
     * generates one.
     */
    Builder uniqueKey(String uniqueKey) {
      this.uniqueKey = uniqueKey;
      return this;
    }

    public SmsReceiptById build() {
      return new SmsReceiptById(this);
    }
  }
}
