/*
 * Keeps the saved card readers in a map keyed by MAC address, held in a BehaviorRelay that starts
 * from a local setting, and writes every map the relay emits back to that setting. Each mutating
 * method reads the relay's current map, changes at most one entry, and pushes the same map back
 * through the relay. That push both notifies subscribers of savedCardReaders() and persists the
 * map. Entries are built with SavedCardReader's Builder for new readers and with buildUpon for
 * existing ones. The update methods return without emitting when the MAC address has no saved
 * entry.
 */
package com.squareup.ui.settings.paymentdevices;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.SavedCardReader;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.protos.client.bills.CardData;
import com.squareup.settings.LocalSetting;
import com.squareup.ui.settings.paymentdevices.pairing.CardReaderMessages;
import com.squareup.ui.settings.paymentdevices.pairing.LastFourDigits;
import com.squareup.util.Objects;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;

/**
 * Handles persistent storage and representation of card readers that have been saved.
 *
 * Every change to the saved card readers is pushed through the relay and written back to the
 * local setting.
 */
public class StoredCardReaders {
  private final CardReaderMessages cardReaderMessages;
  /**
   * As a BehaviorRelay it keeps the last map pushed and replays it to each new subscriber, so
   * getValue and late subscribers see the latest state.
   */
  private final BehaviorRelay<Map<String, SavedCardReader>> savedCardReaderRelay;

  @Inject
  public StoredCardReaders(final CardReaderMessages cardReaderMessages,
      final LocalSetting<Map<String, SavedCardReader>> savedCardReaderStore) {
    this.cardReaderMessages = cardReaderMessages;
    this.savedCardReaderRelay =
        BehaviorRelay.create(savedCardReaderStore.get(new LinkedHashMap<String, SavedCardReader>()));
    // A BehaviorRelay emits its current value on subscribe, so this writes the starting map back
    // to the setting once and then again after every call() below. The subscription is never
    // unsubscribed.
    savedCardReaderRelay.subscribe(new Action1<Map<String, SavedCardReader>>() {
      @Override public void call(Map<String, SavedCardReader> savedCardReaders) {
        savedCardReaderStore.set(savedCardReaders);
      }
    });
  }

  /**
   * Returns the map held by the relay, which the methods below change in place, so a caller
   * holding it sees their later edits.
   */
  public Map<String, SavedCardReader> getSavedCardReaders() {
    return savedCardReaderRelay.getValue();
  }

  /**
   * Typed as an Observable so callers can subscribe but cannot push values; a new subscriber first
   * receives the current map.
   */
  Observable<Map<String, SavedCardReader>> savedCardReaders() {
    return this.savedCardReaderRelay;
  }

  /**
   * Records a wireless connection under its address, with the default R12 name and the last digits
   * taken from the connection's name. A reader already saved under that address is left untouched,
   * so its nickname and other fields survive.
   */
  void addOrUpdateStoredWirelessReader(WirelessConnection unpairedConnection) {
    // Connection type 1 is Bluetooth Classic.
    boolean isBluetoothClassic = unpairedConnection.getType() == 1;
    String name = cardReaderMessages.getDefaultCardReaderName(CardData.ReaderType.R12);
    String serialNumberLastFour = LastFourDigits.getLastDigitsAsSerialNumber(unpairedConnection.getName());
    String macAddress = unpairedConnection.getAddress();

    // Don't modify the readers if we've already stored this one.
    SavedCardReader existingCardReader = savedCardReaderRelay.getValue().get(macAddress);
    if (existingCardReader != null) {
      return;
    }

    SavedCardReader savedCardReader = new SavedCardReader.Builder()
        .name(name)
        .serialNumberLast4(serialNumberLastFour)
        .macAddress(macAddress)
        .isBluetoothClassic(isBluetoothClassic)
        .build();

    // The current map is changed in place and then pushed through the relay, which notifies
    // subscribers and triggers the write to the setting.
    Map<String, SavedCardReader> newCardReaders = savedCardReaderRelay.getValue();
    newCardReaders.put(macAddress, savedCardReader);
    savedCardReaderRelay.call(newCardReaders);
  }

  /**
   * Stamps the last successful connection time on an existing entry. An unknown MAC address is
   * ignored and nothing is emitted.
   */
  void updateLastConnectionSuccess(String macAddress, long utcMillis) {
    SavedCardReader current = savedCardReaderRelay.getValue().get(macAddress);
    if (current == null) {
      return;
    }
    SavedCardReader updated = current.buildUpon()
        .lastConnectionSuccessUtcMillis(utcMillis)
        .build();
    Map<String, SavedCardReader> newCardReaders = savedCardReaderRelay.getValue();
    newCardReaders.put(macAddress, updated);
    savedCardReaderRelay.call(newCardReaders);
  }

  void updateFirmwareVersionIfDifferent(String macAddress, String firmwareVersion) {
    SavedCardReader current = savedCardReaderRelay.getValue().get(macAddress);
    if (current == null) {
      return;
    }
    // Emits only when a non-null version differs from the stored one. With "1.0" stored, an
    // incoming "1.0" or null does nothing, while "1.1" replaces it and is persisted.
    if (!Objects.eq(current.firmwareVersion, firmwareVersion) && firmwareVersion != null) {
      SavedCardReader updated = current.buildUpon()
          .firmwareVersion(firmwareVersion)
          .build();
      Map<String, SavedCardReader> newCardReaders = savedCardReaderRelay.getValue();
      newCardReaders.put(macAddress, updated);
      savedCardReaderRelay.call(newCardReaders);
    }
  }

