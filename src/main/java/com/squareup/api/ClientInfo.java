package com.squareup.api;

/**
 * Who sent an API request: the client id, and either the calling app's package or, for a request
 * from a web page, the URI the result goes back to.
 */
public final class ClientInfo {
  public final String clientId;
  /** Null for a web request. */
  public final String packageName;
  public final boolean isWebRequest;
  /** Null unless this is a web request. */
  public final String webCallbackUri;

  public ClientInfo(String clientId, String packageName, boolean isWebRequest,
      String webCallbackUri) {
    this.clientId = clientId;
    this.packageName = packageName;
    this.isWebRequest = isWebRequest;
    this.webCallbackUri = webCallbackUri;
  }
}
