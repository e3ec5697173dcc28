package com.squareup.connectivity.check;

/** Tells whether the server's status endpoint can be reached. */
public interface ConnectivityCheck {
  boolean checkStatusEndpoint();
}
