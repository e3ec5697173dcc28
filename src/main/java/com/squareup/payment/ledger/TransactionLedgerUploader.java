/*
 * Sends ledger entries to the server and turns the reply into a DiagnosticsResponse. The
 * deprecated list path builds one UploadTransactionLedgerRequest and sends it through
 * TransactionLedgerService. The iterable path posts an UploadTransactionLedgerRequestBody with
 * OkHttp to an endpoint resolved against the server URL. Both paths retry with exponential backoff
 * on the main scheduler, and each request carries a new random client id.
 */
package com.squareup.payment.ledger;

import com.squareup.http.Server;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.transaction_ledger.TransactionLedgerEntry;
import com.squareup.protos.client.transaction_ledger.UploadTransactionLedgerRequest;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.transaction_ledger.TransactionLedgerService;
import com.squareup.thread.Main;
import com.squareup.thread.Rpc;
import com.squareup.util.Res;
import com.squareup.util.RxJavaInteropExtensionsKt;
import com.squareup.util.rx2.Rx2RetryStrategies;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.exceptions.Exceptions;

import shadow.okhttp3.HttpUrl;
import shadow.okhttp3.OkHttpClient;
import shadow.okhttp3.Request;
import shadow.okhttp3.Response;
import shadow.okio.ByteString;

public class TransactionLedgerUploader {
  private static final String TRANSACTION_LEDGER_ENDPOINT = "1.0/transaction-ledger/upload";
  /**
   * These two constants are passed to the backoff strategy in both upload paths as the try limit
   * and base delay.
   */
  private static final int MAX_UPLOAD_TRIES = 3;
  private static final int RETRY_DELAY_SECONDS = 2;
  private final TransactionLedgerService transactionLedgerService;
  private final Res res;
  private final Server server;
  private final OkHttpClient client;
  private final Scheduler mainScheduler;
  private final Scheduler ioScheduler;

  @Inject TransactionLedgerUploader(
      TransactionLedgerService transactionLedgerService,
      Res res,
      Server server,
      OkHttpClient client,
      @Main Scheduler mainScheduler,
      @Rpc Scheduler ioScheduler) {
    this.transactionLedgerService = transactionLedgerService;
    this.res = res;
    this.server = server;
    this.client = client;
    this.mainScheduler = mainScheduler;
    this.ioScheduler = ioScheduler;
  }

  /**
   * This method does not upload a data stream of the ledger. Rather, it uploads
   * all the given entries in a single {@link UploadTransactionLedgerRequest}.
   */
  @Deprecated
  public Single<TransactionLedgerManager.DiagnosticsResponse> uploadLedger(List<TransactionLedgerEntry> entries, ByteString diagnosticsData) {
    // An empty list is reported as an unsuccessful response with a localized message, and no
    // network call is made.
    if (entries.isEmpty()) {
      return uploadEmptyLedger();
    }
    UploadTransactionLedgerRequest request = createUploadLedgerRequest(entries, diagnosticsData);
    // The service's v1 observable is converted to v2 so the rx2 retry can apply. singleOrError
    // fails unless exactly one item is emitted.
    return RxJavaInteropExtensionsKt.toV2Observable(transactionLedgerService.uploadTransactionLedger(request))
        .retryWhen(Rx2RetryStrategies.exponentialBackoffThenError(MAX_UPLOAD_TRIES, RETRY_DELAY_SECONDS, TimeUnit.SECONDS, mainScheduler))
        .map(v2res -> new TransactionLedgerManager.DiagnosticsResponse(v2res.status.success, v2res.toString()))
        .singleOrError();
  }

  /**
   * This method uploads the data collected by the {@link TransactionLedgerDbHelper.TransactionLedgerEntryIterable}, coming from the DB table.
   */
  public Single<TransactionLedgerManager.DiagnosticsResponse> uploadLedger(TransactionLedgerDbHelper.TransactionLedgerEntryIterable entries) {
    // The POST runs on ioScheduler and its result arrives on mainScheduler, and each retry
    // resubscribes and sends it again. If nothing is emitted, single yields a failure response
    // with a fixed message.
    return doUploadLedgerStream(new UploadTransactionLedgerRequestBody(randomId(), entries))
        .retryWhen(Rx2RetryStrategies.exponentialBackoffThenError(MAX_UPLOAD_TRIES, RETRY_DELAY_SECONDS, TimeUnit.SECONDS, mainScheduler))
        .map(v2res -> {
          try {
            // Success follows the HTTP status. string() reads the whole body, and a read failure
            // is rethrown unchecked.
            return new TransactionLedgerManager.DiagnosticsResponse(v2res.isSuccessful(), v2res.body().string());
          } catch (IOException e) {
            throw Exceptions.propagate(e);
          }
        })
        .single(new TransactionLedgerManager.DiagnosticsResponse(false, "Failed to upload client ledger"));
  }

  private UploadTransactionLedgerRequest createUploadLedgerRequest(List<TransactionLedgerEntry> entries, ByteString diagnosticsData) {
    IdPair idPair = randomId();
    return new UploadTransactionLedgerRequest.Builder()
        .id_pair(idPair)
        .entries(entries)
        .diagnostics_data(diagnosticsData)
        .build();
  }

  /**
   * Standard relative resolution applies: a base path /x/ yields /x/1.0/transaction-ledger/upload,
   * while /x without the trailing slash yields /1.0/transaction-ledger/upload.
   */
  HttpUrl transactionLedgerEndpoint() {
    HttpUrl url = HttpUrl.parse(server.getUrl());
    return url.resolve(TRANSACTION_LEDGER_ENDPOINT);
  }

  private Observable<Response> doUploadLedgerStream(UploadTransactionLedgerRequestBody stream) {
    // fromCallable defers building and executing the request until subscription. execute blocks,
    // which is why the call is subscribed on ioScheduler.
    return Observable.fromCallable(() -> {
          Request request = new Request.Builder()
                  .url(transactionLedgerEndpoint())
                  .post(stream)
                  .build();
          try {
            return client.newCall(request).execute();
          } catch (IOException e) {
            throw Exceptions.propagate(e);
          }
        })
        .subscribeOn(ioScheduler)
        .observeOn(mainScheduler);
  }

  private Single<TransactionLedgerManager.DiagnosticsResponse> uploadEmptyLedger() {
    String emptyMessage = res.getString(R.string.upload_transaction_ledger_empty);
    return Single.just(new TransactionLedgerManager.DiagnosticsResponse(false, emptyMessage));
  }

  /**
   * Only the client id is set, with a new UUID for each request.
   */
  private IdPair randomId() {
    return new IdPair.Builder()
        .client_id(UUID.randomUUID().toString())
        .build();
  }

}
