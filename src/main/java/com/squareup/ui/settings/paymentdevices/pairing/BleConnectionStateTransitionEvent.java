/*
 * Builds an immutable analytics event describing one step of a BLE card reader connection, tagged
 * for the READER event stream. Callers chain Builder setters for whatever they know, and build()
 * hands the builder to the constructor, which copies each field once. The reader event name is
 * both stored and passed to the superclass. Some values are converted on the way: an event name or
 * reconnect reason becomes a string, a statistics object becomes five RSSI numbers, and a
 * CardReaderId becomes its integer. Fields never set stay null, apart from
 * secondsSinceLastLCRCommunication, which stays 0.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import com.squareup.analytics.ReaderEventName;
import com.squareup.analytics.event.v1.StatusEvent;
import com.squareup.cardreader.CardReaderBatteryInfo;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.ble.BleBackendListenerV2;
import com.squareup.cardreader.ble.BleConnectType;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.log.RssiLoggingHelper;
import com.squareup.ui.settings.paymentdevices.ReaderState;

/**
 * Event-stream event reporting information related to a BLE connection with a card reader.
 */
public class BleConnectionStateTransitionEvent extends EventStreamEvent {
  public final String readerEventName;
  public final String readerName;
  public final String macAddress;
  public final Integer cardReaderId;
  public final String currentBleState;
  public final String previousBleState;
  public final String receivedBleAction;
  public final String unlocalizedDescription;
  public final Integer rssiMin;
  public final Integer rssiMax;
  public final Double rssiMean;
  public final Double rssiVariance;
  public final Double rssiStdDev;
  public final String rssiSamples;
  public final String hoursMinutesAndSecondsSinceLastLCRCommunicationString;
  /**
   * A primitive long, unlike the other timing fields, so an event built without it reports 0
   * rather than null. The formatted string above is set by a separate call and is not checked
   * against this value.
   */
  public final long secondsSinceLastLCRCommunication;
  public final Long secondsSinceLastSuccessfulConnection;
  public final Long secondsSinceLastConnectionAttempt;
  public final ReaderState.Type readerState;
  public final CardReaderBatteryInfo batteryInfo;
  public final CardReaderInfo.BleConnectionRate bleRate;
  public final String firmwareVersion;
  public final String hardwareSerialNumber;
  public final BleConnectType bleConnectType;
  /**
   * Filled from bondedDevicesCount(int) exactly as passed; nothing in this class subtracts the
   * current device.
   */
  public final Integer bondedDevicesCountExcludingCurrent;
  public final Integer connectedDevicesCountExcludingCurrent;
  public final StatusEvent.InternetConnection internetConnection;
  public final String additionalContext;
  public final Integer connectionAttemptNumber;
  public final Integer disconnectStatus;
  public final String connectionError;
  /**
   * These Booleans are boxed. Null means the setter was never called, because the setters take
   * primitives and so always store true or false.
   */
  public final Boolean disconnectRequestedBeforeDisconnection;
  public final Boolean errorBeforeConnection;
  public final Boolean bluetoothEnabled;
  public final Boolean willReconnect;
  public final String noReconnectReason;

  public BleConnectionStateTransitionEvent(final Builder builder) {
    // The string stored by readerEventName(...) is both the superclass's event value and this
    // object's own field.
    super(EventStream.Name.READER, builder.readerEventName);
    this.readerEventName = builder.readerEventName;
    this.readerName = builder.readerName;
    this.macAddress = builder.macAddress;
    // Only the integer id of the CardReaderId is kept, and an unset id becomes null.
    this.cardReaderId = builder.cardReaderId == null ? null : builder.cardReaderId.id;
    this.currentBleState = builder.currentBleState;
    this.previousBleState = builder.previousBleState;
    this.receivedBleAction = builder.receivedBleAction;
    this.unlocalizedDescription = builder.unlocalizedDescription;
    this.rssiMin = builder.rssiMin;
    this.rssiMax = builder.rssiMax;
    this.rssiMean = builder.rssiMean;
    this.rssiVariance = builder.rssiVariance;
    this.rssiStdDev = builder.rssiStdDev;
    this.rssiSamples = builder.rssiSamples;
    this.hoursMinutesAndSecondsSinceLastLCRCommunicationString
        = builder.hoursMinutesAndSecondsSinceLastLCRCommunicationString;
    this.secondsSinceLastLCRCommunication = builder.secondsSinceLastLCRCommunication;
    this.secondsSinceLastSuccessfulConnection = builder.secondsSinceLastSuccessfulConnection;
    this.secondsSinceLastConnectionAttempt = builder.secondsSinceLastConnectionAttempt;
    this.readerState = builder.readerState;
    this.batteryInfo = builder.batteryInfo;
    this.bleRate = builder.bleRate;
    this.firmwareVersion = builder.firmwareVersion;
    this.hardwareSerialNumber = builder.hardwareSerialNumber;
    this.bleConnectType = builder.bleConnectType;
    this.bondedDevicesCountExcludingCurrent = builder.bondedDevicesCountExcludingCurrent;
    this.connectedDevicesCountExcludingCurrent = builder.connectedDevicesCountExcludingCurrent;
    this.internetConnection = builder.internetConnection;
    this.additionalContext = builder.additionalContext;
    this.connectionAttemptNumber = builder.connectionAttemptNumber;
    this.disconnectStatus = builder.disconnectStatus;
    this.connectionError = builder.connectionError;
    this.disconnectRequestedBeforeDisconnection = builder.disconnectRequestedBeforeDisconnection;
    this.errorBeforeConnection = builder.errorBeforeConnection;
    this.bluetoothEnabled = builder.bluetoothEnabled;
    this.willReconnect = builder.willReconnect;
    this.noReconnectReason = builder.noReconnectReason;
  }

