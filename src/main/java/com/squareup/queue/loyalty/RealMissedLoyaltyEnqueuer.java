/*
 * Turns a reason for no stars into a MissedLoyaltyOpportunityTask and adds it to the retrofit
 * queue. It does this only when the merchant has a loyalty program, the transaction holds a
 * receipt for its last payment, and that receipt's tender carries a server id. Otherwise the call
 * returns without queuing anything.
 */
package com.squareup.queue.loyalty;

import com.squareup.payment.Transaction;
import com.squareup.protos.client.CreatorDetails;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.client.loyalty.RecordMissedLoyaltyOpportunityRequest;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.checkout.util.ISO8601Dates;

public class RealMissedLoyaltyEnqueuer implements MissedLoyaltyEnqueuer {
  private final RetrofitQueue retrofitQueue;
  private final LoyaltySettings loyaltySettings;

  public RealMissedLoyaltyEnqueuer(RetrofitQueue retrofitQueue, LoyaltySettings loyaltySettings) {
    this.retrofitQueue = retrofitQueue;
    this.loyaltySettings = loyaltySettings;
  }

  @Override public void enqueueMissedLoyaltyOpportunity(
      Tender.LoyaltyDetails.ReasonForNoStars reasonForNoStars,
      Transaction transaction, CreatorDetails creatorDetails) {
    // We can only record missed loyalty opportunity if we have a loyalty program and
    // a valid server id.
    boolean isLoyaltySale =
        loyaltySettings.hasLoyaltyProgram() && transaction.hasReceiptForLastPayment();
    if (!isLoyaltySale) {
      return;
    }

    // requireReceiptForLastPayment is reached only after hasReceiptForLastPayment returned true
    // above.
    IdPair receiptPayment = transaction.requireReceiptForLastPayment().getTenderIdPair();
    // A tender with no IdPair or no server id gives no payment token, so the opportunity is
    // dropped rather than queued.
    if (receiptPayment != null && receiptPayment.server_id != null) {
      MissedLoyaltyOpportunityTask
      missedLoyaltyOpportunityTask = new MissedLoyaltyOpportunityTask.Builder()
          .paymentId(receiptPayment.server_id)
          .missedLoyaltyOpportunity(
              new RecordMissedLoyaltyOpportunityRequest.MissedLoyaltyOpportunity.Builder()
              .reason(reasonForNoStars)
              .event_time(ISO8601Dates.now())
              .creator_details(creatorDetails)
              .build())
          .build();
      retrofitQueue.add(missedLoyaltyOpportunityTask);
    }
  }
}
