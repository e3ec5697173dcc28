/*
 * Bridges scanner events from a BarcodeScannerTracker to the HUD and analytics. The constructor
 * builds two listeners, onEnterScope registers them with the tracker and onExitScope removes the
 * same instances. Connect and disconnect events toast only when the BARCODE_SCANNERS feature is
 * enabled, while their analytics events are logged whether or not it is.
 */
package com.squareup.hardware.barcodescanners;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.barcodescanners.BarcodeScanner;
import com.squareup.barcodescanners.BarcodeScannerTracker;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.register.widgets.HudToaster;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Shows HUD toasts when barcode scanners connect or disconnect, and logs scanner analytics.
 */
public class BarcodeScannerHudToaster implements Scoped {
  private final BarcodeScannerTracker barcodeScannerTracker;
  private final HudToaster hudToaster;
  private final Res res;
  private final Features features;

  /**
   * Built once in the constructor and kept as fields so onExitScope removes exactly the objects
   * onEnterScope added; new lambdas at removal time would not match.
   */
  private BarcodeScannerTracker.BarcodeScannedListener barcodeScannedListener;
  private BarcodeScannerTracker.ConnectionListener connectionListener;

  @Inject public BarcodeScannerHudToaster(BarcodeScannerTracker barcodeScannerTracker,
      HudToaster hudToaster, Res res, Analytics analytics, Features features) {
    this.barcodeScannerTracker = barcodeScannerTracker;
    this.hudToaster = hudToaster;
    this.res = res;
    this.features = features;
    // scans are only logged, not toasted
    barcodeScannedListener = barcode -> analytics.logAction(RegisterActionName.BARCODE_SCANNED);
    // Analytics is captured here rather than stored in a field, since only these listeners use it.
    connectionListener =
        new BarcodeScannerTracker.ConnectionListener() {
          @Override public void barcodeScannerConnected(BarcodeScanner barcodeScanner) {
            showBarcodeScannerConnected();
            // Logged after the toast call, even when the feature flag suppressed the toast.
            analytics.logEvent(BarcodeScannerEvent.forBarcodeScannerConnected(barcodeScanner));
          }
          @Override public void barcodeScannerDisconnected(BarcodeScanner barcodeScanner) {
            showBarcodeScannerDisconnected();
            analytics.logEvent(BarcodeScannerEvent.forBarcodeScannerDisconnected(barcodeScanner));
          }
        };
  }

  /**
   * Public so it can be called directly as well as from the connection listener; with the feature
   * disabled it does nothing at all.
   */
  public void showBarcodeScannerConnected() {
    if (features.isEnabled(Features.Feature.BARCODE_SCANNERS)) {
      String toast = res.getString(R.string.barcode_scanner_connected);
      hudToaster.toastShortHud(GlyphTypeface.Glyph.HUD_BARCODE_SCANNER_CONNECTED, toast, null);
    }
  }

  public void showBarcodeScannerDisconnected() {
    if (features.isEnabled(Features.Feature.BARCODE_SCANNERS)) {
      String toast = res.getString(R.string.barcode_scanner_disconnected);
      hudToaster.toastShortHud(GlyphTypeface.Glyph.HUD_BARCODE_SCANNER_DISCONNECTED, toast, null);
    }
  }

  /**
   * Listeners are live only between entering and exiting the Mortar scope, so events outside that
   * window are neither toasted nor logged.
   */
  @Override public void onEnterScope(MortarScope scope) {
    barcodeScannerTracker.addBarcodeScannedListener(barcodeScannedListener);
    barcodeScannerTracker.addConnectionListener(connectionListener);
  }

  @Override public void onExitScope() {
    barcodeScannerTracker.removeBarcodeScannedListener(barcodeScannedListener);
    barcodeScannerTracker.removeConnectionListener(connectionListener);
  }
}
