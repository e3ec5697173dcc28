/*
 * Logs every finished HTTP call to the OhSnap logger and, unless the call's relative path is
 * exempt, also reports it to analytics. Successful responses go through afterCall, which writes a
 * formatted summary line and sends a ServerRequest timing event. Failures go through afterError,
 * which builds one FailedHttpRequestEvent and uses it both for the log message and for the
 * analytics event. beforeCall keeps no per-call state, so the Void context passed back is always
 * null. Both collaborators are held as Lazy and resolved only when get() is first called.
 */
package com.squareup.analytics;

import com.squareup.analytics.event.v1.TimingEvent;
import com.squareup.http.HttpProfiler;
import com.squareup.log.OhSnapLogger;

import dagger.Lazy;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class LoggingHttpProfiler implements HttpProfiler<Void> {
  private final Lazy<OhSnapLogger> ohSnapLogger;
  private final Lazy<Analytics> analytics;

  /**
   * Compared by exact string equality against relativePath, so a path with a query string or a
   * trailing slash does not match.
   */
  private static final List<String> EXEMPTED_PATHS =
      Arrays.asList("/1.0/log/eventstream", "/2.0/log/eventstream");

  @Inject
  LoggingHttpProfiler(
      Lazy<OhSnapLogger> ohSnapLogger,
      Lazy<Analytics> analytics) {
    this.ohSnapLogger = ohSnapLogger;
    this.analytics = analytics;
  }

  public Void beforeCall() {
    return null;
  }

  public void afterCall(CallInformation callInfo, long durationMs, int statusCode, Void context) {
    // Locale.US keeps the digits ASCII on any device. Example: baseUrl "api", path "/1.0/items",
    // status 200, 512 bytes and 40 ms give "[api]/1.0/items=200 (512 bytes) 40ms".
    String message = String.format(Locale.US, "[%s]%s=%d (%d bytes) %dms",
        callInfo.baseUrl, callInfo.relativePath, statusCode, callInfo.requestLength,
        durationMs);
    ohSnapLogger.get().log(OhSnapLogger.EventType.SERVER_CALL, message);

    if (shouldSendRequestInfo(callInfo)) {
      analytics.get().logEvent(
          new ServerRequest(callInfo.method, callInfo.relativePath,
              callInfo.contentType, callInfo.baseUrl, callInfo.requestLength,
              callInfo.responseLength, statusCode, durationMs));
    }
  }

  public void afterError(CallInformation callInfo, Exception error, long durationMs, Void context) {
    // The same event object feeds both the local log message and the analytics event below.
    FailedHttpRequestEvent errorEvent =
        new FailedHttpRequestEvent(callInfo.protocol, callInfo.relativePath, error,
            durationMs);

    ohSnapLogger.get().log(OhSnapLogger.EventType.SERVER_CALL, errorEvent.asOhSnapMessage());

    if (shouldSendRequestInfo(callInfo)) {
      analytics.get().logEvent(errorEvent);
    }
  }

  /**
   * Returns true for every path except the two exempted event stream paths.
   */
  private static boolean shouldSendRequestInfo(CallInformation callInfo) {
    return !EXEMPTED_PATHS.contains(callInfo.relativePath);
  }

  /**
   * Timing event filed under SERVER_CALL that carries request and response metadata. The
   * constructor takes baseUrl before requestSize, in a different order from the field
   * declarations.
   */
  public static class ServerRequest extends TimingEvent {
    final String http_method;
    final String request_uri;
    final String content_type;
    final long request_size;
    final String base_url;
    final long response_size;
    final int response_status;
    final long duration_ms;

    ServerRequest(String method, String requestUri, String contentType, String baseUrl,
        long requestSize, long responseSize, int responseStatus, long durationMs) {
      super(RegisterTimingName.SERVER_CALL);

      this.http_method = method;
      this.request_uri = requestUri;
      this.content_type = contentType;
      this.request_size = requestSize;
      this.base_url = baseUrl;
      this.response_size = responseSize;
      this.response_status = responseStatus;
      this.duration_ms = durationMs;
    }
  }
}
