package com.squareup.queue;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.protos.common.Money;
import com.squareup.server.payment.AdjustmentMessage;
import com.squareup.server.payment.ItemizationMessage;
import com.squareup.util.Res;

import java.util.List;

/** A queued task that carries a payment: shown in the history as a pending bill until it is sent. */
public interface PaymentTask extends PendingPayment {
  long getTime();

  String getTicketId();

  Money getTotal();

  List<ItemizationMessage> getItemizations();

  List<AdjustmentMessage> getAdjustments();

  BillHistory asBill(Res res);
}
