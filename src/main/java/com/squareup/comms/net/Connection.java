package com.squareup.comms.net;

/** One open link to the other device. All calls are on the IO thread. */
public interface Connection {
  void setCallback(ConnectionCallback callback);

  /** Starts reading and writing. */
  void start();

  void send(byte[] buffer, int offset, int count);

  void close();
}
