/*
 * A queued capture task that sends an already built CompleteBillRequest to the bill creation
 * service on the RPC thread. Before the call it clears any dangling-auth record whose client bill
 * ID matches this request. After the call it logs the response to the transaction ledger and
 * returns it. The tip and the authorization ID are both read from the stored request, so that
 * request must carry a cart with amounts and a bill ID pair.
 */
package com.squareup.queue.bills;

import com.squareup.logging.RemoteLog;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.CompleteBillRequest;
import com.squareup.protos.client.bills.CompleteBillResponse;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import com.squareup.queue.CaptureTask;
import com.squareup.queue.TransactionTasksComponent;
import com.squareup.server.bills.ApiClientId;
import com.squareup.server.payment.AdjustmentMessage;
import com.squareup.server.payment.ItemizationMessage;

import java.util.List;

import shadow.timber.log.Timber;

/**
 * Complete a bill using the AddTenders -> CompleteBill API
 */
public class CompleteBill extends AbstractCompleteBillTask implements CaptureTask {
  public CompleteBill(CompleteBillRequest request, List<ItemizationMessage> itemization,
      List<AdjustmentMessage> adjustments, List<Tender> tenders, String merchantToken,
      String clientId, Money total) {
    super(request, itemization, adjustments, tenders, merchantToken, clientId, total);
  }

  /**
   * Reads the tip through request.cart.amounts, so a request without a cart or amounts throws
   * NullPointerException here.
   */
  @Override public Money getTip() {
    return request.cart.amounts.tip_money;
  }

  @Override protected CompleteBillResponse callOnRpcThread() {
    // Runs before the RPC so that the dangling-auth record no longer points at the bill this call
    // completes.
    clearDanglingAuthForThisBill();

    // If completeBill throws, the ledger line and debug log below are skipped and the exception
    // reaches the caller.
    CompleteBillResponse response =
        service.completeBill(request, ApiClientId.clientIdOrNull(clientId));
    transactionLedgerManager.logCompleteBillResponse(response);
    Timber.d("CompleteBillResponse: %s", response.toString());
    return response;
  }

  /**
   * If danglingAuth still refers to this bill (matching client bill ID), it is cleared here
   * and the occurrence is logged.
   */
  void clearDanglingAuthForThisBill() {
    IdPair danglingAuthBillId = danglingAuth.getDanglingAuthBillId();
    // The request's client ID is the receiver of equals, so it must be non-null whenever a
    // dangling-auth ID exists.
    if (danglingAuthBillId != null
        && request.bill_id_pair.client_id.equals(danglingAuthBillId.client_id)) {
      // Any failure while clearing is caught and logged, so it never blocks the CompleteBill RPC
      // that follows.
      try {
        danglingAuth.clearLastAuth();
        // The exception is only built to give the remote log a stack trace; it is not thrown.
        RemoteLog.w(new IllegalStateException("Found danglingAuth for a bill that is already"
            + " enqueued"));
      } catch (Exception e) {
        RemoteLog.w(e, "Found danglingAuth for a bill that is already enqueued,"
            + " but couldn't clear it");
      }
    }
  }

  @Override public String getAuthorizationId() {
    // The bill's server ID stands as the authorization ID, so this is null if the request has no
    // server ID.
    return request.bill_id_pair.server_id;
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return request.toString();
  }

  /** The copy a forwarded payment keeps to show the bill (the bill task holds no buyer data). */
  public CompleteBill secureCopyWithoutPIIForStoreAndForwardPayments() {
    // Builds a new task from the same request and this task's accessors. Injected fields are not
    // copied.
    return new CompleteBill(request, getItemizations(), getAdjustments(), getTenders(), ticketId,
        clientId, getAmountPaidOnBill());
  }

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }
}
