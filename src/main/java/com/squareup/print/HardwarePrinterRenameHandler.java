package com.squareup.print;

import javax.inject.Inject;

import shadow.timber.log.Timber;

/**
 * Moves printer stations over to a printer's unique ID when they still refer to it by an
 * older, non-unique ID.
 */
public class HardwarePrinterRenameHandler implements HardwarePrinterTracker.Listener {
  private final PrinterStations printerStations;

  @Inject HardwarePrinterRenameHandler(PrinterStations printerStations) {
    this.printerStations = printerStations;
  }

  @Override public void printerConnected(HardwarePrinter printer) {
    // If the printer has a uniqueAttribute and is not already set on a station...
    if (printer.getHardwareInfo().hasUniqueAttribute()
        && !printerStations.hasEnabledStationsFor(printer.getId())) {

      // Check to see if one of the stations is using a non-unique ID
      // for this printer.  If we find a match, update the selected
      // printer to use the unique id.
      String printerReferenceId = printer.getHardwareInfo().getNonUniqueId();

      for (PrinterStation station : printerStations.getAllStations()) {
        if (!station.hasHardwarePrinterSelected()) {
          continue;
        }

        boolean shouldUpdate = false;
        // First case: the station stored the non-unique id that printers got before a unique
        // attribute was known.
        if (station.getSelectedHardwarePrinterId().equals(printerReferenceId)) {
          shouldUpdate = true;
          Timber.d("Changing printer station %s to use printer %s because a unique ID was added",
              station.getName(), printer.getHardwareInfo().getDisplayableModelName());
        } else if (station.getSelectedHardwarePrinterId()
            .contains(printer.getHardwareInfo().uniqueAttribute)
            && printer.getHardwareInfo().connectionTypeName() != null
            && station.getSelectedHardwarePrinterId()
            .startsWith(printer.getHardwareInfo().connectionTypeName())) {
          // this means that only the manufacturer/model changed, not the unique attribute (as in
          // the case with an SDK manifest mapping name change).
          shouldUpdate = true;
          Timber.d("Changing printer station %s to use printer %s; model changed during SDK update",
              station.getName(), printer.getHardwareInfo().getDisplayableModelName());
        }

        if (shouldUpdate) {
          // Commits the new id, then re-registers the station by its UUID so the stations store
          // reflects it.
          station.commit(station.getConfiguration().buildUpon()
              .setSelectedHardwarePrinterId(printer.getId()).build());
          printerStations.addNewPrinterStationByUuid(station);
        }
      }
    }
  }

  /**
   * Intentionally empty: stations keep their printer selection when the printer goes away.
   */
  @Override public void printerDisconnected(HardwarePrinter printer) {
  }
}
