/*
 * Retrofit interface for two installments endpoints. One POST sends an installments SMS and the
 * other requests a QR code. Each takes a protobuf request body and returns its response wrapped in
 * AcceptedResponse.
 */
package com.squareup.checkoutflow.installments

import com.squareup.protos.capital.consumer.service.GenerateInstallmentsQRCodeRequest
import com.squareup.protos.capital.consumer.service.GenerateInstallmentsQRCodeResponse
import com.squareup.protos.capital.consumer.service.SendInstallmentsSMSRequest
import com.squareup.protos.capital.consumer.service.SendInstallmentsSMSResponse
import com.squareup.server.AcceptedResponse
import shadow.retrofit2.http.Body
import shadow.retrofit2.http.Headers
import shadow.retrofit2.http.POST

interface InstallmentsService {

  /**
   * The Accept header asks the server to reply in protobuf, matching the proto request and
   * response types.
   */
  @Headers("Accept: application/x-protobuf")
  @POST("/capital/consumer/api/v1/installments/send-sms")
  fun sendSms(@Body request: SendInstallmentsSMSRequest): AcceptedResponse<SendInstallmentsSMSResponse>

  @Headers("Accept: application/x-protobuf")
  @POST("/capital/consumer/api/v1/installments/get-qr-code")
  fun generateQr(
    @Body request: GenerateInstallmentsQRCodeRequest
  ): AcceptedResponse<GenerateInstallmentsQRCodeResponse>
}
