/*
 * Declares the one call that asks for a missed loyalty opportunity to be recorded against a
 * transaction's payment.
 */
package com.squareup.queue.loyalty;

import com.squareup.payment.Transaction;
import com.squareup.protos.client.CreatorDetails;
import com.squareup.protos.client.bills.Tender;

public interface MissedLoyaltyEnqueuer {
  void enqueueMissedLoyaltyOpportunity(Tender.LoyaltyDetails.ReasonForNoStars reasonForNoStars,
      Transaction transaction, CreatorDetails creatorDetails);
}
