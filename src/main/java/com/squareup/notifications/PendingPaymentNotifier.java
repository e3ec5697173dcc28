package com.squareup.notifications;

/** Tells the seller how many payments are pending (not yet forwarded to the server). */
public interface PendingPaymentNotifier {
  void showNotification(int count);

  void hideNotification();
}
