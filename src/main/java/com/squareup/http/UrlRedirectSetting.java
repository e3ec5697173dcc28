package com.squareup.http;

/** Tells whether requests to the server may be redirected to another base url. */
public interface UrlRedirectSetting {
  boolean isUrlRedirectEnabled();
}
