package com.squareup.server.transactions;

import com.squareup.protos.transactionsfe.ListTransactionsRequest;
import com.squareup.protos.transactionsfe.ListTransactionsResponse;
import com.squareup.server.AcceptedResponse;

import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;

/**
 * The server's processed transactions endpoints (a Retrofit service, built by a ServiceCreator).
 */
public interface ProcessedTransactionsService {
  /** One page of the transaction summaries that match the request's date range and query. */
  @POST("/1.0/transactions/list")
  AcceptedResponse<ListTransactionsResponse> getTransactionSummaries(
      @Body ListTransactionsRequest request);
}
