/*
 * Builds RealReceiptSender with only analytics and printer stations supplied and null for the
 * rest, so each test reaches only paths that stop before those null arguments are used. Analytics
 * messages are collected in logged. The printer-station proxy returns the receiptStations list
 * when asked for the single RECEIPTS role and an empty list otherwise.
 */
package com.squareup.receipt;

import com.squareup.analytics.NoAnalytics;
import com.squareup.print.PrinterStation;
import com.squareup.print.PrinterStations;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RealReceiptSenderTest {
  private final List<String> logged = new ArrayList<>();
  private final List<PrinterStation> receiptStations = new ArrayList<>();

  private RealReceiptSender sender() {
    NoAnalytics analytics = new NoAnalytics() {
      @Override public void log(String message, String... args) {
        logged.add(message);
      }
    };
    // Every proxied call is answered from its first argument, read as an array of roles.
    PrinterStations stations = (PrinterStations) Proxy.newProxyInstance(
        PrinterStations.class.getClassLoader(), new Class<?>[] {PrinterStations.class},
        (proxy, method, args) -> {
          PrinterStation.Role[] roles = (PrinterStation.Role[]) args[0];
          return roles.length == 1 && roles[0] == PrinterStation.Role.RECEIPTS
              ? receiptStations : Collections.emptyList();
        });
    return new RealReceiptSender(null, new ReceiptAnalytics(analytics), null, null, null,
        stations);
  }

  @Test public void itemizedReceiptsNeedAnEnabledReceiptStation() {
    // With no receipt station, itemized receipts are off; a single entry in the list turns them
    // on.
    assertFalse(sender().isItemizedReceiptsEnabled());
    receiptStations.add(null); // one enabled receipt station; nothing of it is read
    assertTrue(sender().isItemizedReceiptsEnabled());
  }

  @Test public void invalidEmailOrMissingNumberSendsNothingAndLogsNothing() {
    RealReceiptSender sender = sender();
    // An address with no @ and one with a space are both refused.
    assertFalse(sender.trySendEmailReceipt(null, "buyer at example"));
    assertFalse(sender.trySendEmailReceipt(null, "a b@example.com"));
    // A null number is refused before the (absent) phone-number helper is asked.
    assertFalse(sender.trySendSmsReceipt(null, null));
    assertEquals(Collections.emptyList(), logged);
  }
}
