package com.squareup.comms.net;

/** The device at the other end of a connection; socket connections don't know it. */
public final class Device {
  public static final Device VOID_DEVICE = new Device("void");

  private final String name;

  public Device(String name) {
    this.name = name;
  }

  @Override public String toString() {
    return "Device{" + name + "}";
  }
}
