/*
 * Checks how HardwarePrinter.HardwareInfo builds a printer's unique id, its id without the serial
 * and its display name, and how RealPrinterStation decides whether it prints, for which roles and
 * for which categories. The station test keeps its configuration in SharedPreferences through
 * GsonLocalSetting and commits configurations one after another, so each assertion depends on
 * everything committed before it. The last step reads the same preference key through a second
 * station to show that commits are stored.
 */
package com.squareup.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import com.squareup.settings.GsonLocalSetting;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.com.google.gson.Gson;

/**
 * How a hardware printer is named for the stations that print on it, and when a station prints
 * what.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterIdentityTest {
  @Test public void printerIdsAndNames() {
    HardwarePrinter.HardwareInfo bluetooth = new HardwarePrinter.HardwareInfo("Star", "TSP650",
        ConnectionType.BLUETOOTH, true, true, "00:11:62:AA:BB:CC");
    // The unique id joins connection type, manufacturer, model and serial with hyphens, and the
    // non-unique id is the same without the serial.
    assertEquals("BLUETOOTH-Star-TSP650-00:11:62:AA:BB:CC", bluetooth.getId());
    assertEquals("BLUETOOTH-Star-TSP650", bluetooth.getNonUniqueId());
    // The display name is manufacturer and model followed by characters from the end of the
    // serial, "BCC" here.
    assertEquals("Star TSP650 BCC", bluetooth.getDisplayableModelName());

    // a USB printer needs no serial; a networked one without its address is unknown
    assertEquals("USB-Star-TSP143", new HardwarePrinter.HardwareInfo("Star", "TSP143",
        ConnectionType.USB, true, false, null).getId());
    // A blank serial on a TCP printer gives UNKNOWN_PRINTER.
    assertEquals(HardwarePrinter.HardwareInfo.UNKNOWN_PRINTER, new HardwarePrinter.HardwareInfo(
        "Star", "TSP650", ConnectionType.TCP, true, true, " ").getId());
    // A null model gives UNKNOWN_PRINTER even over USB, where a missing serial alone is accepted.
    assertEquals(HardwarePrinter.HardwareInfo.UNKNOWN_PRINTER, new HardwarePrinter.HardwareInfo(
        "Star", null, ConnectionType.USB, true, true, "x").getId());
  }

  @Test public void aStationPrintsForItsRolesOnItsPrinterAndCategories() {
    SharedPreferences preferences =
        RuntimeEnvironment.getApplication().getSharedPreferences("stations", 0);
    // The station reads and writes its configuration under the key "station-1" in the "stations"
    // preferences.
    RealPrinterStation station = new RealPrinterStation(GsonLocalSetting.forClass(preferences,
        "station-1", new Gson(), PrinterStationConfiguration.class), "station-1");
    station.commit(new PrinterStationConfiguration.Builder().setName("Kitchen").build());
    // A configuration holding only a name has no printer and is not enabled.
    assertFalse(station.hasHardwarePrinterSelected());
    assertFalse(station.isEnabled());

    // buildUpon starts from the committed configuration, so the name "Kitchen" carries over.
    PrinterStationConfiguration.Builder kitchen = station.getConfiguration().buildUpon()
        .setSelectedHardwarePrinterId("USB-Star-TSP143");
    station.commit(kitchen.build());
    assertFalse("no role yet", station.isEnabled());

    // The same builder is reused, so the printer id set above stays in the configuration.
    kitchen.addRole(PrinterStation.Role.TICKETS).addDisabledCategoryId("drinks");
    station.commit(kitchen.build());
    assertTrue(station.isEnabled());
    // The result is true when at least one of the given roles is held, and false when none is.
    assertTrue(station.hasAnyRoleIn(PrinterStation.Role.RECEIPTS, PrinterStation.Role.TICKETS));
    assertFalse(station.hasAnyRoleIn(PrinterStation.Role.RECEIPTS, PrinterStation.Role.STUBS));
    // Categories print unless listed as disabled, so "mains", never named, is enabled.
    assertFalse(station.isEnabledForCategoryId("drinks"));
    assertTrue(station.isEnabledForCategoryId("mains"));
    // The builder never sets a cutter, so this true value comes from the configuration's default.
    assertTrue(station.hasAutomaticPaperCutter());

    // the configuration is kept in the preferences, as a new station reading them sees it
    RealPrinterStation again = new RealPrinterStation(GsonLocalSetting.forClass(preferences,
        "station-1", new Gson(), PrinterStationConfiguration.class), "station-1");
    assertEquals("Kitchen", again.getName());
    assertTrue(again.isEnabled());
    assertFalse(again.isEnabledForCategoryId("drinks"));
  }
}
