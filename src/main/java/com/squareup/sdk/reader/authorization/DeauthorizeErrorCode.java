package com.squareup.sdk.reader.authorization;

/** The public code of a refused deauthorization. */
public enum DeauthorizeErrorCode {
  USAGE_ERROR
}
