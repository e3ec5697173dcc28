package com.squareup.http;

/** Tells the HTTP client errors (4xx) that are worth trying again. */
public final class ClientErrors {
  private static final int REQUEST_TIMEOUT = 408;
  private static final int TOO_MANY_REQUESTS = 429;

  private ClientErrors() {
  }

  /** A timed-out or rate-limited request may go through later; other 4xx answers will not. */
  public static boolean isRetryableClientError(int statusCode) {
    return statusCode == REQUEST_TIMEOUT || statusCode == TOO_MANY_REQUESTS;
  }
}
