/*
 * Checks that RealBleAutoConnector starts automatic BLE connections for stored readers only once
 * the libraries are loaded and Bluetooth is on. A fake stands behind each gate: a Bluetooth
 * utility that reads bluetoothOn, and a loader that reads librariesLoaded and keeps the listener
 * it is given. Stored readers are backed by the saved map, and a factory records forBleAutoConnect
 * and answers hasCardReaderWithAddress from present. The test opens the gates one by one and then
 * expects only the stored BLE reader that isn't already present to be connected.
 */
package com.squareup.cardreader.ble;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import com.squareup.cardreader.CardReaderContext;
import com.squareup.cardreader.CardReaderContextParent;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.SavedCardReader;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.cardreader.squid.common.SpeCardReaderModule;
import com.squareup.settings.LocalSetting;
import com.squareup.ui.settings.paymentdevices.StoredCardReaders;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealBleAutoConnectorTest {
  /**
   * Addresses handed to forBleAutoConnect, in call order.
   */
  private final List<String> autoConnected = new ArrayList<>();
  /**
   * Addresses the factory reports as already having a reader.
   */
  private final Set<String> present = new HashSet<>();
  /**
   * Insertion order fixes the order in which the connector sees the saved readers.
   */
  private final Map<String, SavedCardReader> saved = new LinkedHashMap<>();
  private boolean bluetoothOn;
  private boolean librariesLoaded;
  /**
   * Captured from addLibraryLoadedListener so the test can announce the load itself.
   */
  private LibraryLoader.LibraryLoaderListener libraryListener;
  private BluetoothStatusReceiver statusReceiver;
  private RealBleAutoConnector connector;

  @Before public void setUp() {
    SpeCardReaderModule.NoOpBluetoothUtils bluetooth = new SpeCardReaderModule.NoOpBluetoothUtils() {
      @Override public boolean supportsBle() {
        return true;
      }

      @Override public boolean isEnabled() {
        return bluetoothOn;
      }

      @Override public BluetoothDevice getDevice(String address) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
      }
    };
    CardReaderFactory factory = new RecordingFactory();
    // No listeners are given; the test calls onBluetoothEnabled on the connector directly instead
    // of broadcasting a state change.
    statusReceiver = new BluetoothStatusReceiver(factory, null, bluetooth);
    // 01 is a BLE reader not yet present, 02 is Bluetooth Classic, and 03 is BLE but already
    // present.
    saved.put("AA:BB:CC:DD:EE:01", reader("AA:BB:CC:DD:EE:01", false));
    saved.put("AA:BB:CC:DD:EE:02", reader("AA:BB:CC:DD:EE:02", true));
    saved.put("AA:BB:CC:DD:EE:03", reader("AA:BB:CC:DD:EE:03", false));
    present.add("AA:BB:CC:DD:EE:03");
    StoredCardReaders stored = new StoredCardReaders(null, new MapSetting());
    connector = new RealBleAutoConnector(null, null, new BleBondingBroadcastReceiver(), bluetooth,
        statusReceiver, factory, null, null, null, new Loader(), stored);
  }

  @Test public void savedBleReadersConnectOnceBluetoothAndLibrariesAreReady() {
    // Neither gate is open yet, so nothing connects.
    connector.initialize();
    assertEquals(Collections.emptyList(), autoConnected);

    librariesLoaded = true;
    // librariesLoaded is set first because the loader's isLoaded reads it.
    libraryListener.onLibrariesLoaded();
    // Bluetooth is still off.
    assertEquals(Collections.emptyList(), autoConnected);

    bluetoothOn = true;
    // Same order here: the fake's isEnabled reads bluetoothOn.
    connector.onBluetoothEnabled();
    // The Bluetooth Classic reader and the one already connected are left alone.
    assertEquals(Arrays.asList("AA:BB:CC:DD:EE:01"), autoConnected);
  }

  private static SavedCardReader reader(String mac, boolean classic) {
    return new SavedCardReader.Builder().macAddress(mac).name("Reader " + mac)
        .isBluetoothClassic(classic).build();
  }

  private final class MapSetting implements LocalSetting<Map<String, SavedCardReader>> {
    @Override public Map<String, SavedCardReader> get() {
      return saved;
    }

    @Override public Map<String, SavedCardReader> get(Map<String, SavedCardReader> defaultValue) {
      return saved;
    }

    /**
     * set and remove are ignored, so saved stays as setUp built it.
     */
    @Override public void set(Map<String, SavedCardReader> value) {
    }

    @Override public void remove() {
    }
  }

  private final class Loader implements LibraryLoader {
    @Override public void load() {
    }

    @Override public boolean isLoaded() {
      return librariesLoaded;
    }

    @Override public boolean hasLoadError() {
      return false;
    }

    @Override public void addLibraryLoadedListener(LibraryLoaderListener listener) {
      libraryListener = listener;
    }

    @Override public void removeLibraryLoadedListener(LibraryLoaderListener listener) {
      // Only the listener that was registered clears the slot.
      if (libraryListener == listener) libraryListener = null;
    }
  }

  /**
   * Only forBleAutoConnect records; the methods that build contexts throw AssertionError, so any
   * direct creation fails the test.
   */
  private final class RecordingFactory implements CardReaderFactory {
    @Override public void initialize(CardReaderContextParent parentComponent) {
    }

    @Override public boolean hasCardReaderWithAddress(String address) {
      return present.contains(address);
    }

    @Override public CardReaderContext forT2() {
      throw new AssertionError();
    }

    @Override public CardReaderContext forX2() {
      throw new AssertionError();
    }

    @Override public CardReaderContext forAudio() {
      throw new AssertionError();
    }

    @Override public CardReaderContext forBle(WirelessConnection connection) {
      throw new AssertionError();
    }

    @Override public void forBleAutoConnect(WirelessConnection connection) {
      autoConnected.add(connection.getAddress());
    }

    @Override public void destroyAllReaders() {
    }

    @Override public void destroyAllBluetoothReaders() {
    }

    @Override public void destroy(CardReaderId cardReaderId) {
    }

    @Override public void destroyWirelessAutoConnect(String address) {
    }
  }
}
