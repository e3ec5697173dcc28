/*
 * Declares two Retrofit POST endpoints: enqueue posts a QueueRequest and getBillsStatus posts a
 * status query, each returned as an Observable that issues its request when subscribed.
 */
package com.squareup.server.bills;

import com.squareup.protos.client.store_and_forward.bills.GetBillsStatusRequest;
import com.squareup.protos.client.store_and_forward.bills.GetBillsStatusResponse;
import com.squareup.protos.client.store_and_forward.bills.QueueRequest;
import com.squareup.protos.client.store_and_forward.bills.QueueResponse;

import rx.Observable;

import shadow.retrofit.http.Body;
import shadow.retrofit.http.Headers;
import shadow.retrofit.http.POST;

/**
 * Service for enqueueing bills that are offline.
 */
public interface StoreAndForwardBillService {

  /**
   * A public constant, so the enqueue path can be referred to by name elsewhere; within this
   * interface only enqueue's annotation uses it.
   */
  String ENQUEUE_URL = "/1.0/bills/enqueue";

  @POST("/1.0/bills/get-bills-status") Observable<GetBillsStatusResponse> getBillsStatus(
      @Body GetBillsStatusRequest body);

  /**
   * Enqueue a bill to be processed later.
   */
  @Headers("X-Square-Gzip: true")
  @POST(ENQUEUE_URL) Observable<QueueResponse> enqueue(@Body QueueRequest body);
}
