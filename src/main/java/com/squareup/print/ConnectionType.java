package com.squareup.print;

/** How a hardware printer is reached. */
public enum ConnectionType {
  USB,
  BLUETOOTH,
  TCP,
  INTERNAL,
  FAKE_INTERNAL
}