  /**
   * A mutable collector whose build() copies the current values. Later setter calls on the same
   * builder affect only events built afterwards.
   */
  public static class Builder {
    private String readerEventName;
    private String readerName;
    private String macAddress;
    private CardReaderId cardReaderId;
    private String currentBleState;
    private String previousBleState;
    private String receivedBleAction;
    private String unlocalizedDescription;
    private Integer rssiMin;
    private Integer rssiMax;
    private Double rssiMean;
    private Double rssiVariance;
    private Double rssiStdDev;
    private String rssiSamples;
    private String hoursMinutesAndSecondsSinceLastLCRCommunicationString;
    private long secondsSinceLastLCRCommunication;
    private Long secondsSinceLastSuccessfulConnection;
    private Long secondsSinceLastConnectionAttempt;
    private ReaderState.Type readerState;
    private CardReaderBatteryInfo batteryInfo;
    private CardReaderInfo.BleConnectionRate bleRate;
    private String firmwareVersion;
    private String hardwareSerialNumber;
    private BleConnectType bleConnectType;
    private Integer bondedDevicesCountExcludingCurrent;
    private Integer connectedDevicesCountExcludingCurrent;
    public StatusEvent.InternetConnection internetConnection;
    private String additionalContext;
    private Integer connectionAttemptNumber;
    private Integer disconnectStatus;
    private String connectionError;
    private Boolean disconnectRequestedBeforeDisconnection;
    private Boolean errorBeforeConnection;
    private Boolean bluetoothEnabled;
    private Boolean willReconnect;
    private String noReconnectReason;

    /**
     * Stores the name's value string; a null argument throws NullPointerException.
     */
    public Builder readerEventName(ReaderEventName readerEventName) {
      this.readerEventName = readerEventName.value;
      return this;
    }

    public Builder readerName(String readerName) {
      this.readerName = readerName;
      return this;
    }

    public Builder macAddress(String macAddress) {
      this.macAddress = macAddress;
      return this;
    }

    public Builder cardReaderId(CardReaderId cardReaderId) {
      this.cardReaderId = cardReaderId;
      return this;
    }

    public Builder currentBleState(String currentBleState) {
      this.currentBleState = currentBleState;
      return this;
    }

    public Builder previousBleState(String previousBleState) {
      this.previousBleState = previousBleState;
      return this;
    }

    public Builder receivedBleAction(String receivedBleAction) {
      this.receivedBleAction = receivedBleAction;
      return this;
    }

    public Builder unlocalizedDescription(String unlocalizedDescription) {
      this.unlocalizedDescription = unlocalizedDescription;
      return this;
    }

    /**
     * Copies max, min, mean, variance and standard deviation from one statistics object, which
     * must be non-null. rssiSamples is set separately and is not derived from it.
     */
    public Builder rssiStatistics(
        final RssiLoggingHelper.RssiMeasurementStatistics rssiMeasurementStatistics) {
      rssiMax = rssiMeasurementStatistics.getMax();
      rssiMin = rssiMeasurementStatistics.getMin();
      rssiMean = rssiMeasurementStatistics.getMean();
      rssiVariance = rssiMeasurementStatistics.getVariance();
      rssiStdDev = rssiMeasurementStatistics.getStdDev();
      return this;
    }

