/*
 * Declares Retrofit endpoints that relay messages through the Felica proxy and set a transaction's
 * status. Each call wraps its result in a response type that decides success. Both calls send the
 * transaction ID as an affinity header and may add a certification-environment flag.
 */
package com.squareup.server.felica

import com.squareup.protos.client.felica.ProxyMessageRequest
import com.squareup.protos.client.felica.ProxyMessageResponse
import com.squareup.protos.client.felica.SetTransactionStatusRequest
import com.squareup.protos.client.felica.SetTransactionStatusResponse
import com.squareup.server.StandardResponse
import shadow.retrofit2.http.Body
import shadow.retrofit2.http.Header
import shadow.retrofit2.http.POST

interface FelicaService {
  companion object {
    /**
     * Carries the transaction ID on both calls.
     */
    private const val X_AFFINITY_HEADER = "X-Affinity-Id"

    /**
     * The default null leaves this header off, since Retrofit skips null header values.
     */
    private const val X_FELICA_CERT_ENV_HEADER = "X-Enable-Felica-Certification-Environment"
  }

  @POST("/1.0/felica-proxy/proxy-message")
  fun proxyMessage(
    @Body request: ProxyMessageRequest,
    @Header(X_AFFINITY_HEADER) transactionId: String,
    @Header(X_FELICA_CERT_ENV_HEADER) felicaCertEnv: Boolean? = null
  ): ProxyMessageStandardResponse

  @POST("/1.0/felica-proxy/set-transaction-status")
  fun setTransactionStatus(
    @Body request: SetTransactionStatusRequest,
    @Header(X_AFFINITY_HEADER) transactionId: String,
    @Header(X_FELICA_CERT_ENV_HEADER) felicaCertEnv: Boolean? = null
  ): SetTransactionStatusStandardResponse

  // Successful only without an error, with packet data and with a non-empty connection ID.
  class ProxyMessageStandardResponse(factory: Factory<ProxyMessageResponse>) :
    StandardResponse<ProxyMessageResponse>(factory) {
    override fun isSuccessful(response: ProxyMessageResponse): Boolean {
      return response.error == null && response.packet_data != null &&
        !response.connection_id.isNullOrEmpty()
    }
  }

  @Suppress("unused")
  class SetTransactionStatusStandardResponse(factory: Factory<SetTransactionStatusResponse>) :
    StandardResponse<SetTransactionStatusResponse>(
      factory
    ) {
    /**
     * Only the error field decides success here.
     */
    override fun isSuccessful(response: SetTransactionStatusResponse): Boolean {
      return response.error == null
    }
  }
}
