/*
 * Queue task that asks the payment service to email a receipt for one payment, named by payment id
 * or legacy bill id, to a given address, optionally as a resend. Instances are built only through
 * Builder; the constructor fills in a random unique key when none is given and checks that exactly
 * one id is present. toBuilder copies every field, key included, which lets
 * secureCopyWithoutPIIForLogs produce a copy with the same key and ids but the address replaced.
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

public class EmailReceipt implements LoggedInTransactionTask {
  private static final long serialVersionUID = 0L;

  /**
   * Rejects a blank paymentId before building; the email itself is not checked here and may be
   * null.
   */
  public static EmailReceipt taskToResend(String paymentId, String email) {
    return new Builder().paymentId(Preconditions.nonBlank(paymentId, "paymentId"))
        .email(email)
        .resend(true)
        .build();
  }

    public String getPaymentId() {
      return paymentId;
  }
     public String getEmail() {
      return email;
  }
     public String getUniqueKey() {
      return uniqueKey;
  }

  private final String paymentId;
  @Deprecated private final String billId;
  private final String email;
  private final boolean resend;
  private final String uniqueKey;

  @Inject transient PaymentService paymentService;

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  private EmailReceipt(Builder builder) {
    this.paymentId = builder.paymentId;
    this.billId = builder.legacyBillId;
    this.email = builder.email;
    this.resend = builder.resend;
    this.uniqueKey = (builder.uniqueKey != null) ? builder.uniqueKey : UUID.randomUUID().toString();
    // Passes only when exactly one of paymentId and billId is non-blank; taskToResend always sets
    // paymentId alone.
    Preconditions.checkState(Strings.isBlank(paymentId) ^ Strings.isBlank(billId),
        "Either paymentId or billId must be set.");
  }

  private Builder toBuilder() {
    // Carries uniqueKey across, so a copy sends the same key as this task.
    return new Builder().paymentId(paymentId)
        .legacyBillId(billId)
        .email(email)
        .resend(resend)
        .uniqueKey(uniqueKey);
  }

  @Override public void execute(SquareCallback<SimpleResponse> callback) {
    paymentService.emailReceipt(paymentId, billId, email, resend, uniqueKey, callback);
  }

  @Override
  public String toString() {
    return "EmailReceipt{" +
        "paymentId='" + paymentId + '\'' +
        ", billId='" + billId + '\'' +
        ", email='" + email + '\'' +
        ", resend='" + resend + '\'' +
        ", uniqueKey='" + uniqueKey + '\'' +
        '}';
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    // A null email stays null; any other address becomes the fixed placeholder. Rebuilding reruns
    // the id check, which passes because the ids are copied unchanged.
    return toBuilder().email(email == null ? null : "REDACTED_email").build();
  }

  public static class Builder {
    private String paymentId;
    @Deprecated private String legacyBillId;
    private String email;
    private boolean resend;
    private String uniqueKey;

    @Deprecated public Builder paymentIdOrLegacyBillId(String paymentIdOrLegacyBillId,
        PaymentType paymentType) {
      if (paymentType == PaymentType.BILL) {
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

    @Deprecated private Builder legacyBillId(String legacyBillId) {
      this.legacyBillId = legacyBillId;
      return this;
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    /**
     * Package-private, like uniqueKey, so only code in this package can mark a resend or fix the
     * key.
     */
    Builder resend(boolean resend) {
      this.resend = resend;
      return this;
    }

    Builder uniqueKey(String uniqueKey) {
      this.uniqueKey = uniqueKey;
      return this;
    }

    public EmailReceipt build() {
      return new EmailReceipt(this);
    }
  }
}
