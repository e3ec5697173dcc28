/*
 * Queue task that asks the payment service to decline a receipt for one payment, named either by
 * payment id or by a legacy bill id. The Builder gathers the id and an optional unique key; the
 * constructor fills in a random key when none is given and checks that exactly one id is set.
 * execute sends the same key on every run, since it is fixed at construction.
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

public class DeclineReceipt implements LoggedInTransactionTask {
  private static final long serialVersionUID = 0L;

  private final String paymentId;
  @Deprecated private final String billId;
  private final String uniqueKey;

  public String getPaymentId() {
    return paymentId;
  }

  public String getUniqueKey() {
    return uniqueKey;
  }

  @Inject transient PaymentService paymentService;

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  private DeclineReceipt(Builder builder) {
    this.paymentId = builder.paymentId;
    this.billId = builder.legacyBillId;
    this.uniqueKey = (builder.uniqueKey != null) ? builder.uniqueKey : UUID.randomUUID().toString();
    // Exclusive or of the two blank checks: paymentId "p1" with billId null passes, while both set
    // or both blank fail.
    Preconditions.checkState(Strings.isBlank(paymentId) ^ Strings.isBlank(billId),
        "Either paymentId or billId must be set.");
  }

  @Override public void execute(SquareCallback<SimpleResponse> callback) {
    paymentService.declineReceipt(paymentId, billId, true, uniqueKey, callback);
  }

  @Override
  public String toString() {
    return "DeclineReceipt{" +
        "paymentId='" + paymentId + '\'' +
        ", billId='" + billId + '\'' +
        ", uniqueKey='" + uniqueKey + '\'' +
        '}';
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }

  public static class Builder {
    private String paymentId;
    private String legacyBillId;
    private String uniqueKey;

    @Deprecated public Builder paymentIdOrLegacyBillId(String paymentIdOrLegacyBillId,
        PaymentType paymentType) {
      // Only PaymentType.BILL routes to the legacy bill id; any other type, null included, sets
      // paymentId. Calling this with BILL and then paymentId sets both, and build then fails.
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

    Builder uniqueKey(String uniqueKey) {
      this.uniqueKey = uniqueKey;
      return this;
    }

    public DeclineReceipt build() {
      return new DeclineReceipt(this);
    }
  }
}
