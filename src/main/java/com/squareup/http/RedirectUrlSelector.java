package com.squareup.http;

import shadow.okhttp3.HttpUrl;

/** Selects the base url and gets notified about unknown host errors. */
public interface RedirectUrlSelector {
  /** Returns the base url to send requests to. */
  HttpUrl getBaseUrl();

  /** Notifies about an unknown host error for the given url. */
  void onUnknownHostError(HttpUrl url);
}
