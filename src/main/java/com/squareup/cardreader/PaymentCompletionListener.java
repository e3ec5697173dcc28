/*
 * Callbacks for how a reader payment ends, with one method for each ending. Each gets the reader's
 * info, and all but the swipe ending also get the reader's standard message and the payment's step
 * timings.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrPaymentStandardMessage;
import com.squareup.wavpool.swipe.SwipeEvents;

/** How a payment on a reader ended. */
public interface PaymentCompletionListener {
  /**
   * Only the approval carries signatureRequested.
   */
  void onPaymentApproved(CardReaderInfo cardReaderInfo, byte[] authCrypt,
      CrPaymentStandardMessage cardReaderMessage, boolean signatureRequested,
      PaymentTimings paymentTimings);

  void onPaymentReversed(CardReaderInfo cardReaderInfo, byte[] authCrypt,
      CrPaymentStandardMessage cardReaderMessage, PaymentTimings paymentTimings);

  void onPaymentDeclined(CardReaderInfo cardReaderInfo, byte[] authCrypt,
      CrPaymentStandardMessage cardReaderMessage, PaymentTimings paymentTimings);

  void onPaymentTerminated(CardReaderInfo cardReaderInfo,
      CrPaymentStandardMessage cardReaderMessage, PaymentTimings paymentTimings);

  /**
   * A swipe ending hands over the successful swipe in place of a message and timings.
   */
  void onPaymentTerminatedDueToSwipe(CardReaderInfo cardReaderInfo,
      SwipeEvents.SuccessfulSwipe swipe);
}
