/*
 * Retrofit endpoint that posts an UploadTransactionLedgerRequest body to
 * /1.0/transaction-ledger/upload and exposes the UploadTransactionLedgerResponse as an Observable
 * rather than through a callback.
 */
package com.squareup.server.transaction_ledger;

import com.squareup.protos.client.transaction_ledger.UploadTransactionLedgerRequest;
import com.squareup.protos.client.transaction_ledger.UploadTransactionLedgerResponse;

import rx.Observable;

import shadow.retrofit.http.Body;
import shadow.retrofit.http.POST;

public interface TransactionLedgerService {
  @POST("/1.0/transaction-ledger/upload")
  Observable<UploadTransactionLedgerResponse> uploadTransactionLedger(
      @Body UploadTransactionLedgerRequest request);
}
