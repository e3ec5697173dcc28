package com.squareup.comms.net;

/** Told what happens on a {@link Channel}: connections made and lost, bytes received, errors. */
public interface ChannelCallback {
  void onConnected(Device device);

  void onDisconnected();

  void onReceive(byte[] buffer, int offset, int count);

  void onError(Exception e);
}
