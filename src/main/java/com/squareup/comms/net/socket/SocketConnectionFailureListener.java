package com.squareup.comms.net.socket;

/** Told each time a client socket fails to connect, with the error and the try it was. */
public interface SocketConnectionFailureListener {
  void onError(String error, int retry);

  /** Does nothing with the failures. */
  final class NoSocketConnectionErrorListener implements SocketConnectionFailureListener {
    @Override public void onError(String error, int retry) {
    }
  }
}
