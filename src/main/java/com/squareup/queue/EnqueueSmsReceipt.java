/*
 * Post-payment task that holds a phone number and, given a payment id, builds an SmsReceipt
 * request with that id, the inherited paymentType and the phone.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitTask;

public class EnqueueSmsReceipt extends PostPaymentTask {
  private static final long serialVersionUID = 0L;

  private final String phone;

  public EnqueueSmsReceipt(String phone) {
    this.phone = phone;
  }

  private EnqueueSmsReceipt(EnqueueSmsReceipt other) {
    // The log copy keeps only presence: a non-null phone becomes the fixed marker and null stays
    // null, while the real instance still shows the number.
    phone = other.phone != null ? "REDACTED_phone" : null;
  }

  @Override protected RetrofitTask taskFor(String paymentId) {
    return new SmsReceipt.Builder().paymentIdOrLegacyBillId(paymentId, paymentType)
        .phone(phone)
        .build();
  }

  public String getPhone() {
    return phone;
  }

  @Override public String toString() {
    return "EnqueueSmsReceipt{"
        + "phone='" + phone + '\''
        + '}';
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return new EnqueueSmsReceipt(this);
  }

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }
}