    public Builder rssiSamples(String rssiSamples) {
      this.rssiSamples = rssiSamples;
      return this;
    }

    public Builder hoursMinutesAndSecondsSinceLastLCRCommunicationString(
        String hoursMinutesAndSecondsSinceLastLCRCommunicationString) {
      this.hoursMinutesAndSecondsSinceLastLCRCommunicationString
          = hoursMinutesAndSecondsSinceLastLCRCommunicationString;
      return this;
    }

    public Builder secondsSinceLastLCRCommunication(long secondsSinceLastLCRCommunication) {
      this.secondsSinceLastLCRCommunication = secondsSinceLastLCRCommunication;
      return this;
    }

    /**
     * Takes a Long, so callers can pass null to mean no known successful connection.
     */
    public Builder secondsSinceLastSuccessfulConnection(Long secondsSinceLastSuccessfulConnection) {
      this.secondsSinceLastSuccessfulConnection = secondsSinceLastSuccessfulConnection;
      return this;
    }

    /**
     * Takes a primitive, so once this setter is used the boxed field can no longer be null.
     */
    public Builder secondsSinceLastConnectionAttempt(long secondsSinceLastConnectionAttempt) {
      this.secondsSinceLastConnectionAttempt = secondsSinceLastConnectionAttempt;
      return this;
    }

    public Builder readerState(ReaderState.Type readerState) {
      this.readerState = readerState;
      return this;
    }

    /**
     * Passes this builder to the event constructor; the builder can be changed and built again
     * without affecting events already built.
     */
    public BleConnectionStateTransitionEvent build() {
      return new BleConnectionStateTransitionEvent(this);
    }

    public Builder batteryInfo(final CardReaderBatteryInfo batteryInfo) {
      this.batteryInfo = batteryInfo;
      return this;
    }

    public Builder bleRate(final CardReaderInfo.BleConnectionRate bleRate) {
      this.bleRate = bleRate;
      return this;
    }

    public Builder firmwareVersion(final String firmwareVersion) {
      this.firmwareVersion = firmwareVersion;
      return this;
    }

    public Builder hardwareSerialNumber(final String hardwareSerialNumber) {
      this.hardwareSerialNumber = hardwareSerialNumber;
      return this;
    }

    public Builder bleConnectType(BleConnectType bleConnectType) {
      this.bleConnectType = bleConnectType;
      return this;
    }

    /**
     * The names of this setter and the next drop the ExcludingCurrent suffix of the fields they
     * fill; the int is boxed into an Integer.
     */
    public Builder bondedDevicesCount(int bondedDevicesCount) {
      this.bondedDevicesCountExcludingCurrent = bondedDevicesCount;
      return this;
    }

    public Builder connectedDevicesCount(int connectedDevicesCount) {
      this.connectedDevicesCountExcludingCurrent = connectedDevicesCount;
      return this;
    }

    public Builder internetConnection(StatusEvent.InternetConnection internetConnection) {
      this.internetConnection = internetConnection;
      return this;
    }

    public Builder additionalContext(String additionalContext) {
      this.additionalContext = additionalContext;
      return this;
    }

    public Builder connectionAttemptNumber(Integer connectionAttemptNumber) {
      this.connectionAttemptNumber = connectionAttemptNumber;
      return this;
    }

    public Builder disconnectStatus(Integer disconnectStatus) {
      this.disconnectStatus = disconnectStatus;
      return this;
    }

    public Builder connectionError(String connectionError) {
      this.connectionError = connectionError;
      return this;
    }

    public Builder errorBeforeConnection(boolean errorBeforeConnection) {
      this.errorBeforeConnection = errorBeforeConnection;
      return this;
    }

    public Builder disconnectRequestedBeforeDisconnection(boolean disconnectWasRequested) {
      this.disconnectRequestedBeforeDisconnection = disconnectWasRequested;
      return this;
    }

    public Builder bluetoothEnabled(boolean bluetoothEnabled) {
      this.bluetoothEnabled = bluetoothEnabled;
      return this;
    }

    public Builder willReconnect(boolean willReconnect) {
      this.willReconnect = willReconnect;
      return this;
    }

    /**
     * Stores the enum constant's name(); a null reason throws NullPointerException.
     */
    public Builder noReconnectReason(BleBackendListenerV2.NoReconnectReason noReconnectReason) {
      this.noReconnectReason = noReconnectReason.name();
      return this;
    }
  }
}
