package com.squareup.server;

import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;

/** The server's endpoints that need no signed-in user. */
public interface PublicApiService {
  @POST("/1.0/experiments")
  AcceptedResponse<ExperimentsResponse> retrieveExperiments(@Body ExperimentsRequest request);
}
