/*
 * Queued task that asks the bill service to cancel one bill. The request is built once at
 * construction from the bill id pair, cancel type and merchant token. That same object is sent to
 * the service, logged to the ledger on enqueue, and returned as the copy used for logs.
 */
package com.squareup.queue.bills;

import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.protos.client.bills.CancelBillResponse;
import com.squareup.queue.CancelTask;
import com.squareup.queue.TransactionRpcThreadTask;
import com.squareup.queue.TransactionTasksComponent;
import com.squareup.server.SimpleResponse;
import com.squareup.server.bills.BillCreationService;

import javax.inject.Inject;

import shadow.timber.log.Timber;

public class CancelBill extends TransactionRpcThreadTask<CancelBillResponse> implements CancelTask {
  @Inject transient BillCreationService service;
  @Inject transient TransactionLedgerManager transactionLedgerManager;

  public final CancelBillRequest request;

  public CancelBill(IdPair bill_id, CancelBillRequest.CancelBillType cancel_bill_type,
      String merchant_token) {
    request = new CancelBillRequest.Builder()
        .bill_id_pair(bill_id)
        .cancel_bill_type(cancel_bill_type)
        .merchant_token(merchant_token)
        .build();
  }

  /**
   * Runs on the RPC thread. The response is written to the transaction ledger before it is
   * returned for main-thread handling, so a call that throws leaves no ledger entry for a
   * response.
   */
  @Override protected CancelBillResponse callOnRpcThread() {
    CancelBillResponse response = service.cancelBill(request);
    transactionLedgerManager.logCancelBillResponse(response);
    Timber.d("CancelBillResponse: %s", response.toString());
    return response;
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return request;
  }

  @Override public void logEnqueued(TransactionLedgerManager transactionLedgerManager) {
    transactionLedgerManager.logCancelBillEnqueued(request);
  }

  @Override
  public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  /**
   * Unlike BillTask, cancelling touches no ticket; only the status is passed on.
   */
  @Override protected SimpleResponse handleResponseOnMainThread(CancelBillResponse response) {
    return new SimpleResponse(response.status);
  }
}
