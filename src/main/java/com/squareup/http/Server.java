package com.squareup.http;

/** A server the app talks to, by its base url. */
public class Server {
  private final String url;

  public Server(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }

  /** The server's name in logs: it is known by its url. */
  public String getName() {
    return url;
  }

  @Override public String toString() {
    return getUrl();
  }
}
