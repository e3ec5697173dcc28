package com.squareup.http;

/** Allows hooking in arbitrary logic to before/after http calls. */
public interface HttpProfiler<T> {
  /**
   * Per-call details passed to afterCall and afterError. Lengths are byte counts as the caller
   * measured them.
   */
  final class CallInformation {
    public final String method;
    public final String protocol;
    public final String baseUrl;
    public final String relativePath;
    public final long requestLength;
    public final long responseLength;
    public final String contentType;

    public CallInformation(String method, String protocol, String baseUrl, String relativePath,
        long requestLength, long responseLength, String contentType) {
      this.method = method;
      this.protocol = protocol;
      this.baseUrl = baseUrl;
      this.relativePath = relativePath;
      this.requestLength = requestLength;
      this.responseLength = responseLength;
      this.contentType = contentType;
    }
  }

  /** @return any arbitrary data that should accompany the upcoming call. */
  T beforeCall();

  /**
   * Called after every successful http call with data that came from {@link
   * HttpProfiler#beforeCall()}.
   */
  void afterCall(CallInformation information, long timeTakenMillis, int statusCode,
      T data);

  /**
   * Called after every failed http call with data that came from {@link
   * HttpProfiler#beforeCall()}.
   */
  void afterError(CallInformation information, Exception exception, long timeTakenMillis,
      T data);
}
