/*
 * Holds one printer station's settings as a value with public final fields, created and edited
 * through Builder. buildUpon starts a Builder from an existing configuration, copying its two sets
 * into the builder's own sets, so edits there leave the source configuration's sets unchanged.
 * build then creates a new configuration from the builder's current fields.
 */
package com.squareup.print;

import com.squareup.print.PrinterStation.Role;

import java.util.HashSet;
import java.util.Set;

public class PrinterStationConfiguration {
  /**
   * A null id means no printer is selected, so checks for a selection compare against null rather
   * than calling equals on this constant.
   */
  public static final String NO_PRINTER_SELECTED_ID = null;

  public final String name;
  public final String selectedHardwarePrinterId;
  /**
   * This is the set the builder held when build was called, not a copy of it.
   */
  public final Set<PrinterStation.Role> selectedRoles;
  public final Set<String> disabledCategoryIds;
  public final boolean printsUncategorizedItems;
  public final boolean autoPrintItemizedReceipts;
  public final boolean printATicketForEachItem;
  public final boolean internal;

  private PrinterStationConfiguration(String name, String selectedHardwarePrinterId,
      Set<Role> selectedRoles, Set<String> disabledCategoryIds, boolean printsUncategorizedItems,
      boolean autoPrintItemizedReceipts, boolean printATicketForEachItem,
      boolean internal) {

    this.name = name;
    this.selectedHardwarePrinterId = selectedHardwarePrinterId;
    this.selectedRoles = selectedRoles;
    this.disabledCategoryIds = disabledCategoryIds;
    this.printsUncategorizedItems = printsUncategorizedItems;
    this.autoPrintItemizedReceipts = autoPrintItemizedReceipts;
    this.printATicketForEachItem = printATicketForEachItem;
    this.internal = internal;
  }

  public Builder buildUpon() {
    return new Builder(this.name, selectedHardwarePrinterId, selectedRoles, disabledCategoryIds,
        printsUncategorizedItems, autoPrintItemizedReceipts, printATicketForEachItem,
        internal);
  }

  public static class Builder {
    /**
     * A fresh Builder starts with no name, no printer, no roles and no disabled categories.
     * Uncategorized items are printed, and every other flag is false.
     */
    public String name = null;
    private String selectedHardwarePrinterId = NO_PRINTER_SELECTED_ID;
    private final Set<Role> selectedRoles = new HashSet<>();
    private final Set<String> disabledCategoryIds = new HashSet<>();
    private boolean printsUncategorizedItems = true;
    private boolean autoPrintItemizedReceipts;
    private boolean printATicketForEachItem = false;
    private boolean internal;

    public Builder() {
    }

    /**
     * Copies the two sets with addAll, so neither argument may be null; the builder then owns
     * separate sets. The boolean parameters are assigned in a different order than declared, but
     * each one goes to its matching field.
     */
    public Builder(String name, String selectedHardwarePrinterId, Set<Role> selectedRoles,
        Set<String> disabledCategoryIds, boolean printsUncategorizedItems,
        boolean autoPrintItemizedReceipts, boolean printATicketForEachItem,
        boolean internal) {
      this.name = name;
      this.selectedHardwarePrinterId = selectedHardwarePrinterId;
      this.autoPrintItemizedReceipts = autoPrintItemizedReceipts;
      this.selectedRoles.addAll(selectedRoles);
      this.disabledCategoryIds.addAll(disabledCategoryIds);
      this.printsUncategorizedItems = printsUncategorizedItems;
      this.printATicketForEachItem = printATicketForEachItem;
      this.internal = internal;
    }

    public Builder setName(String name) {
      this.name = name;
      return this;
    }

    public Builder setSelectedHardwarePrinterId(String selectedHardwarePrinterId) {
      this.selectedHardwarePrinterId = selectedHardwarePrinterId;
      return this;
    }

    public Builder addRole(Role role) {
      selectedRoles.add(role);
      return this;
    }

    public Builder removeRole(Role role) {
      selectedRoles.remove(role);
      return this;
    }

    public Builder addDisabledCategoryId(String categoryId) {
      disabledCategoryIds.add(categoryId);
      return this;
    }

    public Builder removeDisabledCategoryId(String categoryId) {
      disabledCategoryIds.remove(categoryId);
      return this;
    }

    public Builder setPrintsUncategorizedItems(boolean printsUncategorizedItems) {
      this.printsUncategorizedItems = printsUncategorizedItems;
      return this;
    }

    public Builder setAutoPrintItemizedReceipts(boolean autoPrintItemizedReceipts) {
      this.autoPrintItemizedReceipts = autoPrintItemizedReceipts;
      return this;
    }

    public Builder setPrintATicketForEachItem(boolean printATicketForEachItem) {
      this.printATicketForEachItem = printATicketForEachItem;
      return this;
    }

    public Builder setInternal(boolean internal) {
      this.internal = internal;
      return this;
    }

    public PrinterStationConfiguration build() {
      // Passes the builder's own sets, so the built configuration shares them. Later addRole or
      // addDisabledCategoryId calls on this builder also show up in that configuration, and two
      // build calls give configurations that share the same sets.
      return new PrinterStationConfiguration(name, selectedHardwarePrinterId, selectedRoles,
          disabledCategoryIds, printsUncategorizedItems, autoPrintItemizedReceipts,
          printATicketForEachItem, internal);
    }

    public String getName() {
      return name;
    }

    public String getSelectedHardwarePrinterId() {
      return selectedHardwarePrinterId;
    }

    /**
     * Returns the live set, so changes made through it affect this builder and every configuration
     * it has built.
     */
    public Set<Role> getSelectedRoles() {
      return selectedRoles;
    }

    public Set<String> getDisabledCategoryIds() {
      return disabledCategoryIds;
    }

    public boolean isPrintsUncategorizedItemsEnabled() {
      return printsUncategorizedItems;
    }

    public boolean isAutoPrintItemizedReceiptsEnabled() {
      return autoPrintItemizedReceipts;
    }

    public boolean isPrintATicketForEachItemEnabled() {
      return printATicketForEachItem;
    }

    public boolean isInternal() {
      return internal;
    }
  }
}
