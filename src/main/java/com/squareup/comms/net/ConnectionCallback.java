package com.squareup.comms.net;

/** Told what happens on a {@link Connection}. */
public interface ConnectionCallback {
  void onReceive(byte[] buffer, int offset, int count);

  void onError(Exception exception);

  void onDisconnect();

  /** Ignores everything; a connection's callback until one is set. */
  final class Null implements ConnectionCallback {
    @Override public void onReceive(byte[] buffer, int offset, int count) {
    }

    @Override public void onError(Exception exception) {
    }

    @Override public void onDisconnect() {
    }
  }
}
