package com.squareup.print;

/** How a hardware printer is reached, and the name analytics reports it under. */
public enum ConnectionType {
  USB("USB"),
  BLUETOOTH("Bluetooth"),
  TCP("TCP"),
  INTERNAL("Internal"),
  FAKE_INTERNAL("Fake Internal");

  public final String analyticsName;

  ConnectionType(String analyticsName) {
    this.analyticsName = analyticsName;
  }
}
