/*
 * Meets the MissedLoyaltyEnqueuer contract by ignoring every argument: no task is built and
 * nothing is added to any queue.
 */
package com.squareup.queue.loyalty;

import com.squareup.payment.Transaction;
import com.squareup.protos.client.CreatorDetails;
import com.squareup.protos.client.bills.Tender;

public class NoOpMissedLoyaltyEnqueuer implements MissedLoyaltyEnqueuer {
  @Override public void enqueueMissedLoyaltyOpportunity(
      Tender.LoyaltyDetails.ReasonForNoStars reasonForNoStars,
      Transaction transaction, CreatorDetails creatorDetails) {
    // Do nothing
  }
}
