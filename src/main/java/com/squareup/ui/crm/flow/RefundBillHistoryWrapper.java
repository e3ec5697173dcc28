package com.squareup.ui.crm.flow;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.billhistory.model.BillHistory;

import javax.inject.Inject;

import rx.Observable;

/**
 * Hands the bill that a refund made from a customer's profile produced to the bill history shown
 * there, so that it shows the refunded bill once the refund flow is done.
 */
public class RefundBillHistoryWrapper {
  private final PublishRelay<BillHistory> refundedBills = PublishRelay.create();

  @Inject public RefundBillHistoryWrapper() {
  }

  public void call(BillHistory refundedBill) {
    refundedBills.call(refundedBill);
  }

  public Observable<BillHistory> getObservable() {
    return refundedBills;
  }
}
