package com.squareup.payment;

import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.protos.common.Money;
import com.squareup.queue.CancelTask;
import com.squareup.queue.CaptureTask;

import java.security.InvalidKeyException;

/**
 * A payment that the server authorizes first and that is captured (or canceled) afterwards, by
 * hand or by the auto-capture timers.
 */
public interface RequiresAuthorization {
  void authorize();

  boolean hasRequestedAuthorization();

  boolean capture(boolean forceLocalCapture) throws InvalidKeyException;

  void cancel(CancelBillRequest.CancelBillType reason);

  CaptureTask createCaptureTask(boolean concurrencyKnownSafe);

  CancelTask createCancelTask(CancelBillRequest.CancelBillType reason);

  boolean canQuickCapture();

  boolean canAutoCapture();

  void restartAutoCaptureTimer();

  IdPair getBillId();

  Money getTotal();

  boolean isComplete();

  OrderSnapshot getOrder();

  void enqueueAttachContactTask();

  CheckoutInformationEvent.TenderType getTenderTypeForLogging();
}
