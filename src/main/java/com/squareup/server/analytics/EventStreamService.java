package com.squareup.server.analytics;

import com.squareup.protos.common.messages.Empty;
import com.squareup.protos.sawmill.LogEventStreamRequest;
import com.squareup.protos.sawmill.LogEventStreamV2Request;
import com.squareup.server.AcceptedResponse;

import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.Headers;
import shadow.retrofit2.http.POST;

/**
 * Interface for the eventstream service
 */
public interface EventStreamService {
  /**
   * Relative paths, so requests are resolved against the base URL of the Retrofit instance that
   * creates this service.
   */
  String ES1_PATH = "/1.0/log/eventstream";
  /**
   * Both endpoints use the same gzip header, and they differ only by their version prefix.
   */
  String ES2_PATH = "/2.0/log/eventstream";

  /**
   * Logs an ES1 eventstream event to the server.
   */
  @POST(ES1_PATH) @Headers("X-Square-Gzip: true")
  AcceptedResponse<Empty> logEvents(@Body LogEventStreamRequest request);

  /**
   * Logs an ES2 sawmill event to the server.
   */
  @POST(ES2_PATH) @Headers("X-Square-Gzip: true")
  AcceptedResponse<Empty> logEvents(@Body LogEventStreamV2Request request);
}
