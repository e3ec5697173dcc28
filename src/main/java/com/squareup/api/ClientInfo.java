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
  /** The browser that sent a web request, which the answer goes back to; null when unknown. */
  public final String browserApplicationId;

  public ClientInfo(String clientId, String packageName, boolean isWebRequest,
      String webCallbackUri) {
    this(clientId, packageName, isWebRequest, webCallbackUri, null);
  }

  public ClientInfo(String clientId, String packageName, boolean isWebRequest,
      String webCallbackUri, String browserApplicationId) {
    this.browserApplicationId = browserApplicationId;
    this.clientId = clientId;
    this.packageName = packageName;
    this.isWebRequest = isWebRequest;
    this.webCallbackUri = webCallbackUri;
  }
}
