/*
 * Checks RealPrinterStations, which keeps station UUIDs in a string-set preference and makes
 * stations through RealPrinterStationFactory, with each station's configuration stored through
 * Gson in the same SharedPreferences. It also checks HardwarePrinterRenameHandler, which moves
 * stations to a printer's new id when that printer connects. The station() helper commits a
 * configuration before the station is added. A fresh RealPrinterStations from stations() then
 * shows only what was read back from preferences.
 */
package com.squareup.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.settings.GsonLocalSettingFactory;
import com.squareup.settings.StringSetPreferenceAdapter;
import java.util.Collections;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.com.google.gson.Gson;

/** The printer stations kept on the device: what they print, on which printer. */
@RunWith(RobolectricTestRunner.class)
public class PrinterStationsTest {
  private final SharedPreferences preferences = RuntimeEnvironment.getApplication()
      .getSharedPreferences("stations-test", Context.MODE_PRIVATE);
  private final RxSharedPreferences rx = RxSharedPreferences.create(preferences);
  /**
   * The UUID set is stored through a Gson adapter under "printer-station-uuids" and starts out
   * empty.
   */
  private final Preference<Set<String>> uuids = rx.getObject("printer-station-uuids",
      Collections.<String>emptySet(), new StringSetPreferenceAdapter(new Gson()));
  /**
   * Auto numbering defaults to false, which is what isTicketAutoNumberingEnabled reports below.
   */
  private final Preference<Boolean> autoNumbering = rx.getBoolean("ticket-auto-numbering", false);

  @Test public void stationsAreKeptAndAnsweredByRoleAndPrinter() {
    PrinterStations stations = stations();
    stations.addNewPrinterStationByUuid(station(stations, "kitchen", "USB-Star-TSP143",
        PrinterStation.Role.TICKETS));
    stations.addNewPrinterStationByUuid(station(stations, "front", "BT-Star-SM-L200-AA",
        PrinterStation.Role.RECEIPTS));
    // A station without a printer is not enabled, whatever its roles.
    stations.addNewPrinterStationByUuid(station(stations, "bar", null,
        PrinterStation.Role.TICKETS, PrinterStation.Role.RECEIPTS));

    // This is a new instance that reads the UUIDs and configurations back from preferences. It
    // finds three stations, two of them enabled, because "bar" has no printer.
    PrinterStations reloaded = stations();
    assertEquals(3, reloaded.getAllStations().size());
    assertEquals(2, reloaded.getAllEnabledStations().size());
    // "bar" holds RECEIPTS too, but without a printer it is not counted, so only "front" answers.
    assertEquals(1, reloaded.getNumberOfEnabledStationsFor(PrinterStation.Role.RECEIPTS));
    assertEquals("front",
        reloaded.getEnabledStationsFor(PrinterStation.Role.RECEIPTS).get(0).getName());
    // This is true here, where the only enabled TICKETS station is "kitchen".
    assertTrue(reloaded.hasEnabledKitchenPrintingStations());
    assertFalse(reloaded.hasEnabledStationsForAnyRoleIn(PrinterStation.Role.STUBS));
    // Stations are matched by the selected printer id string, so a different id finds none.
    assertTrue(reloaded.hasEnabledStationsFor("USB-Star-TSP143"));
    assertFalse(reloaded.hasEnabledStationsFor("USB-Other-P1"));
    assertFalse(reloaded.isTicketAutoNumberingEnabled());
  }

  @Test public void aPrinterThatGainsAUniqueIdKeepsItsStations() {
    PrinterStations stations = stations();
    stations.addNewPrinterStationByUuid(station(stations, "kitchen", "USB-Star-TSP143",
        PrinterStation.Role.TICKETS));
    // Only the identity fields matter to the rename handler, so the print methods are stubs that
    // do nothing or return null.
    HardwarePrinter printer = new HardwarePrinter("Star", "TSP143", ConnectionType.USB, true, true,
        "SN-0042", new HardwarePrinter.PrinterInfo(576, 203)) {
      @Override public void performOpenCashDrawer() {
      }

      @Override public TextFormatter getTextFormatter() {
        return null;
      }

      @Override protected PrintJob.PrintAttempt performPrint(String content) {
        return null;
      }

      @Override protected PrintJob.PrintAttempt performPrint(android.graphics.Bitmap bitmap) {
        return null;
      }
    };

    // The station was committed with "USB-Star-TSP143", the id without a serial. On connect it is
    // moved to the printer's full id with "SN-0042" appended.
    new HardwarePrinterRenameHandler(stations).printerConnected(printer);

    // Reloading through stations() shows that the new id was committed to preferences, not only
    // changed in memory.
    PrinterStation kitchen = stations().getAllStations().get(0);
    assertEquals("USB-Star-TSP143-SN-0042", kitchen.getSelectedHardwarePrinterId());
    assertTrue(stations().hasEnabledStationsFor(printer.getId()));
  }

  /**
   * Each call makes a new factory over the same preferences, so stations built at different times
   * share their stored configurations.
   */
  private RealPrinterStationFactory stationFactory() {
    return new RealPrinterStationFactory(
        new GsonLocalSettingFactory<>(new Gson(), preferences, PrinterStationConfiguration.class));
  }

  private PrinterStations stations() {
    return new RealPrinterStations(stationFactory(), uuids, autoNumbering);
  }

  /**
   * Builds and commits one station. A null printerId is allowed and gives a station that is never
   * enabled, and roles are added one at a time.
   */
  private PrinterStation station(PrinterStations stations, String name, String printerId,
      PrinterStation.Role... roles) {
    PrinterStationConfiguration.Builder config = new PrinterStationConfiguration.Builder()
        .setName(name).setSelectedHardwarePrinterId(printerId);
    for (PrinterStation.Role role : roles) config.addRole(role);
    // The configuration is committed before the caller adds the station, so it is already stored
    // when the stations are reloaded.
    PrinterStation station = stationFactory().generate("uuid-" + name);
    station.commit(config.build());
    return station;
  }
}
