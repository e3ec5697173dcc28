/*
 * Checks how the reader oracle merges its sources per reader address into the published list of
 * reader states. start() wires a real hub, firmware update dispatcher and stored-reader store over
 * proxy dependencies, with the oracle on a TestScheduler. It then records every emitted list.
 * Tests seed saved readers before start(), then attach readers to the hub, send pairing events or
 * send firmware update events. After each step settle() advances virtual time so the oracle's
 * scheduled work runs, and stateOf() reads the newest list.
 */
package com.squareup.ui.settings.paymentdevices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.cardreader.BranRemoteCardReader;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderContext;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.FirmwareUpdater.AssetDescriptor;
import com.squareup.cardreader.SavedCardReader;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.cardreader.dipper.FirmwareUpdateDispatcher;
import com.squareup.cardreader.lcr.CrsFirmwareUpdateResult;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.dipper.events.DipperEvent;
import com.squareup.internet.InternetState;
import com.squareup.log.OhSnapLogger;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.ReaderSessionIds;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.tarkin.Asset;
import com.squareup.settings.LocalSetting;
import com.squareup.thread.MainThreadModule;
import com.squareup.ui.settings.paymentdevices.pairing.CardReaderMessages;
import com.squareup.util.Clock;
import com.squareup.util.Res;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.schedulers.TestScheduler;

/**
 * The oracle merges, per reader address, the saved readers, the readers being paired, the readers
 * attached to the hub and the states firmware updates force, into the list the settings show.
 */
@RunWith(RobolectricTestRunner.class)
public class CardReaderOracleTest {
  /**
   * Virtual time: work the oracle schedules here runs only when settle() advances it.
   */
  private final TestScheduler scheduler = new TestScheduler();
  private final CardReaderHub hub = new CardReaderHub();
  /**
   * Must be filled before start(). Each get on the store proxy returns a fresh copy of this map.
   */
  private final Map<String, SavedCardReader> saved = new LinkedHashMap<>();
  /**
   * Every list of states the oracle publishes, in order; assertions look only at the last one.
   */
  private final List<Collection<ReaderState>> emitted = new ArrayList<>();
  private FirmwareUpdateDispatcher dispatcher;
  private CardReaderOracle oracle;

  /**
   * Dependencies are built in the order their constructors need them: listeners and clock, then
   * the logger, then the dispatcher and the oracle. initialize() runs before subscribing, and a
   * final settle() delivers the first list.
   */
  private void start() {
    CardReaderListeners listeners = proxy(CardReaderListeners.class, (name, args) ->
        name.equals("dipperEvents") ? rx.Observable.<DipperEvent>never() : null);
    OhSnapLogger ohSnap = proxy(OhSnapLogger.class, (name, args) -> null);
    // Every clock reading is 1000.
    Clock clock = proxy(Clock.class, (name, args) -> 1000L);
    ReaderEventLogger logger = new ReaderEventLogger(
        proxy(com.squareup.analytics.Analytics.class, (name, args) -> null), ohSnap, hub,
        new ReaderSessionIds(() -> "s"), clock, null, listeners, null, null, null, null);
    // The dispatcher's remaining collaborators are stubs: a no-op runnable, a request handler
    // returning null, and the fixed id "id".
    dispatcher = new FirmwareUpdateDispatcher(() -> { }, hub, request -> null,
        MainThreadModule.INSTANCE.provideAndroidMainThread(), ohSnap, logger, () -> "id",
        listeners);
    LocalSetting<Map<String, SavedCardReader>> store = proxy(LocalSetting.class,
        (name, args) -> name.equals("get") ? new LinkedHashMap<>(saved) : null);
    StoredCardReaders storedReaders = new StoredCardReaders(
        new CardReaderMessages(new Res.RealRes(RuntimeEnvironment.getApplication().getResources())),
        store);
    ConnectivityMonitor connectivity = proxy(ConnectivityMonitor.class, (name, args) ->
        name.equals("internetState") ? io.reactivex.Observable.just(InternetState.CONNECTED) : null);
    // A remote reader with id 9 at address "X2". The tests look up other addresses only.
    BranRemoteCardReader notDocked = new BranRemoteCardReader(null,
        new CardReaderInfo(new CardReaderId(9), CardReaderInfo.ConnectionType.BLE, "X2", "X2"),
        new CardReaderId(9));
    oracle = new CardReaderOracle(hub, dispatcher, connectivity, notDocked, storedReaders,
        listeners, clock, scheduler);
    oracle.initialize();
    oracle.readerStates().subscribe(emitted::add);
    settle();
  }

  private void settle() {
    // Runs every action due within one second of virtual time.
    scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
  }

