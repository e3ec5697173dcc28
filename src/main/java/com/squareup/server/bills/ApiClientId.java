package com.squareup.server.bills;

/** The id of the API client (an app using the payment API) that a bill is taken for. */
public final class ApiClientId {
  /** Stands for "no API client": a bill taken in this app. */
  public static final String NO_CLIENT_ID = "NO_CLIENT_ID";

  private ApiClientId() {
  }

  /** The id to send, or null for a bill taken in this app. */
  public static String clientIdOrNull(String clientId) {
    return NO_CLIENT_ID.equals(clientId) ? null : clientId;
  }
}
