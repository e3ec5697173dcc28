package com.squareup.print;

import com.squareup.sdk.reader.api.R;

import java.util.Set;

/**
 * The client facing abstraction of a printer station. A printer station has a name, a receipt
 * printer, and a set of categories it is interested in printing.
 */
public abstract class PrinterStation implements PrintTarget {
  /**
   * Each role holds a singular and a plural string resource.
   */
  public enum Role {
    RECEIPTS(R.string.printer_stations_role_receipt, R.string.printer_stations_role_receipts),
    TICKETS(R.string.printer_stations_role_ticket, R.string.printer_stations_role_tickets),
    STUBS(R.string.printer_stations_role_stub, R.string.printer_stations_role_stubs);

    public final int stringResId;
    public final int stringResIdPlural;

    Role(int stringResId, int stringResIdPlural) {
      this.stringResId = stringResId;
      this.stringResIdPlural = stringResIdPlural;
    }
  }

  private final String stationUuid;

  /**
   * The station UUID becomes this target's id, which the print queue uses as the key.
   */
  public PrinterStation(String stationUuid) {
    this.stationUuid = stationUuid;
  }

  /**
   * The business assigned name of this printer station.
   */
  @Override public abstract String getName();

  @Override public String getId() {
    return stationUuid;
  }

  /**
   * The selected hardware printer's ID, or
   * {@link com.squareup.print.PrinterStationConfiguration#NO_PRINTER_SELECTED_ID}
   * if no hardware is selected.
   */
  public abstract String getSelectedHardwarePrinterId();

  /**
   * Whether or not the station has a selected hardware printer.  If false, attempts to get
   * the printer's ID will generally return null.
   */
  public abstract boolean hasHardwarePrinterSelected();

  public abstract boolean hasAnyRoleIn(PrinterStation.Role... roles);

  public abstract boolean isEnabled();

  public abstract boolean isEnabledForCategoryId(String categoryId);

  public abstract Set<String> getDisabledCategoryIds();

  public abstract boolean printsUncategorizedItems();

  public abstract boolean isAutoPrintItemizedReceiptsEnabled();

  public abstract boolean isPrintATicketForEachItemEnabled();

  /**
   * Whether this is an internal printer station. Internal stations have no automatic paper
   * cutter.
   */
  public abstract boolean isInternal();

  public boolean hasAutomaticPaperCutter() {
    // A station without internal hardware is assumed to have a paper cutter.
    return !isInternal();
  }

  /** @return this station's config. */
  public abstract PrinterStationConfiguration getConfiguration();

  /** Persists the changes to this printer station. */
  public abstract void commit(PrinterStationConfiguration config);
}
