/*
 * Ties BleAutoConnector to a Mortar scope, initializing it when the scope is entered and
 * destroying it when the scope is exited.
 */
package com.squareup.cardreader.ble;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

public class BleConnector implements Scoped {
  private final BleAutoConnector bleAutoConnector;

  @Inject BleConnector(BleAutoConnector bleAutoConnector) {
    this.bleAutoConnector = bleAutoConnector;
  }

  @Override public void onEnterScope(MortarScope scope) {
    bleAutoConnector.initialize();
  }

  @Override public void onExitScope() {
    bleAutoConnector.destroy();
  }
}
