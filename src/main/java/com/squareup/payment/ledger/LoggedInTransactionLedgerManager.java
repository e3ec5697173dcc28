/*
 * Records one signed-in user's payment events in that user's database and uploads them together
 * with a diagnostics zip. Each log method fills a LedgerEntry.Builder, sometimes through billEntry
 * or captureEntry for the shared keys, and passes it to write. write turns the entry into JSON
 * bytes on the caller's thread and queues the database insert on fileThreadExecutor. After
 * construction, every use of dbHelper goes through that executor: adding entries, reading them all
 * for an upload, and closing.
 */
package com.squareup.payment.ledger;

import android.app.Application;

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
import com.squareup.protos.client.transaction_ledger.TransactionLedgerEntry;
import com.squareup.util.Clock;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executor;

import shadow.com.google.gson.Gson;
import shadow.com.squareup.wire.Message;
import shadow.okio.BufferedSource;
import shadow.okio.ByteString;
import shadow.okio.Okio;

/**
 * The ledger of one signed-in user's transactions, kept in that user's folder under the data
 * directory. Its database is read on the file thread.
 */
public class LoggedInTransactionLedgerManager implements TransactionLedgerManager {
  /** What an entry of the ledger records. */
  enum TransactionType {
    ADD_TENDER_BEFORE_AUTH,
    ADD_TENDERS_REQUEST,
    ADD_TENDERS_RESPONSE,
    CAPTURE_TENDERS_REQUEST,
    CAPTURE_TENDERS_RESPONSE,
    COMPLETE_BILL_ENQUEUED,
    COMPLETE_BILL_RESPONSE,
    CANCEL_BILL_ENQUEUED,
    CANCEL_BILL_RESPONSE,
    REMOVE_TENDERS_REQUEST,
    REMOVE_TENDERS_RESPONSE,
    STORE_AND_FORWARD_BILL_READY,
    STORE_AND_FORWARD_BILL_FAILED,
    CANCEL_ENQUEUED,
    CAPTURE_ENQUEUED,
    CAPTURE_PROCESSED,
    CAPTURE_FAILED,
    VOID_DANGLING_AUTHORIZATION,
    SHOW_SCREEN,
    ISSUE_REFUNDS_REQUEST
  }

  /**
   * A single Gson serves every instance; Gson keeps no per-call state, so log methods on any
   * thread may share it.
   */
  private static final Gson GSON = new Gson();

  private final TransactionLedgerDbHelper dbHelper;
  /**
   * Passed to every LedgerEntry.Builder, so each entry carries the user it belongs to.
   */
  private final String userId;
  private final Executor fileThreadExecutor;
  private final TransactionLedgerUploader uploader;

  public LoggedInTransactionLedgerManager(Application application, Clock clock, File dataDirectory,
      String userId, Executor fileThreadExecutor, TransactionLedgerUploader uploader) {
    this.dbHelper =
        TransactionLedgerDbHelper.createDbHelper(application, clock, dataDirectory, userId);
    this.fileThreadExecutor = fileThreadExecutor;
    this.uploader = uploader;
    this.userId = userId;
  }

  /**
   * Keyed by the tender's own client id instead of a bill id, with the tender's amount and its
   * type as text, and no details message.
   */
  @Override public void logAddTenderBeforeAuth(BaseTender tender) {
    write(new LedgerEntry.Builder(TransactionType.ADD_TENDER_BEFORE_AUTH, userId)
        .setClientUniqueKey(tender.getClientId())
        .setPaymentAmount(tender.getAmount())
        .setMessage(String.valueOf(tender.getTenderType())));
  }

  @Override public void logAddTendersRequest(AddTendersRequest request) {
    // Request entries go through billEntry, which takes both keys from bill_id_pair and keeps the
    // whole request as details.
    write(billEntry(TransactionType.ADD_TENDERS_REQUEST, request.bill_id_pair, request));
  }

  @Override public void logAddTendersResponse(AddTendersResponse response) {
    write(billEntry(TransactionType.ADD_TENDERS_RESPONSE, response.bill_id_pair, response));
  }

  @Override public void logCaptureTenderRequest(CaptureTendersRequest request) {
    write(billEntry(TransactionType.CAPTURE_TENDERS_REQUEST, request.bill_id_pair, request));
  }

  @Override public void logCaptureTenderResponse(CaptureTendersResponse response) {
    // Unlike the requests, this response entry and the complete-bill, cancel-bill and
    // remove-tenders response entries carry no keys, only the response as details.
    write(new LedgerEntry.Builder(TransactionType.CAPTURE_TENDERS_RESPONSE, userId)
        .setDetails(response));
  }

  @Override public void logCompleteBillEnqueued(CompleteBillRequest request) {
    write(billEntry(TransactionType.COMPLETE_BILL_ENQUEUED, request.bill_id_pair, request));
  }

  @Override public void logCompleteBillResponse(CompleteBillResponse response) {
    write(new LedgerEntry.Builder(TransactionType.COMPLETE_BILL_RESPONSE, userId)
        .setDetails(response));
  }

  @Override public void logCancelBillEnqueued(CancelBillRequest request) {
    write(billEntry(TransactionType.CANCEL_BILL_ENQUEUED, request.bill_id_pair, request));
  }

  @Override public void logCancelBillResponse(CancelBillResponse response) {
    write(new LedgerEntry.Builder(TransactionType.CANCEL_BILL_RESPONSE, userId)
        .setDetails(response));
  }

  @Override public void logRemoveTendersRequest(RemoveTendersRequest request) {
    write(billEntry(TransactionType.REMOVE_TENDERS_REQUEST, request.bill_id_pair, request));
  }

  @Override public void logRemoveTendersResponse(RemoveTendersResponse response) {
    write(new LedgerEntry.Builder(TransactionType.REMOVE_TENDERS_RESPONSE, userId)
        .setDetails(response));
  }

