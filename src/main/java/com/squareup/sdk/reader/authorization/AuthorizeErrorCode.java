package com.squareup.sdk.reader.authorization;

/** The public codes of a failed authorization: no network, or a misuse (bad code, wrong state). */
public enum AuthorizeErrorCode {
  NO_NETWORK, USAGE_ERROR
}
