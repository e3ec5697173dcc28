package com.squareup.queue;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.util.Res;

/** A payment the server has not settled yet (queued here or forwarded), shown as a bill. */
public interface PendingPayment {
  BillHistory asBill(Res res);
}
