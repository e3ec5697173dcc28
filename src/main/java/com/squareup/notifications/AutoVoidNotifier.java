package com.squareup.notifications;

import com.squareup.protos.common.Money;

/** Tells the seller that a payment's authorization was voided without them. */
public interface AutoVoidNotifier {
  /** An authorization left by a crash of the app was voided. */
  void notifyDanglingAuthVoidedAfterCrash(Money voidedAmount);

  /** An e-money payment was interrupted; its result must be checked. */
  void notifyDanglingMiryo();

  /** An authorization not captured in time was voided. */
  void notifyVoidOnTimeout(Money voidedAmount);
}
