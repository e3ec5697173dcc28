package com.squareup.notifications;

import com.squareup.protos.common.Money;

/** Tells the seller that a payment was captured automatically. */
public interface AutoCaptureNotifier {
  void show(Money capturedAmount);
}
