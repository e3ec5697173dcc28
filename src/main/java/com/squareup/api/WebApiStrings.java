package com.squareup.api;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/** The error codes a web caller gets back in the callback URI. */
public final class WebApiStrings {
  /**
   * Each error is sent under its own name in lower case, except those that only this app's own
   * screens can cause, which a web caller can do nothing about: they are all "unexpected_web_error".
   */
  public static final Map<ApiErrorResult, String> WEB_ERROR_KEY_MAP;

  static {
    Map<ApiErrorResult, String> map = new EnumMap<>(ApiErrorResult.class);
    for (ApiErrorResult result : ApiErrorResult.values()) {
      map.put(result, result.name().toLowerCase(Locale.US));
    }
    map.put(ApiErrorResult.UNEXPECTED_HOME_SCREEN, "unexpected_web_error");
    map.put(ApiErrorResult.BUYER_FLOW_CANCELED_UNEXPECTED, "unexpected_web_error");
    WEB_ERROR_KEY_MAP = Collections.unmodifiableMap(map);
  }

  private WebApiStrings() {
  }
}
