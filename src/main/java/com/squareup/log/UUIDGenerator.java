package com.squareup.log;

import java.util.UUID;

/** Makes the ids of reader and payment sessions in the logs. */
public interface UUIDGenerator {
  String randomUUID();

  /** A new random (version 4) UUID each time. */
  class Impl implements UUIDGenerator {
    @Override public String randomUUID() {
      return UUID.randomUUID().toString();
    }
  }
}
