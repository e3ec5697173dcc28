/*
 * Builds an immutable pairing event for the READER event stream and sends it to analytics and the
 * OhSnap log. Callers start from eventBuilder or a new Builder and fill fields from a
 * CardReaderInfo or a WirelessConnection, plus an optional error and pairing flag. They then call
 * build, or pass the builder to logAnalyticsAndOhSnap. The builder's public fields are copied once
 * into final fields, so later builder changes don't reach an event already built. toString and
 * logOhSnap both allow null fields, because any builder step may be skipped or given null.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.ReaderEventName;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.dipper.events.BleErrorType;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.log.OhSnapLogger;
import com.squareup.protos.client.bills.CardData;
import com.squareup.util.Strings;

import java.util.ArrayList;
import java.util.List;

import shadow.timber.log.Timber;

public class PairingEvent extends EventStreamEvent {

  /**
   * Mutable holder whose setters return this for chaining. Every setter that takes an object
   * ignores null and keeps the earlier value.
   */
  public static class Builder {

    public String name;
    public String hardwareSerialNumberLast4;
    public String macAddress;
    public boolean lookingToPair;
    public String error;
    public CardReaderInfo.ConnectionType connectionType;
    public String firmwareVersion;

    public CardData.ReaderType readerType;

    /**
     * readerEventName(null) changes nothing, so name stays null until a later call passes a
     * non-null event name.
     */
    public Builder() {
      readerEventName(null);
      lookingToPair(false);
    }

    public Builder readerEventName(ReaderEventName eventName) {
      if (eventName != null) {
        name = eventName.value;
      }
      return this;
    }

    /**
     * forWirelessConnection writes the same serial, address, connection type and reader type
     * fields, so whichever of the two runs last wins. Only this method sets firmwareVersion.
     */
    public Builder forCardReaderInfo(CardReaderInfo cardReaderInfo) {
      if (cardReaderInfo != null) {
        this.hardwareSerialNumberLast4 =
            LastFourDigits.getLastDigitsAsSerialNumber(cardReaderInfo.getReaderName());
        this.firmwareVersion = cardReaderInfo.getFirmwareVersion();
        this.macAddress = cardReaderInfo.getAddress();
        this.connectionType = cardReaderInfo.getConnectionType();

        this.readerType = cardReaderInfo.getReaderType();
      }
      return this;
    }

    public Builder forWirelessConnection(WirelessConnection wirelessConnection) {
      if (wirelessConnection != null) {
        this.hardwareSerialNumberLast4 =
            LastFourDigits.getLastDigitsAsSerialNumber(wirelessConnection.getName());
        this.macAddress = wirelessConnection.getAddress();

        // Connection types 2 and 3 are both reported as a BLE R12 reader.
        switch (wirelessConnection.getType()) {
          case 2:
            this.connectionType = CardReaderInfo.ConnectionType.BLE;
            this.readerType = CardData.ReaderType.R12;
            break;
          case 3:
            this.connectionType = CardReaderInfo.ConnectionType.BLE;
            this.readerType = CardData.ReaderType.R12;
            break;
          // Any other type, for example 1, records UNKNOWN for both the connection type and the
          // reader type, and logs the raw value at debug level.
          default:
            this.connectionType = CardReaderInfo.ConnectionType.UNKNOWN;
            this.readerType = CardData.ReaderType.UNKNOWN;
            Timber.d("Unknown BluetoothDevice type: %s", wirelessConnection.getType());
        }
      }
      return this;
    }

    public Builder lookingToPair(boolean lookingToPair) {
      this.lookingToPair = lookingToPair;
      return this;
    }

    public Builder errorType(BleErrorType errorType) {
      if (errorType != null) {
        this.error = errorToString(errorType);
      }
      return this;
    }

    /**
     * Each listed BleErrorType maps to a fixed message. A constant with no case here throws
     * AssertionError instead of returning, so any new enum constant needs its own case.
     */
    private static String errorToString(BleErrorType errorType) {
      switch (errorType) {
        case OLD_SERVICE_CACHED:
          return "Old services cached";
        case SERVICE_VERSION_INCOMPATIBLE:
          return "Service version incompatible; Application update required.";
        case TIMEOUT:
          return "Device timeout while trying to connect to reader";
        case TOO_MANY_RECONNECT_ATTEMPTS:
          return "Too many reconnection attempts";
        case UNABLE_TO_CREATE_BOND:
          return "Failed to bond";
        case UNKNOWN_ERROR_TYPE:
          return "Unknown error";
        default:
          throw new AssertionError("Unknown error type unexpected! " + errorType);
      }
    }

    public PairingEvent build() {
      return new PairingEvent(this);
    }
  }

  public final String name;
  public final String hardwareSerialNumberLast4;
  public final String macAddress;
  public final boolean lookingToPair;
  public final String error;
  public final CardReaderInfo.ConnectionType connectionType;
  public final String firmwareVersion;
  public final CardData.ReaderType readerType;

  /**
   * The one event name is passed to the superclass together with the READER stream, and is also
   * kept in the public name field.
   */
  public PairingEvent(Builder builder) {
    super(EventStream.Name.READER, builder.name);
    name = builder.name;
    readerType = builder.readerType;
    lookingToPair = builder.lookingToPair;
    hardwareSerialNumberLast4 = builder.hardwareSerialNumberLast4;
    firmwareVersion = builder.firmwareVersion;
    macAddress = builder.macAddress;
    connectionType = builder.connectionType;
    error = builder.error;
  }

  /**
   * Null reader or connection types print as UNKNOWN, so an event with both unset starts with
   * "UNKNOWN UNKNOWN ". A null error is left out together with its "; ". A null name, serial or
   * address prints as "null" through string concatenation.
   */
  @Override public String toString() {
    String errorString = error == null ? "" : error + "; ";
    String readerName = readerType == null ? "UNKNOWN" : readerType.toString();
    String connectionTypeName = connectionType == null ? "UNKNOWN" : connectionType.toString();

    return readerName + " " + connectionTypeName + " " + EventStream.Name.READER + ": " + name + "; " +
        errorString + hardwareSerialNumberLast4 + ", " +
        macAddress;
  }

  public static Builder eventBuilder(ReaderEventName readerEventName) {
    return new Builder().readerEventName(readerEventName);
  }

  /**
   * Keeps only the non-null values of name, error, address and serial, in that order, and joins
   * them with "; ". With only the error null, three entries remain.
   */
  public static void logOhSnap(PairingEvent pairingEvent, OhSnapLogger ohSnapLogger) {
    List<String> involved = new ArrayList<>();
    for (Object field : new Object[] {
        pairingEvent.name,
        pairingEvent.error,
        pairingEvent.macAddress,
        pairingEvent.hardwareSerialNumberLast4
    }) {
      if (field != null) {
        involved.add(field.toString());
      }
    }
    ohSnapLogger.log(OhSnapLogger.EventType.BLE, Strings.join(involved.toArray(), "; "));
  }

  public static void logAnalytics(PairingEvent pairingEvent, Analytics analytics) {
    Timber.d("To EventStream: %s", pairingEvent);
    analytics.logEvent(pairingEvent);
  }

  /**
   * Builds a single event and passes that same instance to analytics first, then to the OhSnap
   * log.
   */
  public static void logAnalyticsAndOhSnap(Builder builder, Analytics analytics,
      OhSnapLogger ohSnapLogger) {
    PairingEvent pairingEvent = builder.build();
    logAnalytics(pairingEvent, analytics);
    logOhSnap(pairingEvent, ohSnapLogger);
  }
}
