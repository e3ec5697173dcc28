/*
 * Turns CashDrawerTracker events into short HUD toasts and analytics events while its Mortar scope
 * is active. Connect and disconnect events show a toast and then log the tracker's current USB and
 * printer drawer counts. An open event logs the counts only, with no toast.
 */
package com.squareup.cashdrawer;

import com.squareup.analytics.Analytics;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.register.widgets.HudToaster;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Simply creates a Hud toast for cash drawer events.
 */
public class CashDrawerHudToaster implements Scoped {
  private final CashDrawerTracker cashDrawerTracker;
  private final HudToaster hudToaster;
  private final Res res;
  private final Analytics analytics;
  private CashDrawerTracker.Listener listener;

  @Inject public CashDrawerHudToaster(CashDrawerTracker cashDrawerTracker, HudToaster hudToaster,
      Res res, Analytics analytics) {
    this.cashDrawerTracker = cashDrawerTracker;
    this.hudToaster = hudToaster;
    this.res = res;
    this.analytics = analytics;
    // Built once so that the identical listener object registered in onEnterScope is the one
    // removed in onExitScope.
    listener = buildListener();
  }

  private CashDrawerTracker.Listener buildListener() {
    return new CashDrawerTracker.Listener() {
      @Override public void cashDrawerConnected(CashDrawer drawer) {
        showCashDrawerConnected();
        // Counts are read from the tracker each time the callback fires, not cached.
        int usbDrawerCount = cashDrawerTracker.getAvailableUsbCashDrawerCount();
        int printerDrawerCount = cashDrawerTracker.getAvailablePrinterCashDrawerCount();
        analytics.logEvent(
            CashDrawersEvent.forUsbCashDrawerConnected(usbDrawerCount, printerDrawerCount));
      }

      @Override
      public void cashDrawerDisconnected(CashDrawer drawer, CashDrawer.DisconnectReason reason) {
        showCashDrawerDisconnected(reason);
        int usbDrawerCount = cashDrawerTracker.getAvailableUsbCashDrawerCount();
        int printerDrawerCount = cashDrawerTracker.getAvailablePrinterCashDrawerCount();
        analytics.logEvent(CashDrawersEvent.forUsbCashDrawerDisconnected(usbDrawerCount,
            printerDrawerCount, reason));
      }

      // No toast here; only the analytics event is logged.
      @Override public void cashDrawersOpened() {
        int usbDrawerCount = cashDrawerTracker.getAvailableUsbCashDrawerCount();
        int printerDrawerCount = cashDrawerTracker.getAvailablePrinterCashDrawerCount();
        analytics.logEvent(CashDrawersEvent.forCashDrawersOpened(usbDrawerCount,
            printerDrawerCount));
      }
    };
  }

  public void showCashDrawerConnected() {
    String text = res.getString(R.string.cash_drawer_connected);
    hudToaster.toastShortHud(GlyphTypeface.Glyph.HUD_CASH_DRAWER_CONNECTED, text, null);
  }

  /**
   * Only FAILED_TO_CONNECT and DISCONNECTED have text. Any other reason throws
   * IllegalArgumentException before a toast is shown, and a null reason throws
   * NullPointerException at the switch.
   */
  public void showCashDrawerDisconnected(CashDrawer.DisconnectReason disconnectReason) {
    String text;
    switch (disconnectReason) {
      case FAILED_TO_CONNECT:
        text = res.getString(R.string.cash_drawer_failed_to_connect);
        break;
      case DISCONNECTED:
        text = res.getString(R.string.cash_drawer_disconnected);
        break;
      default:
        throw new IllegalArgumentException("Unknown disconnect reason: " + disconnectReason);
    }

    hudToaster.toastShortHud(GlyphTypeface.Glyph.HUD_CASH_DRAWER_DISCONNECTED, text, null);
  }

  @Override public void onEnterScope(MortarScope scope) {
    cashDrawerTracker.addListener(listener);
  }

  @Override public void onExitScope() {
    cashDrawerTracker.removeListener(listener);
  }
}
