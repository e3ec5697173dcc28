/*
 * Dagger factory that builds a BleConnector from a BleAutoConnector provider.
 */
package com.squareup.cardreader.ble;

import javax.inject.Provider;

public final class BleConnector_Factory implements dagger.internal.Factory<BleConnector> {
  private final Provider<BleAutoConnector> bleAutoConnectorProvider;

  public BleConnector_Factory(Provider<BleAutoConnector> bleAutoConnectorProvider) {
    this.bleAutoConnectorProvider = bleAutoConnectorProvider;
  }

  /**
   * Resolves the provider on each call, so each get() builds a new BleConnector.
   */
  @Override
  public BleConnector get() {
    return newInstance(bleAutoConnectorProvider.get());
  }

  public static BleConnector_Factory create(
      Provider<BleAutoConnector> bleAutoConnectorProvider) {
    return new BleConnector_Factory(bleAutoConnectorProvider);
  }

  /**
   * Lets callers build a BleConnector with a BleAutoConnector they already hold, without going
   * through a provider.
   */
  public static BleConnector newInstance(BleAutoConnector bleAutoConnector) {
    return new BleConnector(bleAutoConnector);
  }
}
