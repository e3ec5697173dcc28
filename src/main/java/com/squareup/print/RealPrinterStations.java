/*
 * Builds station objects on demand from the ids stored in a preference and caches them by id in
 * insertion order. getAllStations brings the cache in line with the stored ids, and every other
 * query filters its result. addNewPrinterStationByUuid writes into both the cache and the
 * preference. The auto-numbering flag is read straight from its own preference.
 */
package com.squareup.print;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.inject.Inject;
import com.f2prateek.rx.preferences2.Preference;

/**
 * The printer stations whose ids the preferences keep (each station's configuration is kept
 * under its own id, see {@link RealPrinterStationFactory}).
 */
public class RealPrinterStations implements PrinterStations {
  private final PrinterStationFactory stationFactory;
  private final Preference<Set<String>> stationUuids;
  private final Preference<Boolean> ticketAutoNumberingEnabled;
  /**
   * Cache of the stations built so far, keyed by id; only getAllStations and
   * addNewPrinterStationByUuid change it, both while holding the lock.
   */
  private final Map<String, PrinterStation> stations = new LinkedHashMap<>();

  @Inject public RealPrinterStations(PrinterStationFactory stationFactory,
      Preference<Set<String>> stationUuids, Preference<Boolean> ticketAutoNumberingEnabled) {
    this.stationFactory = stationFactory;
    this.stationUuids = stationUuids;
    this.ticketAutoNumberingEnabled = ticketAutoNumberingEnabled;
  }

  @Override public synchronized List<PrinterStation> getAllStations() {
    // Builds a station only for an id that is not cached yet, so an existing station object is
    // reused and keeps its identity.
    for (String uuid : stationUuids.get()) {
      if (!stations.containsKey(uuid)) stations.put(uuid, stationFactory.generate(uuid));
    }
    // Drops cached stations whose ids were removed from the preference. Example: stored ids {a, b}
    // with a, b and c cached leaves a and b.
    stations.keySet().retainAll(stationUuids.get());
    // Returns a copy, so callers may keep or change the list without touching the cache.
    return new ArrayList<>(stations.values());
  }

  @Override public List<PrinterStation> getAllEnabledStations() {
    List<PrinterStation> enabled = new ArrayList<>();
    // The filtering methods take no lock of their own; they rely on getAllStations returning a
    // private copy.
    for (PrinterStation station : getAllStations()) {
      if (station.isEnabled()) enabled.add(station);
    }
    return enabled;
  }

  @Override public List<PrinterStation> getEnabledStationsFor(PrinterStation.Role... roles) {
    List<PrinterStation> enabled = new ArrayList<>();
    for (PrinterStation station : getAllEnabledStations()) {
      if (station.hasAnyRoleIn(roles)) enabled.add(station);
    }
    return enabled;
  }

  @Override public List<PrinterStation> getEnabledExternalStationsFor(PrinterStation.Role role) {
    List<PrinterStation> external = new ArrayList<>();
    for (PrinterStation station : getEnabledStationsFor(role)) {
      if (!station.isInternal()) external.add(station);
    }
    return external;
  }

  @Override public int getNumberOfEnabledStationsFor(PrinterStation.Role role) {
    return getEnabledStationsFor(role).size();
  }

  @Override public boolean hasEnabledStationsForAnyRoleIn(PrinterStation.Role... roles) {
    return !getEnabledStationsFor(roles).isEmpty();
  }

  @Override public boolean hasEnabledStationsFor(String hardwarePrinterId) {
    for (PrinterStation station : getAllEnabledStations()) {
      // Matches the selected printer id with equals against the given id, for enabled stations
      // only.
      if (station.getSelectedHardwarePrinterId().equals(hardwarePrinterId)) return true;
    }
    return false;
  }

  @Override public boolean hasEnabledKitchenPrintingStations() {
    return hasEnabledStationsForAnyRoleIn(PrinterStation.Role.TICKETS, PrinterStation.Role.STUBS);
  }

  @Override public boolean isTicketAutoNumberingEnabled() {
    return ticketAutoNumberingEnabled.get();
  }

  @Override public synchronized void addNewPrinterStationByUuid(PrinterStation station) {
    // Caches the station even when its id is already stored, replacing the earlier object for that
    // id.
    stations.put(station.getId(), station);
    // Copies into a new set so the set read from the preference is not changed in place, and
    // writes back only when the id is new.
    Set<String> uuids = new LinkedHashSet<>(stationUuids.get());
    if (uuids.add(station.getId())) stationUuids.set(Collections.unmodifiableSet(uuids));
  }
}
