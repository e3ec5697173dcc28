package com.squareup.http.interceptor;

import java.nio.ByteBuffer;
import java.util.Base64;

/** Writes a 64-bit value as short header text: its eight bytes in URL-safe Base64, unpadded. */
final class LongCodec {
  private LongCodec() {
  }

  static String encodeToString(long value) {
    byte[] bytes = ByteBuffer.allocate(Long.BYTES).putLong(value).array();
    return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
  }
}
