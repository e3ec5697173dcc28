package com.squareup.http;

/**
 * Host fragments matched by substring in getServerFromUrl, not full urls.
 */
public class Endpoints {
  public static final String PROD_BASE_URL = "squareup.com";
  public static final String STAGING_BASE_URL = "squareupstaging.com";
  public static final String UNIVERSE_URL = "universe";

  /** Host used for mock mode. */
  private static final String MOCK_URL = "localhost.mock.test";
  /** Points to {@code localhost.mock.test}. */
  public static final String ENDPOINT_MOCK = "https://" + MOCK_URL + "/";

  /** All possible (default) servers we can communicate with. */
  public enum Server {
    PRODUCTION("Production", "https://api-global.squareup.com/"),
    STAGING("Staging", "https://api-global.squareupstaging.com/"),
    MOCK_MODE("Mock Mode", ENDPOINT_MOCK),
    /**
     * The empty url means CUSTOM matches only an empty string in from(); every unmatched url falls
     * back to CUSTOM anyway.
     */
    CUSTOM("Custom", "");

    /** Name of the environment for UI purpose. */
    public final String environmentName;
    /** Base url for this API. */
    public final String url;

    Server(String environmentName, String url) {
      this.environmentName = environmentName;
      this.url = url;
    }

    /**
     * Returns the {@link Server} whose url equals the given string, or {@link Server#CUSTOM} if
     * none matches.
     */
    public static Server from(String endpointStr) {
      for (Server s : Server.values()) {
        if (s.url != null && s.url.equals(endpointStr)) {
          return s;
        }
      }
      return Server.CUSTOM;
    }
  }

  /**
   * Check order matters: any url containing "universe" is CUSTOM even if it also contains a Square
   * host. A null baseUrl throws NullPointerException.
   */
  public static Server getServerFromUrl(String baseUrl) {
    if (baseUrl.contains(UNIVERSE_URL)) {
      return Server.CUSTOM;
    } else if (baseUrl.contains(STAGING_BASE_URL)) {
      return Server.STAGING;
    } else if (baseUrl.contains(MOCK_URL)) {
      return Server.MOCK_MODE;
    } else if (baseUrl.contains(PROD_BASE_URL)) {
      return Server.PRODUCTION;
    } else {
      return Server.CUSTOM;
    }
  }

  /** Returns {@code true} if both urls map to the same {@link Server} entry. */
  public static boolean endpointsEqual(String first, String second) {
    // Any two unrecognised urls both map to CUSTOM, so they compare equal even when they differ.
    return getServerFromUrl(first) == getServerFromUrl(second);
  }
}
