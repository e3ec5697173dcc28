/*
 * Declares the transfer-creation endpoint as a Retrofit interface. Its reply is wrapped in a
 * StandardResponse subclass that judges success by whether a balance activity is present.
 */
package com.squareup.balance.core.server.transfers

import com.squareup.protos.deposits.CreateTransferRequest
import com.squareup.protos.deposits.CreateTransferResponse
import com.squareup.server.StandardResponse
import shadow.retrofit2.http.Body
import shadow.retrofit2.http.POST

interface TransfersService {

  @POST("/1.0/deposits/create-transfer")
  fun createTransfer(
    @Body request: CreateTransferRequest
  ): CreateTransferStandardResponse

  class CreateTransferStandardResponse(
    factory: StandardResponse.Factory<CreateTransferResponse>
  ) : StandardResponse<CreateTransferResponse>(factory) {
    override fun isSuccessful(response: CreateTransferResponse): Boolean {
      // Success needs only balance_activity to be non-null; a reply without it fails, whatever its
      // other fields hold.
      return response.balance_activity != null
    }
  }
}
