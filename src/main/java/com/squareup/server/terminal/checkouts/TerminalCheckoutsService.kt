/*
 * Declares the Retrofit calls for listing, acknowledging and cancelling terminal checkouts over
 * JSON endpoints. Each call returns a TerminalCheckoutsServiceResponse. Its success test is
 * whether the body's errors list is empty or missing.
 */
package com.squareup.server.terminal.checkouts

import com.squareup.protos.connect.v2.AckCheckoutRequest
import com.squareup.protos.connect.v2.AckCheckoutResponse
import com.squareup.protos.connect.v2.CancelCheckoutRequest
import com.squareup.protos.connect.v2.CancelCheckoutResponse
import com.squareup.protos.connect.v2.ListCheckoutsResponse
import com.squareup.server.StandardResponse
import kotlin.NotImplementedError
import shadow.retrofit2.http.Body
import shadow.retrofit2.http.GET
import shadow.retrofit2.http.Headers
import shadow.retrofit2.http.POST
import shadow.retrofit2.http.Path
import shadow.retrofit2.http.Query

interface TerminalCheckoutsService {
  /**
   * Retrofit leaves null query values out of the URL, so a null status lists checkouts without
   * that filter.
   */
  @GET("/v2/terminals/checkouts")
  @Headers("Accept: application/json; charset=utf-8")
  fun pendingCheckouts(
    @Query("device_id") deviceId: String?,
    @Query("status") status: String?
  ): TerminalCheckoutsServiceResponse<ListCheckoutsResponse>

  /**
   * checkoutId fills the {checkout_id} path segment. Retrofit throws when a path value is null, so
   * callers must pass a real id despite the nullable type.
   */
  @Headers("Accept: application/json; charset=utf-8")
  @POST("/v2/terminals/checkouts/{checkout_id}/ack")
  fun ackCheckout(
    @Path("checkout_id") checkoutId: String?,
    @Body request: AckCheckoutRequest?
  ): TerminalCheckoutsServiceResponse<AckCheckoutResponse>

  /**
   * The request's cancel_reason can be set through the cancel_state extension in Checkouts.kt.
   */
  @Headers("Accept: application/json; charset=utf-8")
  @POST("/v2/terminals/checkouts/{checkout_id}/cancel")
  fun cancelCheckout(
    @Path("checkout_id") checkoutId: String,
    @Body request: CancelCheckoutRequest
  ): TerminalCheckoutsServiceResponse<CancelCheckoutResponse>

  /**
   * A response counts as successful only when it is one of the three known checkout response types
   * and carries no errors.
   */
  class TerminalCheckoutsServiceResponse<T : Any>(
    factory: StandardResponse.Factory<T>
  ) : StandardResponse<T>(factory) {
    // A null errors list is treated as empty, so both null and an empty list mean success.
    override fun isSuccessful(response: T): Boolean {
      // Any other type, such as a new endpoint reusing this wrapper with a different response,
      // throws NotImplementedError instead of returning a result.
      return when (response) {
        is ListCheckoutsResponse -> (response.errors ?: emptyList()).isEmpty()
        is AckCheckoutResponse -> (response.errors ?: emptyList()).isEmpty()
        is CancelCheckoutResponse -> (response.errors ?: emptyList()).isEmpty()
        else -> throw NotImplementedError("Unknown ConnectResponse type: $response")
      }
    }
  }
}
