/*
 * Builds analytics events for printer activity, all on the ACTION event stream. The print-success
 * factories wrap a print job in a PrintStatusEvent. The settings-toggle factories build a
 * PrinterStationEvent that records the station's roles, name and id, plus a detail string made
 * from the new on/off value. The package-private constructor reads every station field once, so
 * the event holds the values the station reported when the event was built.
 */
package com.squareup.print;

import com.squareup.analytics.RegisterActionName;
import com.squareup.eventstream.v1.EventStream.Name;
import com.squareup.print.HardwarePrinter.HardwareInfo;

import static com.squareup.analytics.RegisterActionName.PRINTER_AUTONUMBER_TOGGLE;
import static com.squareup.analytics.RegisterActionName.PRINTER_AUTONUMBER_TOGGLE_CANCEL;
import static com.squareup.analytics.RegisterActionName.PRINTER_CATEGORY_TOGGLE;
import static com.squareup.analytics.RegisterActionName.PRINTER_PRINT_A_TICKET_FOR_EACH_ITEM_TOGGLED;
import static com.squareup.analytics.RegisterActionName.PRINTER_RECEIPTS_TOGGLE;
import static com.squareup.analytics.RegisterActionName.PRINTER_STUBS_TOGGLE;
import static com.squareup.analytics.RegisterActionName.PRINTER_TICKETS_TOGGLE;
import static com.squareup.analytics.RegisterActionName.PRINTER_UNCATEGORIZED_ITEMS_TOGGLE;
import static com.squareup.analytics.RegisterActionName.PRINT_AUTH_SLIP_COPY_SUCCEEDED;
import static com.squareup.analytics.RegisterActionName.PRINT_AUTH_SLIP_SUCCEEDED;
import static com.squareup.analytics.RegisterActionName.PRINT_RECEIPT_SUCCEEDED;
import static com.squareup.analytics.RegisterActionName.PRINT_STUB_SUCCEEDED;
import static com.squareup.analytics.RegisterActionName.PRINT_TICKET_SUCCEEDED;
import static com.squareup.analytics.RegisterActionName.PRINT_VOID_TICKET_SUCCEEDED;
import static com.squareup.eventstream.v1.EventStream.Name.ACTION;
import static com.squareup.print.PrinterEventKt.getDetailString;
import static com.squareup.print.PrinterStation.Role.RECEIPTS;
import static com.squareup.print.PrinterStation.Role.STUBS;
import static com.squareup.print.PrinterStation.Role.TICKETS;

/** Register event for printer stations. */
public class PrinterStationEvent extends PrinterEvent {

  /**
   * Filled in the constructor from hasAnyRoleIn for one role each, so a station with several roles
   * sets several of these flags.
   */
  public final boolean printsReceipts;
  public final boolean printsTickets;
  public final boolean printsTicketStubs;
  public final String stationName;

  /**
   * These print-success factories return a PrintStatusEvent, not this class, so no station fields
   * are recorded; only the action name differs between them.
   */
  public static PrinterEvent forReceiptPrinted(PrintJob printJob) {
    return new PrintStatusEvent(ACTION, PRINT_RECEIPT_SUCCEEDED, printJob);
  }

  public static PrinterEvent forTicketPrinted(PrintJob printJob) {
    return new PrintStatusEvent(ACTION, PRINT_TICKET_SUCCEEDED, printJob);
  }

  public static PrinterEvent forStubPrinted(PrintJob printJob){
      return new PrintStatusEvent(ACTION,PRINT_STUB_SUCCEEDED,printJob);
  }

  public static PrinterEvent forAuthSlipPrinted(PrintJob printJob) {
    return new PrintStatusEvent(ACTION, PRINT_AUTH_SLIP_SUCCEEDED, printJob);
  }

  public static PrinterEvent forAuthSlipCopyPrinted(PrintJob printJob) {
    return new PrintStatusEvent(ACTION, PRINT_AUTH_SLIP_COPY_SUCCEEDED, printJob);
  }

  public static PrinterEvent forVoidTicketPrinted(PrintJob printJob) {
    return new PrintStatusEvent(ACTION, PRINT_VOID_TICKET_SUCCEEDED, printJob);
  }

