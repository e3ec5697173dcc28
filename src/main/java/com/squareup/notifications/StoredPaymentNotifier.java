package com.squareup.notifications;

/** Tells the seller of the payments taken offline that still wait to be sent to the server. */
public interface StoredPaymentNotifier {
  /** Payments of the merchant named could not be forwarded yet. */
  void showNotification(String merchantName);

  /** No stored payments wait any more. */
  void hideNotification();
}
