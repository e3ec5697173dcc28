/*
 * Shows a short HUD toast when a printer connects or disconnects, acting as a
 * HardwarePrinterTracker listener. Both callbacks first derive a display name, which is null
 * unless a printer station is enabled for the printer's ID. A toast is shown only if that name is
 * non-blank and the connection type is neither INTERNAL nor FAKE_INTERNAL. The message comes from
 * a string resource, with the name filled into its printer placeholder.
 */
package com.squareup.print;

import com.squareup.glyph.GlyphTypeface;
import com.squareup.phrase.Phrase;
import com.squareup.register.widgets.HudToaster;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import javax.inject.Inject;

/**
 * Toasts to the hudToaster when printers connect and disconnect.
 */
public class HardwarePrinterHudToaster implements HardwarePrinterTracker.Listener {
  private final HudToaster hudToaster;
  private final Res res;
  private final PrinterStations printerStations;

  @Inject
  public HardwarePrinterHudToaster(HudToaster hudToaster, Res res, PrinterStations printerStations) {
    this.hudToaster = hudToaster;
    this.res = res;
    this.printerStations = printerStations;
  }

  @Override public void printerConnected(HardwarePrinter printer) {
    String printerDisplayName = getPrinterNameToDisplay(printer);
    // A printer with no enabled station gets a null name here, so it is never toasted.
    if (shouldDisplayToastFor(printerDisplayName, printer)) {
      CharSequence message =
          Phrase.from(res.getString(R.string.printer_connected_by_name))
              .put("printer", printerDisplayName)
              .format();
      hudToaster.toastShortHud(GlyphTypeface.Glyph.HUD_PRINTER_CONNECTED, message, null);
    }
  }

  @Override public void printerDisconnected(HardwarePrinter printer) {
    String printerDisplayName = getPrinterNameToDisplay(printer);
    if (shouldDisplayToastFor(printerDisplayName, printer)) {
      CharSequence message =
          Phrase.from(res.getString(R.string.printer_disconnected_by_name))
              .put("printer", printerDisplayName)
              .format();
      hudToaster.toastShortHud(GlyphTypeface.Glyph.HUD_PRINTER_DISCONNECTED, message, null);
    }
  }

  private boolean shouldDisplayToastFor(String printerDisplayName, HardwarePrinter printer) {
    // We do not want to display a toast on connect/disconnect for internal, non-removable printers.
    return !Strings.isBlank(printerDisplayName)
        && printer.getHardwareInfo().connectionType != ConnectionType.INTERNAL
        && printer.getHardwareInfo().connectionType != ConnectionType.FAKE_INTERNAL;
  }

  private String getPrinterNameToDisplay(HardwarePrinter printer) {
    // Example: manufacturer M, model X100 and uniqueAttribute 00:11:22:AB:CD:EF give the suffix
    // DEF (colons removed, last three characters, upper-cased), so the name is "M X100 DEF".
    return printerStations.hasEnabledStationsFor(printer.getId())
        ? printer.getHardwareInfo().getDisplayableModelName()
        : null;
  }
}
