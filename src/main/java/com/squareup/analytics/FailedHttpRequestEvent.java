/*
 * A V2 analytics event describing a failed HTTP request. It can also render itself as a one-line
 * text summary.
 */
package com.squareup.analytics;

import com.squareup.eventstream.v2.AppEvent;
import com.squareup.util.Strings;

import java.util.Locale;

public class FailedHttpRequestEvent extends AppEvent {
  private final static String CATALOG_NAME = "failed_http_request";

  public final String failed_http_request_protocol;
  public final String failed_http_request_relative_path;
  public final String failed_http_request_exception_class;
  public final String failed_http_request_exception_message;
  public final long failed_http_request_elapsed_time_ms;

  /**
   * exception must not be null, since its class name is read directly. A null message is stored as
   * an empty string.
   */
  public FailedHttpRequestEvent(String protocol, String path, Exception exception, long elapsedMs) {
    super(CATALOG_NAME);

    this.failed_http_request_protocol = protocol;
    this.failed_http_request_relative_path = path;
    this.failed_http_request_exception_class = exception.getClass().getName();
    this.failed_http_request_exception_message = Strings.nullToEmpty(exception.getMessage());
    this.failed_http_request_elapsed_time_ms = elapsedMs;
  }

  /**
   * Formats with Locale.US so the number uses ASCII digits. For example, HTTPS, /v1/items,
   * java.io.IOException, "timeout" and 250 become HTTPS /v1/items=java.io.IOException ("timeout")
   * 250ms.
   */
  public String asOhSnapMessage() {
    return String.format(Locale.US, "%s %s=%s (\"%s\") %dms", failed_http_request_protocol,
        failed_http_request_relative_path, failed_http_request_exception_class,
        failed_http_request_exception_message, failed_http_request_elapsed_time_ms);
  }

}
