/*
 * Declares the Retrofit call that posts a CaptureTendersRequest to capture tenders and returns the
 * decoded CaptureTendersResponse directly, with no wrapper.
 */
package com.squareup.server.tenders

import com.squareup.protos.client.bills.CaptureTendersRequest
import com.squareup.protos.client.bills.CaptureTendersResponse
import shadow.retrofit.http.Body
import shadow.retrofit.http.Headers
import shadow.retrofit.http.POST

interface CaptureTenderService {
  /**
   * Asks the server for a protobuf body, so the response must be read with a protobuf converter.
   */
  @Headers("Accept: application/x-protobuf")
  @POST("/1.0/bills/capture-tenders")
  fun captureTenders(@Body request: CaptureTendersRequest): CaptureTendersResponse
}
