/*
 * Retrofit interface for the Weebly square-sync API. It trades a Square token and merchant id for
 * a JWT, reads a merchant's sync status, and marks an item as sellable online. Item syncing takes
 * a JWT string in its Authorization header, the same kind of value the auth call returns.
 */
package com.squareup.onlinestore.api.squaresync

import com.squareup.server.AcceptedResponse
import com.squareup.server.StandardResponse

import io.reactivex.Single

import shadow.retrofit2.Response
import shadow.retrofit2.http.Body
import shadow.retrofit2.http.GET
import shadow.retrofit2.http.Header
import shadow.retrofit2.http.Headers
import shadow.retrofit2.http.POST
import shadow.retrofit2.http.PUT
import shadow.retrofit2.http.Path

interface WeeblySquareSyncService {

  /**
   * Authenticates the specified [multiPassAuthRequestBody] with the server.
   */
  @Headers(
      "Content-Type: application/json",
      "Accept: application/json"
  )
  /**
   * The reply is wrapped in MultiPassSessionAuthResponse, which judges success by the returned
   * jwt.
   */
  @POST("/app/square-sync/api/sqs")
  fun authenticateMultiPassSession(
    @Body multiPassAuthRequestBody: MultiPassAuthRequestBody
  ): MultiPassSessionAuthResponse

  /**
   * Retrieves current sync status of store data between the device and Weebly.
   */
  @Headers(
      "Accept: application/json"
  )
  /**
   * The merchant id fills the {id} path segment, and no Authorization header is sent.
   */
  @GET("/app/square-sync/api/merchant/{id}")
  fun getMerchant(@Path("id") id: String): AcceptedResponse<MerchantSquareSyncStatusResponse>

  /**
   * Indicates to Weebly whether a given item can be sold online.
   */
  @Headers(
      "Content-Type: application/json",
      "Accept: application/json"
  )
  /**
   * Returns the raw Response with a Void body, so callers read only the status.
   */
  @PUT("/app/square-sync/api/sq-dashboard/sync-item/{itemId}")
  fun syncItemWithWeebly(
    @Header("Authorization") jwtToken: String,
    @Path("itemId") itemId: String,
    @Body enableEcomAvailableRequestBody: EnableEcomAvailableRequestBody
  ): Single<Response<Void>>

  class MultiPassSessionAuthResponse(
    factory: StandardResponse.Factory<MultiPassAuthResponse>
  ) : StandardResponse<MultiPassAuthResponse>(factory) {

    // A blank or empty jwt counts as failure even when the server replies.
    override fun isSuccessful(response: MultiPassAuthResponse): Boolean =
      !response.jwt.isBlank()
  }
}
