/*
 * Produces trace IDs by encoding a SecureRandom 64-bit value with LongCodec, drawing a new value
 * on each next() call.
 */
package com.squareup.http.interceptor;

import java.security.SecureRandom;
import java.util.Random;

import javax.inject.Inject;

class SpeleoIdGenerator {
  private final Random random = new SecureRandom();

  @Inject SpeleoIdGenerator() {
  }

  String next() {
    return LongCodec.encodeToString(random.nextLong());
  }
}
