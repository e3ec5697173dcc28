package com.squareup.ui.activity;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.register.widgets.WarningDialogScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.widgets.warning.WarningIds;

import javax.inject.Inject;

/** Tips are settled on the server: tells whether the device is offline, and what to show then. */
public class SettleTipConnectivityUtils {
  private final ConnectivityMonitor connectivityMonitor;

  @Inject public SettleTipConnectivityUtils(ConnectivityMonitor connectivityMonitor) {
    this.connectivityMonitor = connectivityMonitor;
  }

  public boolean isOffline() {
    return !connectivityMonitor.isConnected();
  }

  /** The popup that says tips can't be settled offline, worded for one tip or several. */
  public WarningDialogScreen getNoInternetPopupScreen(boolean plural) {
    return new WarningDialogScreen(new WarningIds(R.string.no_internet_connection, plural
        ? R.string.settle_tips_no_internet_message_plural
        : R.string.settle_tip_no_internet_message));
  }
}
