package com.squareup.sdk.reader;

import javax.inject.Inject;

/** The reader SDK application id that this app is known by to the server. */
public class ClientIdProvider {
  @Inject public ClientIdProvider() {
  }

  public String getClientId() {
    return Client.CLIENT_ID;
  }
}
