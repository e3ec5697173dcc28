package com.squareup.util;

import java.nio.charset.StandardCharsets;

/**
 * Base64 with the platform's flags: {@link #DEFAULT} wraps lines at 76 characters and ends with a
 * newline, {@link #NO_PADDING} drops the '=' padding, {@link #NO_WRAP} writes one line, and
 * {@link #URL_SAFE} uses '-' and '_' for '+' and '/'. Decoding skips line breaks and spaces and
 * does not need the padding.
 */
public final class Base64 {
  public static final int DEFAULT = 0;
  public static final int NO_PADDING = 1;
  public static final int NO_WRAP = 2;
  public static final int URL_SAFE = 8;

  private static final int LINE_LENGTH = 76;

  private Base64() {
  }

  public static byte[] decode(String str, int flags) {
    String compact = str.replaceAll("[\\s]", "");
    java.util.Base64.Decoder decoder = (flags & URL_SAFE) != 0
        ? java.util.Base64.getUrlDecoder()
        : java.util.Base64.getDecoder();
    return decoder.decode(compact);
  }

  public static String encodeToString(byte[] input, int flags) {
    java.util.Base64.Encoder encoder = (flags & URL_SAFE) != 0
        ? java.util.Base64.getUrlEncoder()
        : java.util.Base64.getEncoder();
    if ((flags & NO_PADDING) != 0) {
      encoder = encoder.withoutPadding();
    }
    String encoded = encoder.encodeToString(input);
    if ((flags & NO_WRAP) != 0) {
      return encoded;
    }
    StringBuilder wrapped = new StringBuilder();
    for (int i = 0; i < encoded.length(); i += LINE_LENGTH) {
      wrapped.append(encoded, i, Math.min(encoded.length(), i + LINE_LENGTH)).append('\n');
    }
    return wrapped.toString();
  }

  /** Encodes len bytes of input from offset. */
  public static String encodeToString(byte[] input, int offset, int len, int flags) {
    return encodeToString(java.util.Arrays.copyOfRange(input, offset, offset + len), flags);
  }

  public static byte[] encode(byte[] input, int flags) {
    return encodeToString(input, flags).getBytes(StandardCharsets.US_ASCII);
  }
}