  @Override public void logStoreAndForwardBillReady(CompleteBillRequest request,
      boolean completePayment) {
    // A true completePayment writes "complete" and a false one "awaiting receipt". The message is
    // set after billEntry, so the keys and request stay in place.
    write(billEntry(TransactionType.STORE_AND_FORWARD_BILL_READY, request.bill_id_pair, request)
        .setMessage(completePayment ? "complete" : "awaiting receipt"));
  }

  @Override public void logStoreAndForwardBillFailed(CompleteBillRequest request, String message) {
    // The message goes into the failure reason, not the entry's message, next to the bill keys and
    // the request.
    write(billEntry(TransactionType.STORE_AND_FORWARD_BILL_FAILED, request.bill_id_pair, request)
        .setFailureReason(message));
  }

  @Override public void logCancelEnqueued(Cancel cancel) {
    // Keyed by the Cancel task's unique key, with its reason as text in the message.
    write(new LedgerEntry.Builder(TransactionType.CANCEL_ENQUEUED, userId)
        .setClientUniqueKey(cancel.getUniqueKey())
        .setMessage(String.valueOf(cancel.getReason())));
  }

  @Override public void logCaptureEnqueued(CaptureTask capture) {
    write(captureEntry(TransactionType.CAPTURE_ENQUEUED, capture));
  }

  @Override public void logCaptureProcessed(CaptureTask capture) {
    write(captureEntry(TransactionType.CAPTURE_PROCESSED, capture));
  }

  @Override public void logCaptureFailed(CaptureTask capture, String message) {
    write(captureEntry(TransactionType.CAPTURE_FAILED, capture).setFailureReason(message));
  }

  /**
   * Uses the authorization id as client key and the total, as text, as the message. The enqueued,
   * processed and failed entries of one capture therefore share a key.
   */
  private LedgerEntry.Builder captureEntry(TransactionType type, CaptureTask capture) {
    return new LedgerEntry.Builder(type, userId)
        .setClientUniqueKey(capture.getAuthorizationId())
        .setMessage(String.valueOf(capture.getTotal()));
  }

  @Override public void logVoidDanglingAuthorization(String billClientId, String reason) {
    // Keyed by the bill's client id alone, with no server key, and with the reason as the message.
    write(new LedgerEntry.Builder(TransactionType.VOID_DANGLING_AUTHORIZATION, userId)
        .setClientUniqueKey(billClientId)
        .setMessage(reason));
  }

  @Override public void logIssueRefundsRequest(
      com.squareup.protos.client.bills.IssueRefundsRequest request) {
    // Keyed by the request's request_uuid instead of a bill id, with the whole request as details.
    write(new LedgerEntry.Builder(TransactionType.ISSUE_REFUNDS_REQUEST, userId)
        .setClientUniqueKey(request.request_uuid)
        .setDetails(request));
  }

  @Override public void logShowScreen(String outIn) {
    write(new LedgerEntry.Builder(TransactionType.SHOW_SCREEN, userId).setMessage(outIn));
  }

  private LedgerEntry.Builder billEntry(TransactionType type,
      com.squareup.protos.client.IdPair billId, Message details) {
    // A null billId leaves both keys null instead of throwing, so a request without bill_id_pair
    // is still logged with its details.
    return new LedgerEntry.Builder(type, userId)
        .setClientUniqueKey(billId == null ? null : billId.client_id)
        .setServerUniqueKey(billId == null ? null : billId.server_id)
        .setDetails(details);
  }

  /** Adds the entry, as JSON, to the ledger's database on the file thread. */
  private void write(LedgerEntry.Builder entry) {
    // The entry is built and serialized here, on the caller's thread, so the queued task holds
    // only finished bytes and later changes to the builder cannot reach it.
    byte[] bytes = GSON.toJson(entry.build()).getBytes(StandardCharsets.UTF_8);
    // The insert runs on fileThreadExecutor, so callers don't wait on the database, and a failure
    // inside the task is not reported back to the log method.
    fileThreadExecutor.execute(() -> dbHelper.addEntry(bytes));
  }

  /**
   * Sends every entry of the ledger with the zipped diagnostics in one upload request. The
   * request goes out in the session of the signed-in user, whose token this is.
   */
  @Override public Single<DiagnosticsResponse> uploadLedgerWithDiagnosticsData(String userToken,
      File zipFile) {
    // Nothing runs until subscribed. subscribeOn then moves the read of the zip and of all stored
    // entries onto fileThreadExecutor, and an IOException from a missing or unreadable zip becomes
    // the Single's error. flatMap passes both results to the uploader, whose Single gives the
    // final response.
    return Single.fromCallable(() -> {
      try (BufferedSource source = Okio.buffer(Okio.source(zipFile))) {
        // The callable can return only one value, so both results are wrapped in an Upload.
        // try-with-resources closes the zip source even if reading fails.
        return new Upload(dbHelper.getAllTransactionLedgerEntries(), source.readByteString());
      }
    })
        .subscribeOn(Schedulers.from(fileThreadExecutor))
        .flatMap(upload -> uploader.uploadLedger(upload.entries, upload.diagnosticsData));
  }

  private static final class Upload {
    final List<TransactionLedgerEntry> entries;
    final ByteString diagnosticsData;

    Upload(List<TransactionLedgerEntry> entries, ByteString diagnosticsData) {
      this.entries = entries;
      this.diagnosticsData = diagnosticsData;
    }
  }

  @Override public void close() {
    // Closing is handed to the same executor as the inserts instead of running on the caller's
    // thread, so closing, like every other use of dbHelper, goes through that executor.
    fileThreadExecutor.execute(dbHelper::close);
  }
}
