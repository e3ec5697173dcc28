package com.squareup.api;

import android.content.Intent;

/**
 * The API version a request names. The first three stand for a request whose version is missing,
 * too old to serve or unreadable; the rest are in release order, so a later one is "at least" an
 * earlier one.
 */
public enum ApiVersion {
  NO_VERSION,
  UNSUPPORTED_VERSION,
  INVALID_VERSION,
  V1_0,
  V1_1,
  V1_2,
  V1_3,
  V2_0,
  V3_0;

  /**
   * The version a request names, written "v" and the release, e.g. "v2.0": null is
   * {@link #NO_VERSION}, a well-formed version that no release here has is
   * {@link #UNSUPPORTED_VERSION}, anything else {@link #INVALID_VERSION}.
   */
  public static ApiVersion parse(String version) {
    if (version == null) return NO_VERSION;
    if (!version.matches("v\\d+\\.\\d+")) return INVALID_VERSION;
    String name = "V" + version.substring(1).replace('.', '_');
    for (ApiVersion v : values()) {
      if (v.isAtLeast(V1_0) && v.name().equals(name)) return v;
    }
    return UNSUPPORTED_VERSION;
  }

  /** False for the three request-error values, which name no release. */
  public boolean isAtLeast(ApiVersion version) {
    return ordinal() >= V1_0.ordinal() && ordinal() >= version.ordinal();
  }

  /**
   * The result for an app that asked with {@code version}. The result extras in use have kept
   * their names since the first version, so the intent goes back as it is.
   */
  public static Intent downgradeResponseIntent(Intent response, ApiVersion version) {
    return response;
  }

  /** As {@link #downgradeResponseIntent}, for the VIEW intent sent back to a web caller. */
  public static Intent downgradeWebResponseIntent(Intent response, ApiVersion version) {
    return response;
  }
}
