/*
 * Declares a Retrofit POST to the items sync path that sends a request batch and streams back the
 * raw response body.
 */
package com.squareup.cogs;

import com.squareup.api.rpc.RequestBatch;
import com.squareup.server.AcceptedResponse;

import shadow.okhttp3.ResponseBody;
import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;
import shadow.retrofit2.http.Streaming;

public interface CogsService {
  @POST("/1.0/items/sync") @Streaming
  AcceptedResponse<ResponseBody> syncItems(@Body RequestBatch requestBatch);
}
