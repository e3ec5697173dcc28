package com.squareup.server.bills;

/** The app id of the API client a bill is made for, sent with the bill requests. */
public final class ApiClientId {
  private ApiClientId() {
  }

  /** The client id to send, or null (no header) when the bill was not made through the API. */
  public static String clientIdOrNull(String clientId) {
    return clientId == null || clientId.isEmpty() ? null : clientId;
  }
}
