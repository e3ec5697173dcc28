/*
 * Declares a Retrofit call that posts a protobuf RemoveTendersRequest to the bills remove-tenders
 * endpoint and returns the RemoveTendersResponse directly.
 */
package com.squareup.tenders

import com.squareup.protos.client.bills.RemoveTendersRequest
import com.squareup.protos.client.bills.RemoveTendersResponse
import shadow.retrofit.http.Body
import shadow.retrofit.http.Headers
import shadow.retrofit.http.POST

interface RemoveTenderService {
    /**
     * The Accept header asks for a protobuf reply.
     */
    @POST("/1.0/bills/remove-tenders")
    @Headers("Accept: application/x-protobuf")
    fun removeTenders(@Body request: RemoveTendersRequest): RemoveTendersResponse
}
