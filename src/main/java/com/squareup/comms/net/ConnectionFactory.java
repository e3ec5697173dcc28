package com.squareup.comms.net;

/** Makes connections to the other device, one for each {@link #requestConnection}. */
public interface ConnectionFactory {
  void setCallback(Callback callback);

  void requestConnection();

  void close();

  interface Callback {
    void onNewConnection(Connection connection, Device device);
  }
}
