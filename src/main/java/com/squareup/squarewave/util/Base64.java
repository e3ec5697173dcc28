package com.squareup.squarewave.util;

/** Standard Base64 (RFC 4648, padded) of the swipe and reader data that goes to the logs. */
public final class Base64 {
  private Base64() {
  }

  public static char[] encode(byte[] data) {
    return java.util.Base64.getEncoder().encodeToString(data).toCharArray();
  }
}
