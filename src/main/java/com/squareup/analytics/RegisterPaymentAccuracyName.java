package com.squareup.analytics;

/** The payment-accuracy events: each step of a payment that the server's totals are checked against. */
public enum RegisterPaymentAccuracyName {
  CANCEL_BILL("Payment Accuracy: Cancel Bill"),
  CANCEL_TENDER("Payment Accuracy: Cancel Tender"),
  OFFLINE_CHECKMARK_VIEW_FOR_AUTHORIZED("Payment Accuracy: Offline Checkmark For Authorized"),
  ONLINE_CHECKMARK_VIEW_FOR_AUTH("Payment Accuracy: Online Checkmark For Auth"),
  RECEIPT_SCREEN("Payment Accuracy: Receipt Screen"),
  STORED_TRANSACTION("Payment Accuracy: Stored Transaction"),
  VOID_LAST_AUTH("Payment Accuracy: Void Last Auth");

  private final String value;

  RegisterPaymentAccuracyName(String value) {
    this.value = value;
  }

  public String getName() {
    return value;
  }
}