  /** Someone enabled or disabled the specific printer station role. */
  public static PrinterStationEvent forPrinterRoleSettingsToggle(PrinterStation printerStation,
                                                           HardwareInfo hardwarePrinter,
                                                           PrinterStation.Role role,
                                                           boolean enabled) {
    // Picks the action name for the toggled role; any role other than RECEIPTS, TICKETS or STUBS
    // reaches the default branch and throws, so a role added without a case here makes toggle
    // logging fail at runtime.
    RegisterActionName action;
    switch (role) {
      case RECEIPTS:
        action = PRINTER_RECEIPTS_TOGGLE;
        break;
      case TICKETS:
        action = PRINTER_TICKETS_TOGGLE;
        break;
      case STUBS:
        action = PRINTER_STUBS_TOGGLE;
        break;
      default:
        throw new RuntimeException("Printer settings toggle logging event not specified for: "
            + role);
    }

    // The enabled flag only reaches the event as the string returned by getDetailString.
    return new PrinterStationEvent(ACTION, action, printerStation, hardwarePrinter,
        getDetailString(enabled));
  }

  /** Someone toggled whether an item category is printed at a station. */
  public static PrinterStationEvent forPrinterCategoryToggle(
 PrinterStation printerStation,
    HardwareInfo hardwarePrinter, boolean enabled) {
    // Unlike the role toggle, the category's id is not recorded; only the station and the new flag
    // are.
    return new PrinterStationEvent(ACTION, PRINTER_CATEGORY_TOGGLE,
       printerStation, hardwarePrinter, getDetailString(enabled));
  }

  /** Someone toggled whether a station prints uncategorized items. */
  public static PrinterStationEvent forPrinterUncategorizedItemsToggle(PrinterStation printerStation,
      HardwareInfo hardwarePrinter, boolean enabled) {
    return new PrinterStationEvent(ACTION, PRINTER_UNCATEGORIZED_ITEMS_TOGGLE, printerStation,
        hardwarePrinter, getDetailString(enabled));
  }

  public static PrinterStationEvent forTicketAutoNumberToggle(
      PrinterStation printerStation,
      HardwareInfo hardwarePrinter,
      boolean enabled) {
    return new PrinterStationEvent(ACTION, PRINTER_AUTONUMBER_TOGGLE,
        printerStation, hardwarePrinter, getDetailString(enabled));
  }

  /**
   * Same shape as forTicketAutoNumberToggle with a separate action name, so a cancelled toggle can
   * be told apart from a completed one while keeping the flag value.
   */
  public static PrinterStationEvent forTicketAutoNumberToggleCancel(
      PrinterStation printerStation,
      HardwareInfo hardwarePrinter,
      boolean enabled) {
    return new PrinterStationEvent(ACTION, PRINTER_AUTONUMBER_TOGGLE_CANCEL,
        printerStation, hardwarePrinter, getDetailString(enabled));
  }

  public static PrinterStationEvent forPrintATicketForEachItemToggle(PrinterStation printerStation,
      HardwareInfo hardwarePrinter, boolean enabled) {
    return new PrinterStationEvent(ACTION, PRINTER_PRINT_A_TICKET_FOR_EACH_ITEM_TOGGLED,
        printerStation, hardwarePrinter, getDetailString(enabled));
  }

  /**
   * Declared after the factories but assigned in the constructor like the other station fields.
   */
  public final String stationId;

  /**
   * value.value passes the action's string form up, along with a fixed false and three nulls for
   * the PrinterEvent arguments this event does not use.
   */
  PrinterStationEvent(Name eventStreamName, RegisterActionName value,
      PrinterStation printerStation, HardwareInfo hardwarePrinter, String detailString) {
    super(eventStreamName, value.value, hardwarePrinter, detailString, false, null, null, null);
    // These reads happen once here; later commits to the station's configuration do not change an
    // event already built.
    this.printsReceipts = printerStation.hasAnyRoleIn(RECEIPTS);
    this.printsTickets = printerStation.hasAnyRoleIn(TICKETS);
    this.printsTicketStubs = printerStation.hasAnyRoleIn(STUBS);
    this.stationName = printerStation.getName();
    this.stationId = printerStation.getId();
  }
}
