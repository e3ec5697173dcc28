/*
 * Opens the settings screens, including deposit and bank account settings, and reports whether
 * bank accounts and instant deposits are visible. NoSettingsAppletGateway serves setups without
 * that applet: every activate call throws, and both visibility checks return false.
 */
package com.squareup.ui.settings;

import javax.inject.Inject;

public interface SettingsAppletGateway {

  String APPLET_INTENT_SCREEN_EXTRA = "SETTINGS";

  void activate();
  void activateDepositsSettings();
  void activateBankAccountSettings();

  boolean isBankAccountsVisible();

  boolean isInstantDepositsVisible();

  class NoSettingsAppletGateway implements SettingsAppletGateway {
    @Inject NoSettingsAppletGateway() {
    }

    @Override public void activate() {
      noSettingsAppletAccess();
    }

    @Override public void activateDepositsSettings() {
      noSettingsAppletAccess();
    }

    @Override public void activateBankAccountSettings() {
      noSettingsAppletAccess();
    }

    /**
     * All three activate methods call this, so any attempt to open settings through this gateway
     * fails with UnsupportedOperationException.
     */
    private void noSettingsAppletAccess() {
      throw new UnsupportedOperationException(
          "Cannot launch the Settings Applet from device without a Settings Applet");
    }

    @Override public boolean isBankAccountsVisible() {
      return false;
    }

    @Override public boolean isInstantDepositsVisible() {
      return false;
    }
  }
}
