/*
 * Declares the bill endpoints as a Retrofit interface: a balance check returned as an Observable,
 * plus completing a bill, adding tenders and cancelling a bill, each of which returns its response
 * directly.
 */
package com.squareup.server.bills;

import com.squareup.protos.client.bills.AddTendersRequest;
import com.squareup.protos.client.bills.AddTendersResponse;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.protos.client.bills.CancelBillResponse;
import com.squareup.protos.client.bills.CheckBalanceRequest;
import com.squareup.protos.client.bills.CheckBalanceResponse;
import com.squareup.protos.client.bills.CompleteBillRequest;
import com.squareup.protos.client.bills.CompleteBillResponse;

import rx.Observable;

import shadow.retrofit.http.Body;
import shadow.retrofit.http.Header;
import shadow.retrofit.http.Headers;
import shadow.retrofit.http.POST;

public interface BillCreationService {

  /**
   * Header name shared by completeBill and addTenders; each call supplies the value through its
   * registerAppId argument.
   */
  String REGISTER_API_HEADER = "X-Connect-App-ID";

  @POST("/1.0/bills/check-balance") Observable<CheckBalanceResponse> checkBalance(
      @Body CheckBalanceRequest body);

  /**
   * Returns the response directly rather than an Observable, so the request runs on the calling
   * thread and blocks it until the reply arrives.
   */
  @Headers("X-Square-Gzip: true")
  @POST("/1.0/bills/complete-bill") CompleteBillResponse completeBill(@Body CompleteBillRequest body,
      @Header(REGISTER_API_HEADER) String registerAppId);

  @Headers("X-Square-Gzip: true")
  @POST("/1.0/bills/add-tenders") AddTendersResponse addTenders(
      @Body AddTendersRequest body, @Header(REGISTER_API_HEADER) String registerAppId);

  @POST("/1.0/bills/cancel-bill") CancelBillResponse cancelBill(@Body CancelBillRequest body);
}
