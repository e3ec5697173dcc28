/*
 * Backs a printer station with a persisted configuration setting keyed by station id. Every getter
 * reads the current configuration from the setting, and commit replaces it whole, so nothing is
 * cached here and a commit shows up in the next read. A station counts as enabled only when a
 * hardware printer is chosen and at least one role is selected.
 */
package com.squareup.print;

import com.squareup.settings.GsonLocalSetting;
import com.squareup.util.Objects;

import java.util.Collections;
import java.util.Set;

public class RealPrinterStation extends PrinterStation {

  /**
   * Default value given to the setting when a station is created, used when nothing has been
   * stored yet.
   */
  public static final PrinterStationConfiguration EMPTY_CONFIGURATION =
      new PrinterStationConfiguration.Builder().build();

  private final GsonLocalSetting<PrinterStationConfiguration> configurationSetting;

  RealPrinterStation(GsonLocalSetting<PrinterStationConfiguration> configurationSetting,
      String stationId) {
    super(stationId);
    this.configurationSetting = configurationSetting;
  }

  @Override public boolean isEnabled() {
    // Both conditions must hold: a printer with no roles, or roles with no printer, counts as
    // disabled.
    return hasHardwarePrinterSelected() && !getConfiguration().selectedRoles.isEmpty();
  }

  @Override public String getName() {
    return getConfiguration().name;
  }

  @Override public boolean hasHardwarePrinterSelected() {
    // A printer is selected whenever the stored id differs from the NO_PRINTER_SELECTED_ID marker.
    return !Objects.equal(getSelectedHardwarePrinterId(),
        PrinterStationConfiguration.NO_PRINTER_SELECTED_ID);
  }

  @Override public String getSelectedHardwarePrinterId() {
    return getConfiguration().selectedHardwarePrinterId;
  }

  /**
   * Returns true on the first listed role found in the selected set; with no roles passed it
   * returns false.
   */
  @Override public boolean hasAnyRoleIn(Role... roles) {
    Set<Role> ourRoles = getConfiguration().selectedRoles;
    for (Role role : roles) {
      if (ourRoles.contains(role)) {
        return true;
      }
    }
    return false;
  }

  @Override public boolean isEnabledForCategoryId(String categoryId) {
    // Categories are enabled by default; only ids stored in the disabled set return false.
    return !getConfiguration().disabledCategoryIds.contains(categoryId);
  }

  @Override public Set<String> getDisabledCategoryIds() {
    // Read-only view, so callers must change the set through commit with a new configuration.
    return Collections.unmodifiableSet(getConfiguration().disabledCategoryIds);
  }

  @Override public boolean printsUncategorizedItems() {
    return getConfiguration().printsUncategorizedItems;
  }

  @Override public boolean isAutoPrintItemizedReceiptsEnabled() {
    return getConfiguration().autoPrintItemizedReceipts;
  }

  @Override public boolean isPrintATicketForEachItemEnabled() {
    return getConfiguration().printATicketForEachItem;
  }

  @Override public boolean isInternal() {
    return getConfiguration().internal;
  }

  /**
   * Replaces the whole stored configuration; there is no per-field update.
   */
  @Override public void commit(PrinterStationConfiguration newConfiguration) {
    configurationSetting.set(newConfiguration);
  }

  @Override public PrinterStationConfiguration getConfiguration() {
    return configurationSetting.get();
  }
}
