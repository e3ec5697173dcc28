/*
 * Queued task that forwards a signature, its payment or bill id and a tender id to
 * PaymentService.sign, passing null in the fourth position. paymentService is transient, so Java
 * serialization skips it and a deserialized task needs inject before execute.
 */
package com.squareup.queue;

import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.server.payment.PaymentService;
import com.squareup.util.Strings;

import javax.inject.Inject;

/**
 * Recorded a signature on the server.  This will only have one field set (either {@link #paymentId}
 * or {@link #billId}).
 */
public class Sign implements LoggedInTransactionTask {
  private static final long serialVersionUID = 0l;

  @Inject transient PaymentService paymentService;

  public final String paymentId;
  @Deprecated final String billId;
  final String tenderId;
  public final String signatureData;

  public static Sign payment(String paymentId, String signatureData) {
    return new Sign(paymentId, null, null, signatureData);
  }

  private Sign(String paymentId, String billId, String tenderId, String signatureData) {
    // Comparing the two blank tests rejects both blank and both set: payment("p1", data) passes
    // because billId is null, while payment(null, data) throws since both are blank.
    if (Strings.isBlank(paymentId) == Strings.isBlank(billId)) {
      throw new IllegalArgumentException("Must set one and only one of paymentId and billId");
    }

    this.paymentId = paymentId;
    this.billId = billId;
    this.tenderId = tenderId;
    this.signatureData = signatureData;
  }

  private Sign(Sign lastVersion) {
    this.paymentId = lastVersion.paymentId;
    this.billId = lastVersion.billId;
    this.tenderId = lastVersion.tenderId;
    // The log copy keeps the ids and swaps the signature for a fixed marker, leaving null as null
    // so the log still shows whether a signature existed.
    this.signatureData = lastVersion.signatureData != null ? "REDACTED_signatureData" : null;
  }

  @Override public void execute(SquareCallback<SimpleResponse> callback) {
    paymentService.sign(paymentId, billId, tenderId, null, signatureData, callback);
  }

  /**
   * Prints the signature's length instead of its contents.
   */
  @Override public String toString() {
    return "Sign{"
        + "paymentId='"
        + paymentId
        + ", signatureData len "
        + (signatureData != null ? signatureData.length() : "[null]")
        + '}';
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return new Sign(this);
  }

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }
}
