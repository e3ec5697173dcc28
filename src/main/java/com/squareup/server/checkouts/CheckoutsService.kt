/*
 * Declares a Retrofit interface for the v2 checkouts endpoints, each asking for a JSON reply.
 * Every call returns a ConnectResponse, so success depends on whether the returned message carries
 * errors. Listing is a GET filtered by device_id and status query parameters. Acknowledging and
 * cancelling each POST a request body to a path that holds the checkout id.
 */
package com.squareup.server.checkouts

import com.squareup.protos.connect.v2.AckCheckoutRequest
import com.squareup.protos.connect.v2.AckCheckoutResponse
import com.squareup.protos.connect.v2.CancelCheckoutRequest
import com.squareup.protos.connect.v2.CancelCheckoutResponse
import com.squareup.protos.connect.v2.ListCheckoutsResponse
import com.squareup.server.api.ConnectResponse

import shadow.retrofit2.http.Body
import shadow.retrofit2.http.GET
import shadow.retrofit2.http.Headers
import shadow.retrofit2.http.POST
import shadow.retrofit2.http.Path
import shadow.retrofit2.http.Query

/**
 * Lists, acknowledges and cancels checkouts.
 */
internal interface CheckoutsService {
  /**
   * Both arguments are sent as query parameters exactly as given, so the caller chooses which
   * status to filter on.
   */
  @Headers("Accept: application/json; charset=utf-8")
  @GET("/v2/checkouts")
  fun pendingCheckouts(
    @Query("device_id") deviceId: String,
    @Query("status") status: String
  ): ConnectResponse<ListCheckoutsResponse>

  /**
   * checkoutId fills the {checkout_id} path segment, and the request proto is sent as the body.
   */
  @Headers("Accept: application/json; charset=utf-8")
  @POST("/v2/checkouts/{checkout_id}/ack")
  fun ackCheckout(
    @Path("checkout_id") checkoutId: String,
    @Body request: AckCheckoutRequest
  ): ConnectResponse<AckCheckoutResponse>

  @Headers("Accept: application/json; charset=utf-8")
  @POST("/v2/checkouts/{checkout_id}/cancel")
  fun cancelCheckout(
    @Path("checkout_id") checkoutId: String,
    @Body request: CancelCheckoutRequest
  ): ConnectResponse<CancelCheckoutResponse>
}