  void updateHardwareSerialNumberIfNull(String macAddress, String hardwareSerialNumber) {
    SavedCardReader current = savedCardReaderRelay.getValue().get(macAddress);
    if (current == null) {
      return;
    }

    // Only fills a serial number that was never recorded. Once one is set, later calls leave it as
    // is, even when they pass a different value.
    if (current.hardwareSerialNumber == null) {
      SavedCardReader updated = current.buildUpon()
          .hardwareSerialNumber(hardwareSerialNumber)
          .build();
      Map<String, SavedCardReader> newCardReaders = savedCardReaderRelay.getValue();
      newCardReaders.put(macAddress, updated);
      savedCardReaderRelay.call(newCardReaders);
    }
  }

  /**
   * Saves or refreshes a connected reader under its MAC address. It throws
   * IllegalArgumentException when the address is null, and the message ties that case to audio
   * readers.
   */
  void addOrUpdateStoredReader(CardReaderInfo cardReader) {
    // Both lookups prefer the saved entry, so re-saving a known reader keeps its stored nickname
    // and last four digits. Only a new reader gets the default name and the digits taken from its
    // reader name.
    String name = lookupNickname(cardReader.getAddress(), cardReader.getReaderType());
    String serialNumberLast4 = lookupSerialNumberLast4(cardReader);
    String macAddress = cardReader.getAddress();
    String hardwareSerialNumber = cardReader.getHardwareSerialNumber();

    if (macAddress == null) {
      throw new IllegalArgumentException("Can't store a connected audio reader");
    }

    SavedCardReader existingCardReader = savedCardReaderRelay.getValue().get(macAddress);
    SavedCardReader.Builder savedCardReaderBuilder;
    // Starting from buildUpon on the existing entry keeps the fields this method does not set,
    // such as the last connection success time.
    if (existingCardReader != null) {
      savedCardReaderBuilder = existingCardReader.buildUpon();
    }
    else {
      savedCardReaderBuilder = new SavedCardReader.Builder();
      savedCardReaderBuilder.macAddress(macAddress);
    }

    // A null firmware version from the reader leaves the saved one in place. The hardware serial
    // number below, by contrast, is set from the reader on every call.
    if (cardReader.getFirmwareVersion() != null) {
      savedCardReaderBuilder.firmwareVersion(cardReader.getFirmwareVersion());
    }

    // isBluetoothClassic is set to false here, even for an entry first stored as Bluetooth Classic
    // by addOrUpdateStoredWirelessReader.
    SavedCardReader savedCardReader = savedCardReaderBuilder
        .name(name)
        .serialNumberLast4(serialNumberLast4)
        .isBluetoothClassic(false)
        .hardwareSerialNumber(hardwareSerialNumber)
        .build();

    Map<String, SavedCardReader> newCardReaders = savedCardReaderRelay.getValue();
    newCardReaders.put(macAddress, savedCardReader);

    savedCardReaderRelay.call(newCardReaders);
  }

  /**
   * Renames a saved reader and returns whether anything changed. An unknown address throws
   * IllegalArgumentException. An equal name returns false without emitting, so subscribers and
   * storage get no update.
   */
  boolean updateStoredReaderName(String address, String name) {
    Map<String, SavedCardReader> newCardReaders = savedCardReaderRelay.getValue();
    if (!newCardReaders.containsKey(address)) {
      throw new IllegalArgumentException("Cannot find a SavedCardReader with address "
          + address);
    }

    SavedCardReader existingSavedCardReader = savedCardReaderRelay.getValue().get(address);

    if (Objects.eq(existingSavedCardReader.name, name)) {
      return false;
    }

    SavedCardReader updatedSavedCardReader = existingSavedCardReader.buildUpon()
        .name(name)
        .build();

    newCardReaders.put(address, updatedSavedCardReader);
    savedCardReaderRelay.call(newCardReaders);
    return true;
  }

  /**
   * The map is pushed even when the address was not saved, so subscribers and the setting receive
   * an emission either way.
   */
  void removeStoredReader(String macAddress) {
    Map<String, SavedCardReader> newCardReaders = savedCardReaderRelay.getValue();
    newCardReaders.remove(macAddress);
    savedCardReaderRelay.call(newCardReaders);
  }

  /**
   * Looks up a card reader name based on the connected card reader. If the nickname cannot be
   * retrieved from storage, it falls back to using a default name.
   */
  public String lookupNickname(String macAddress, CardData.ReaderType readerType) {
    SavedCardReader savedCardReader = savedCardReaderRelay.getValue().get(macAddress);
    return savedCardReader != null
        ? savedCardReader.name
        : cardReaderMessages.getDefaultCardReaderName(readerType);
  }

  /**
   * Uses the stored last four when the reader's address has a saved entry. Otherwise it derives
   * them from the reader's name.
   */
  private String lookupSerialNumberLast4(CardReaderInfo cardReader) {
    SavedCardReader savedCardReader = savedCardReaderRelay.getValue().get(cardReader.getAddress());
    return savedCardReader != null
        ? savedCardReader.serialNumberLast4
        : LastFourDigits.getLastDigitsAsSerialNumber(cardReader.getReaderName());
  }

  /**
   * Returns null when no entry is saved for the address; otherwise it returns the entry's recorded
   * success time.
   */
  private Long lookupLastConnectionSuccessUtcMillis(String macAddress) {
    SavedCardReader savedCardReader = savedCardReaderRelay.getValue().get(macAddress);
    if (savedCardReader == null) {
      return null;
    }
    return savedCardReader.lastConnectionSuccessUtcMillis;
  }
}