  /**
   * Returns null when the address is missing from the newest list. Tests use that null to show a
   * reader was dropped. start() must have produced at least one emission first.
   */
  private ReaderState stateOf(String address) {
    for (ReaderState state : emitted.get(emitted.size() - 1)) {
      if (state.cardReaderAddress.equals(address)) return state;
    }
    return null;
  }

  /**
   * Each attached reader gets id 1, so a test attaches at most one. The info gets reader type R12
   * before the hub hears of it. The reader proxy answers only getId and getCardReaderInfo.
   */
  private CardReaderInfo attach(String address) {
    CardReaderId id = new CardReaderId(1);
    CardReaderInfo info =
        new CardReaderInfo(id, CardReaderInfo.ConnectionType.BLE, address, "Reader");
    info.setReaderType(CardData.ReaderType.R12);
    CardReader reader = proxy(CardReader.class, (name, args) ->
        name.equals("getId") ? id : name.equals("getCardReaderInfo") ? info : null);
    hub.addCardReader(new CardReaderContext(id, reader, info, null, null));
    settle();
    return info;
  }

  @Test public void aSavedReaderKeepsItsNameAndSlotOnceItAttaches() {
    saved.put("AA:BB", new SavedCardReader.Builder().macAddress("AA:BB").name("Front desk")
        .serialNumberLast4("4D2A").build());
    start();
    // Before any reader attaches, the saved entry alone shows as a disconnected BLE reader.
    assertEquals(ReaderState.Type.READER_BLE_DISCONNECTED, stateOf("AA:BB").type);
    assertEquals(ReaderState.Level.READER_DISCONNECTED, stateOf("AA:BB").type.level);

    CardReaderInfo info = attach("AA:BB");

    ReaderState attached = stateOf("AA:BB");
    // Once the hub has a reader at the same address, the two merge. The state moves to
    // establishing a session, keeps the saved name, carries the hub's info, and the list still
    // holds a single entry.
    assertEquals(ReaderState.Type.READER_SS_ESTABLISHING_SESSION, attached.type);
    assertEquals("Front desk", attached.name);
    assertEquals(info, attached.cardReaderInfo);
    assertEquals(1, emitted.get(emitted.size() - 1).size());
  }

  @Test public void aReaderBeingPairedShowsUntilThePairingFails() {
    start();
    // The connection answers its address and name. Every other method answers 2.
    WirelessConnection connection = proxy(WirelessConnection.class, (name, args) ->
        name.equals("getAddress") ? "CC:DD" : name.equals("getName") ? "Reader 7F3C" : 2);
    oracle.getPairingEventListener().startedPairing(CardData.ReaderType.R12, connection);
    settle();
    assertEquals(ReaderState.Type.READER_STILL_BLE_PAIRING, stateOf("CC:DD").type);
    // The last four come from the pairing name: "Reader 7F3C" gives "7F3C".
    assertEquals("7F3C", stateOf("CC:DD").serialNumberLast4);

    oracle.getPairingEventListener().failedPairing("CC:DD");
    settle();
    // A failed pairing removes the address from the list entirely.
    assertNull(stateOf("CC:DD"));
  }

  @Test public void aBlockingFirmwareUpdateOverridesTheReadersState() {
    start();
    CardReaderInfo info = attach("AA:BB");
    // A single-asset update, which the next assertion expects to be shown as blocking.
    List<AssetDescriptor> assets =
        Collections.singletonList(new AssetDescriptor(true, Asset.Reboot.NO, 10));
    dispatcher.onFirmwareUpdateStarted(info, assets);
    settle();
    assertEquals(ReaderState.Type.READER_APPLYING_BLOCKING_FWUP_BUNDLE, stateOf("AA:BB").type);

    dispatcher.onFirmwareUpdateProgress(info, assets.get(0), 40);
    settle();
    // Progress events turn the entry into the ForFwupProgress subtype.
    assertTrue(stateOf("AA:BB") instanceof ReaderState.ForFwupProgress);

    // Uses the first result constant as the error. Only that value is exercised here.
    dispatcher.onFirmwareUpdateError(info, CrsFirmwareUpdateResult.values()[0]);
    settle();
    assertEquals(ReaderState.Type.READER_FWUP_ERROR, stateOf("AA:BB").type);

    hub.removeCardReader(hub.getCardReader(info.getCardReaderId()));
    settle();
    // Removing the reader from the hub drops the address, even though its last state was a
    // firmware error.
    assertNull(stateOf("AA:BB"));
  }

  /**
   * Answers a proxied call from its method name and arguments.
   */
  interface Answer {
    Object answer(String method, Object[] args);
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, Answer answer) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          if (method.getName().equals("hashCode")) return System.identityHashCode(p);
          if (method.getName().equals("equals")) return p == args[0];
          Object result = answer.answer(method.getName(), args);
          if (result == null && method.getReturnType() == boolean.class) return false;
          return result;
        });
  }
}
