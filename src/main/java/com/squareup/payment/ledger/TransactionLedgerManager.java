package com.squareup.payment.ledger;

import com.squareup.payment.tender.BaseTender;
import com.squareup.protos.client.bills.AddTendersRequest;
import com.squareup.protos.client.bills.AddTendersResponse;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.protos.client.bills.CancelBillResponse;
import com.squareup.protos.client.bills.CaptureTendersRequest;
import com.squareup.protos.client.bills.CaptureTendersResponse;
import com.squareup.protos.client.bills.CompleteBillRequest;
import com.squareup.protos.client.bills.CompleteBillResponse;
import com.squareup.protos.client.bills.RemoveTendersRequest;
import com.squareup.protos.client.bills.RemoveTendersResponse;
import com.squareup.queue.Cancel;
import com.squareup.queue.CaptureTask;

import io.reactivex.Single;
import java.io.File;

/**
 * The local ledger of a signed-in user's transactions, which support uploads together with
 * diagnostics data.
 */
public interface TransactionLedgerManager {

  /** Uploads the ledger with the zipped diagnostics in {@code zipFile}, for the user's token. */
  Single<DiagnosticsResponse> uploadLedgerWithDiagnosticsData(String userToken, File zipFile);

  /** A tender was added to a bill, before its authorization was asked for. */
  void logAddTenderBeforeAuth(BaseTender tender);

  void logAddTendersRequest(AddTendersRequest request);

  void logAddTendersResponse(AddTendersResponse response);

  void logCaptureTenderRequest(CaptureTendersRequest request);

  void logCaptureTenderResponse(CaptureTendersResponse response);

  void logCompleteBillEnqueued(CompleteBillRequest request);

  void logCompleteBillResponse(CompleteBillResponse response);

  void logCancelBillEnqueued(CancelBillRequest request);

  void logCancelBillResponse(CancelBillResponse response);

  void logRemoveTendersRequest(RemoveTendersRequest request);

  void logRemoveTendersResponse(RemoveTendersResponse response);

  /** A bill taken offline is ready to be stored, to be sent once the device is online. */
  void logStoreAndForwardBillReady(CompleteBillRequest request, boolean completePayment);

  void logStoreAndForwardBillFailed(CompleteBillRequest request, String message);

  /** A void of an old-API card payment was queued. */
  void logCancelEnqueued(Cancel cancel);

  /** A capture of an old-API card payment was queued, sent, or refused by the server. */
  void logCaptureEnqueued(CaptureTask capture);

  void logCaptureProcessed(CaptureTask capture);

  void logCaptureFailed(CaptureTask capture, String message);

  /** The authorization of the bill with this client id was left dangling and is voided. */
  void logVoidDanglingAuthorization(String billClientId, String reason);

  /** Closes the user's ledger at sign-out; what was queued for it is written first. */
  void close();

  /** A refund of a paid bill is sent to the server. */
  void logIssueRefundsRequest(com.squareup.protos.client.bills.IssueRefundsRequest request);

  /** Opens the ledger of one user. */
  interface Factory {
    TransactionLedgerManager create(String userId);
  }

  /** What the server said to an upload: whether it took it, and its message. */
  final class DiagnosticsResponse {
    public final boolean success;
    public final String message;

    public DiagnosticsResponse(boolean success, String message) {
      this.success = success;
      this.message = message;
    }

    @Override public String toString() {
      return "DiagnosticsResponse{success=" + success + ", message=" + message + "}";
    }
  }
}
