/*
 * Turns a refund response into a refund BillHistory and marks its unsettled card tenders as
 * SETTLED. For each such tender it also caches the settled state and schedules a status update. It
 * then adds the refund bill to transactionsHistory, makes it the current bill and returns it.
 */
package com.squareup.ui.activity;

import com.squareup.activity.CurrentBill;
import com.squareup.activity.TransactionsHistory;
import com.squareup.billhistory.Bills;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.papersignature.TenderStatusManager;
import com.squareup.protos.client.bills.IssueRefundsResponse;
import com.squareup.protos.client.bills.Tender;
import com.squareup.util.Res;

import java.util.Collections;

import javax.inject.Inject;

/**
 * TransactionsHistoryRefundHelper used by Transactions History from the Activity Applet. Updates
 * CurrentBill and TransactionsHistory with the refund bill.
 */
public class RealActivityTransactionsHistoryRefundHelper extends TransactionsHistoryRefundHelper {
  private final CurrentBill currentBill;
  private final TransactionsHistory transactionsHistory;
  private final TenderStatusManager tenderStatusManager;
  private final Res res;

  @Inject
  RealActivityTransactionsHistoryRefundHelper(
      CurrentBill currentBill,
      TransactionsHistory transactionsHistory,
      TenderStatusManager tenderStatusManager,
      Res res) {
    this.currentBill = currentBill;
    this.transactionsHistory = transactionsHistory;
    this.tenderStatusManager = tenderStatusManager;
    this.res = res;
  }

  @Override
  public BillHistory ingestRefundsResponse(
      BillHistory originalBillHistory, IssueRefundsResponse response) {
    // Built from the original bill plus the server's refund bill. Everything after this works on
    // the result.
    BillHistory refundBill = Bills.toRefundBill(originalBillHistory, response.bill, res);

    // Mark unsettled card tenders as settled and schedule a tender status update for them.
    for (TenderHistory tenderHistory : refundBill.tenders) {
      // The for-each reads the tender list of the first refundBill only once. Reassigning
      // refundBill inside the loop therefore never changes what is iterated. Each unsettled card
      // tender is cached on its own, as a one-element set.
      if (tenderHistory.isUnsettledCardTender()) {
        tenderStatusManager.cacheAsSettledAndScheduleNextUpdateIfNecessary(
            Collections.singleton(tenderHistory));
        refundBill = refundBill.replaceTender(
            tenderHistory.buildUpon().tenderState(Tender.State.SETTLED).build());
      }
    }

    // History is updated before the current bill, and both receive the bill with settled tenders.
    transactionsHistory.addRefundBill(refundBill);
    currentBill.set(refundBill);

    return refundBill;
  }
}
