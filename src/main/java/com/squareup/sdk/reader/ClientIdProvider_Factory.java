/*
 * create() hands out one shared factory, and each get() builds a new ClientIdProvider, which takes
 * no dependencies.
 */
package com.squareup.sdk.reader;

import dagger.internal.Factory;

public final class ClientIdProvider_Factory implements Factory<ClientIdProvider> {
  @Override
  public ClientIdProvider get() {
    return newInstance();
  }

  public static ClientIdProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClientIdProvider newInstance() {
    return new ClientIdProvider();
  }

  private static final class InstanceHolder {
    private static final ClientIdProvider_Factory INSTANCE = new ClientIdProvider_Factory();
  }
}
