/*
 * Declares one Retrofit POST call to the multipass CreateIdentityTokenFromSession endpoint, with
 * headers fixing JSON for both request and reply, which arrives wrapped in AcceptedResponse.
 */
package com.squareup.api.multipassauth

import com.squareup.server.AcceptedResponse
import shadow.retrofit2.http.Body
import shadow.retrofit2.http.Headers
import shadow.retrofit2.http.POST

interface SquareSyncMultiPassAuthService {
  @POST("/services/squareup.multipass.external.MultipassExternalService/CreateIdentityTokenFromSession")
  @Headers(
      "Content-Type: application/json",
      "Accept: application/json"
  )
  /**
   * The map is serialized as the request's JSON body.
   */
  fun createIdentityTokenFromSession(
    @Body emptyJsonBody: Map<String, String>
  ): AcceptedResponse<SquareSyncIdentityTokenResponse>
}
