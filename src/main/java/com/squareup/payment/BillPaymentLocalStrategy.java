package com.squareup.payment;

import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.payment.tender.BaseTender;
import com.squareup.protos.client.Status;
import com.squareup.protos.client.bills.AddTender;
import com.squareup.protos.client.bills.AddTendersRequest;
import com.squareup.protos.client.bills.AddTendersResponse;
import com.squareup.protos.client.bills.AddedTender;
import com.squareup.queue.LocalPaymentsQueueTask;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.server.Features;

import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A bill paid with one local tender (cash, other) on this device: the tender needs no
 * authorization, so it is accepted here and the whole bill (its tenders added, then completed)
 * goes to the server later, from the queue.
 */
class BillPaymentLocalStrategy implements BillPayment.BillPaymentStrategy {
  private static final Status STATUS_SUCCESS = new Status.Builder().success(true).build();

  private final RetrofitQueue taskQueue;
  private final RetrofitQueue localPaymentsQueue;
  private final TransactionLedgerManager transactionLedgerManager;
  private final Features features;
  private AddTendersRequest addTendersRequest;

  private BillPaymentLocalStrategy(Factory factory) {
    this.taskQueue = factory.taskQueue;
    this.localPaymentsQueue = factory.localPaymentsQueue;
    this.transactionLedgerManager = factory.transactionLedgerManager;
    this.features = factory.features;
  }

  /** Once its tender is accepted, the bill stays local. */
  @Override public boolean canExitStrategy() {
    return addTendersRequest == null;
  }

  /**
   * Queues the bill. With the separate queue for local payments on, that queue sends it and the
   * copy on the task queue only reports success.
   */
  @Override public void doCapture(BillPayment payment, boolean immediate)
      throws InvalidKeyException {
    LocalPaymentsQueueTask task = payment.getLocalAddAndCaptureTask(true, addTendersRequest);
    task.logEnqueued(transactionLedgerManager);
    if (features.isEnabled(Features.Feature.USE_SEPARATE_QUEUE_FOR_LOCAL_PAYMENTS)) {
      task.setAddedToTheLocalPaymentsQueue(true);
      localPaymentsQueue.add(task);
    }
    task.setOnTheTaskQueue(true);
    taskQueue.add(task);
  }

  @Override public void enqueueAttachContactTask(BaseTender lastAddedTender) {
    lastAddedTender.enqueueAttachContactTask();
  }

  @Override public void enqueueLastReceipt(BillPayment billPayment, BaseTender lastAddedTender) {
    lastAddedTender.enqueueReceipt();
  }

  /** Accepts every tender of the request as it is; the server sees them when the bill is sent. */
  @Override public AddTendersResponse addTenders(AddTendersRequest request) {
    addTendersRequest = request;
    List<AddedTender> added = new ArrayList<>();
    for (AddTender addTender : request.add_tender) {
      added.add(new AddedTender.Builder().status(STATUS_SUCCESS).tender(addTender.tender).build());
    }
    return new AddTendersResponse.Builder()
        .bill_id_pair(request.bill_id_pair)
        .status(STATUS_SUCCESS)
        .tender(added)
        .build();
  }

  @Override public boolean hasOfflineTenders() {
    return false;
  }

  @Override public void onDropTender(BaseTender dropped) {
  }

  static class Factory {
    private final RetrofitQueue taskQueue;
    private final RetrofitQueue localPaymentsQueue;
    private final TransactionLedgerManager transactionLedgerManager;
    private final Features features;

    @Inject Factory(RetrofitQueue taskQueue, RetrofitQueue localPaymentsQueue,
        TransactionLedgerManager transactionLedgerManager, Features features) {
      this.taskQueue = taskQueue;
      this.localPaymentsQueue = localPaymentsQueue;
      this.transactionLedgerManager = transactionLedgerManager;
      this.features = features;
    }

    BillPaymentLocalStrategy create() {
      return new BillPaymentLocalStrategy(this);
    }
  }
}
