/*
 * Retrofit interface that posts event-stream log batches; the request type picks the overload and
 * with it the path, 1.0 or 2.0.
 */
package com.squareup.server.logging;

import com.squareup.protos.common.messages.Empty;
import com.squareup.protos.sawmill.LogEventStreamRequest;
import com.squareup.protos.sawmill.LogEventStreamV2Request;
import com.squareup.server.AcceptedResponse;

import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.Headers;
import shadow.retrofit2.http.POST;

public interface EventStreamService {
  String ES1_PATH = "/1.0/log/eventstream";
  String ES2_PATH = "/2.0/log/eventstream";

  /**
   * Both methods send the same gzip header; only the body type and the path differ.
   */
  @Headers("X-Square-Gzip: true")
  @POST(ES1_PATH)
  AcceptedResponse<Empty> logEvents(@Body LogEventStreamRequest request);

  @Headers("X-Square-Gzip: true")
  @POST(ES2_PATH)
  AcceptedResponse<Empty> logEvents(@Body LogEventStreamV2Request v2request);
}
