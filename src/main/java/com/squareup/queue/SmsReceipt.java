/*
 * Queued task that asks PaymentService to send an SMS receipt for one payment, or a legacy bill,
 * to a phone number, with a resend flag and a unique key. Instances come from the Builder or
 * taskToResend, and the constructor gives every task a key and insists on exactly one id.
 * paymentService is transient, so a deserialized task needs inject before execute.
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

/**
 * Represents a thing we have to retry to get Square to send sms receipts.
 */
public class SmsReceipt implements LoggedInTransactionTask {
  private static final long serialVersionUID = 0l;

  @Inject transient PaymentService paymentService;

  private final String paymentId;
  @Deprecated private final String billId;
  private final String phone;
  private final boolean resend;
  private final String uniqueKey;

  /**
   * Always sets resend to true and passes the payment id through Preconditions.nonBlank before
   * building; the phone gets no check here.
   */
  public static SmsReceipt taskToResend(String paymentId, String phone) {
    return new Builder().paymentId(Preconditions.nonBlank(paymentId, "paymentId"))
        .phone(phone)
        .resend(true)
        .build();
  }

  public String getPaymentId() {
    return paymentId;
  }

  public String getPhone() {
    return phone;
  }

  public String getUniqueKey() {
    return uniqueKey;
  }

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  private SmsReceipt(Builder builder) {
    paymentId = builder.paymentId;
    billId = builder.legacyBillId;
    phone = builder.phone;
    resend = builder.resend;
    uniqueKey = builder.uniqueKey != null ? builder.uniqueKey : UUID.randomUUID().toString();

    // The XOR holds only when exactly one id is set: paymentId "p1" with billId null passes, while
    // both null or both set throw; uniqueKey is already assigned when this runs.
    Preconditions.checkState(Strings.isBlank(paymentId) ^ Strings.isBlank(billId),
        "Either paymentId or billId must be set.");
  }

  /**
   * Copies every field including uniqueKey, so a task rebuilt from it keeps the same key instead
   * of drawing a new UUID.
   */
  private Builder toBuilder() {
    return new Builder().paymentId(paymentId)
        .legacyBillId(billId)
        .phone(phone)
        .resend(resend)
        .uniqueKey(uniqueKey);
  }

  @Override public void execute(SquareCallback<SimpleResponse> callback) {
    paymentService.smsReceipt(paymentId, billId, phone, resend, uniqueKey, callback);
  }

  @Override public String toString() {
    return "SmsReceipt{" + "paymentId='" + paymentId + "'" + ", billId='" + billId + "'" + ", phone='" + phone + "'" + ", resend='" + resend + "'" + ", uniqueKey='" + uniqueKey + "'" + '}';
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    // Only the phone is masked, and a null phone stays null; the ids, resend flag and key carry
    // over unchanged.
    return toBuilder().phone(phone == null ? null : "REDACTED_phone").build();
  }

  public static class Builder {
    @Deprecated private String legacyBillId;
    private String paymentId;
    private String phone;
    private boolean resend;
    private String uniqueKey;

    /**
     * Sets the legacy bill id when the type is {@link PaymentType#BILL}, otherwise the payment id.
     */
    @Deprecated public Builder paymentIdOrLegacyBillId(String paymentIdOrLegacyBillId,
        PaymentType type) {
      // For PaymentType.BILL the value goes to legacyBillId and for any other type, null included,
      // to paymentId; the other field keeps whatever it held.
      if (type == PaymentType.BILL) {
        this.legacyBillId = paymentIdOrLegacyBillId;
      } else {
        this.paymentId = paymentIdOrLegacyBillId;
      }
      return this;
    }

    public Builder paymentId(String paymentId) {
      this.paymentId = paymentId;
      return this;
    }

    /**
     * Private and called only from toBuilder, so outside code can set a bill id only through
     * paymentIdOrLegacyBillId.
     */
    private Builder legacyBillId(String legacyBillId) {
      this.legacyBillId = legacyBillId;
      return this;
    }

    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }

    Builder resend(boolean resend) {
      this.resend = resend;
      return this;
    }

    Builder uniqueKey(String uniqueKey) {
      this.uniqueKey = uniqueKey;
      return this;
    }

    public SmsReceipt build() {
      return new SmsReceipt(this);
    }
  }
}
