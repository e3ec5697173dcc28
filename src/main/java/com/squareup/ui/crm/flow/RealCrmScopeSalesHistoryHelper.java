/*
 * Turns a refund response into a refund bill history, hands it to a wrapper and then returns it,
 * as the refund-ingestion step of the transactions refund helper it extends.
 */
package com.squareup.ui.crm.flow;

import com.squareup.billhistory.Bills;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.protos.client.bills.IssueRefundsResponse;
import com.squareup.ui.activity.TransactionsHistoryRefundHelper;
import com.squareup.util.Res;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class RealCrmScopeSalesHistoryHelper extends TransactionsHistoryRefundHelper {

  private final RefundBillHistoryWrapper billWrapper;
  private final Res res;

  @Inject
  public RealCrmScopeSalesHistoryHelper(RefundBillHistoryWrapper billWrapper, Res res) {
    this.billWrapper = billWrapper;
    this.res = res;
  }

  @NotNull
  @Override
  public BillHistory ingestRefundsResponse(@NotNull BillHistory billHistory,
      @NotNull IssueRefundsResponse response) {
    // Built from the original history and the bill in the response; the wrapper receives the same
    // object the caller gets back.
    BillHistory refundBillHistory = Bills.toRefundBill(billHistory, response.bill, res);
    billWrapper.call(refundBillHistory);
    return refundBillHistory;
  }
}
