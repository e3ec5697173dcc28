/*
 * Analytics action event carrying two counts: drawers reachable over USB and printers that might
 * have a drawer attached. The private constructor leaves the three static factories as the only
 * way to build one; connect and open events use fixed action names, while disconnect events use
 * the reason's value as the event value.
 */
package com.squareup.cashdrawer;

import com.squareup.analytics.RegisterActionName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

public class CashDrawersEvent extends EventStreamEvent {
  public final int usbCashDrawersCount;
  public final int possiblePrinterCashDrawers;

  private CashDrawersEvent(EventStream.Name name, String value, int usbCashDrawersCount,
      int possiblePrinterCashDrawers) {
    super(name, value);
    this.usbCashDrawersCount = usbCashDrawersCount;
    this.possiblePrinterCashDrawers = possiblePrinterCashDrawers;
  }

  public static CashDrawersEvent forCashDrawersOpened(int usbCashDrawersCount,
      int possiblePrinterCashDrawers) {
    return new CashDrawersEvent(EventStream.Name.ACTION,
        RegisterActionName.CASH_DRAWERS_OPENED.value, usbCashDrawersCount,
        possiblePrinterCashDrawers);
  }

  public static CashDrawersEvent forUsbCashDrawerConnected(int usbCashDrawersCount,
      int possiblePrinterCashDrawers) {
    return new CashDrawersEvent(EventStream.Name.ACTION,
        RegisterActionName.CASH_DRAWER_CONNECTED.value, usbCashDrawersCount,
        possiblePrinterCashDrawers);
  }

  public static CashDrawersEvent forUsbCashDrawerDisconnected(int usbCashDrawersCount,
      int possiblePrinterCashDrawers, CashDrawer.DisconnectReason reason) {
    // The reason takes the place of the action name, so a disconnect is recorded under whatever
    // value the given reason carries; a null reason throws a NullPointerException here.
    return new CashDrawersEvent(EventStream.Name.ACTION, reason.value, usbCashDrawersCount,
        possiblePrinterCashDrawers);
  }
}
