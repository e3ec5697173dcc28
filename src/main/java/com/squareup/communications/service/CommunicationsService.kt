/*
 * Declares the Retrofit endpoints for message units: both POST a proto request body and return an
 * AcceptedResponse wrapper, which RealRemoteMessagesStore converts into success or failure for
 * fetches.
 */
package com.squareup.communications.service

import com.squareup.protos.messageservice.service.GetMessageUnitsRequest
import com.squareup.protos.messageservice.service.GetMessageUnitsResponse
import com.squareup.protos.messageservice.service.TrackEngagementRequest
import com.squareup.protos.messageservice.service.TrackEngagementResponse
import com.squareup.server.AcceptedResponse
import shadow.retrofit2.http.Body
import shadow.retrofit2.http.Headers
import shadow.retrofit2.http.POST

interface CommunicationsService {
  /**
   * Both endpoints send the X-Square-Gzip header set to true.
   */
  @Headers("X-Square-Gzip: true")
  @POST("/api/v2/messages")
  fun getMessageUnits(
    @Body request: GetMessageUnitsRequest
  ): AcceptedResponse<GetMessageUnitsResponse>

  @Headers("X-Square-Gzip: true")
  @POST("/api/v2/messages/events")
  fun trackEngagement(
    @Body request: TrackEngagementRequest
  ): AcceptedResponse<TrackEngagementResponse>
}
