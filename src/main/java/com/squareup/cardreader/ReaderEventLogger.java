/*
 * Declares the reader logging sink as an interface, plus the value types handed to it: firmware
 * log records, named card reader events, GATT connection events, payment feature events and comms
 * rates. Callers build an event object, often through a builder or a static factory, and pass it
 * to one of the log methods. GattConnectionEvent marks its unset int fields with -1 so that
 * describe() can leave them out. PaymentFeatureEvent instead uses boxed fields that stay null when
 * a builder setter is never called.
 */
package com.squareup.cardreader;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.squareup.CountryCode;
import com.squareup.cardreader.ble.BleAction;
import com.squareup.cardreader.ble.BleBackendListenerV2;
import com.squareup.cardreader.ble.BleConnectType;
import com.squareup.cardreader.ble.ConnectionState;
import com.squareup.cardreader.ble.GattConnectionEventName;
import com.squareup.cardreader.lcr.CrCommsRate;
import com.squareup.cardreader.lcr.CrCommsVersionResult;
import com.squareup.cardreader.lcr.CrPaymentCardAction;
import com.squareup.cardreader.lcr.CrPaymentPaymentResult;
import com.squareup.cardreader.lcr.CrPaymentResult;
import com.squareup.cardreader.lcr.CrPaymentStandardMessage;
import com.squareup.cardreader.lcr.CrPaymentTransactionType;
import com.squareup.cardreader.lcr.CrSecureSessionResult;
import com.squareup.cardreader.lcr.CrSecureSessionUxHint;
import com.squareup.cardreader.lcr.CrTamperStatus;
import com.squareup.cardreader.lcr.CrsCapability;
import com.squareup.cardreader.lcr.CrsReaderError;
import com.squareup.cardreader.lcr.CrsTmnBrandId;
import com.squareup.cardreader.lcr.CrsTmnRequestType;
import com.squareup.dipper.events.BleConnectionState;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.tarkin.AssetUpdateRequest;

import java.util.List;
import java.util.UUID;

/**
 * Each method reports one kind of reader, Bluetooth or payment occurrence; the three logEvent
 * overloads take a firmware log record, a named event, or a named event plus an audio queue size.
 */
public interface ReaderEventLogger {
  void initialize();

  void logCirqueTamperStatus(CardReaderInfo cardReaderInfo, CardData.ReaderType readerType, int malfunctionType);

  void logAudioEvent(EventStreamEvent eventStreamEvent);

  void logSystemCapabilities(boolean synchronous, List<CrsCapability> crsCapabilities);

  void logFirmwareAssetVersionInfo(CardReaderInfo cardReaderInfo);

  /**
   * Takes the version result together with both the incoming and outgoing comms protocol versions.
   */
  void logCommsVersionAcquired(CardReaderInfo cardReaderInfo, CrCommsVersionResult crCommsVersionResult,
      AssetUpdateRequest.CommsProtocolVersion commsVersionIn, AssetUpdateRequest.CommsProtocolVersion commsVersionOut);

  void logSerialNumberReceived(WirelessConnection readerInfo, String serialNumber);

  void logCommsRateUpdated(CardReaderInfo cardReaderInfo);

  void logEvent(CardReaderInfo cardReaderInfo, FirmwareEventLog firmwareEventLog);

  void logEvent(CardReaderInfo cardReaderInfo, CardReaderEvent event);

  void logEvent(int audioQueueSize, CardReaderInfo cardReaderInfo, CardReaderEvent event);

  void logTamperData(int readerTypeId, CardReaderInfo cardReaderInfo, byte[] data);

  void logTmsCountryCode(CardReaderInfo cardReaderInfo, CountryCode cardReaderCountryCode,
      CountryCode tmsCountryCode);

  void logTamperResult(int readerTypeId, CardReaderInfo cardReaderInfo, CrTamperStatus crTamperStatus);

  void logCoreDumpResult(CardReaderInfo cardReaderInfo, boolean isCoreDumpingSupported);

  void logReaderError(CardReaderInfo cardReaderInfo, CrsReaderError crsReaderError);

  void logSecureSessionResult(CardReaderInfo cardReaderInfo, CrSecureSessionResult crSecureSessionResult);

  void logSecureSessionRevoked(CardReaderInfo crInfo, String runLoopInput, String paymentInput,
      CrSecureSessionUxHint crUxHint);

  void logBleConnectionEnqueued(WirelessConnection readerInfo, BleConnectType bleConnectType);

  void logBleConnectionAction(CardReaderId cardReaderId, WirelessConnection readerInfo, BleConnectionState actionType,
      BleAction bleAction);

  void logBleReaderForceUnpaired(WirelessConnection wirelessConnection);

  void logBleConnectionStateChange(CardReaderId cardReaderId, WirelessConnection wirelessConnection,
      BleConnectionState oldState, BleConnectionState newState, String actionDescription);

  void logGattConnectionEvent(GattConnectionEvent gattConnectionEvent);

  void logBleDisconnectedEvent(CardReaderId cardReaderId, WirelessConnection wirelessConnection,
      ConnectionState.Disconnected lastDisconnectReason, boolean disconnectCallbackExists,
      BleBackendListenerV2.ReconnectMode reconnectMode);

  void logBatteryInfo(int batteryPercent, CardReaderInfo cardReaderInfo);

  void logBluetoothStatusChanged(String updatedState, boolean deviceEnabled, boolean cardReaderExists);

  void logPaymentFeatureEvent(PaymentFeatureEvent paymentFeatureEvent);

  /**
   * Immutable record of one firmware log entry; event and source are raw integers stored as given,
   * with no validation.
   */
  class FirmwareEventLog {
    public final long timestamp;
    public final int event;
    public final int source;
    public final String message;

    public FirmwareEventLog(long timestamp, int event, int source, String message) {
      this.timestamp = timestamp;
      this.event = event;
      this.source = source;
      this.message = message;
    }
  }

  /**
   * Named event whose value can be read on its own or, through getValueForCardReader, with the
   * reader info passed in.
   */
  interface CardReaderEvent {
    String getValue();

    String getValueForCardReader(CardReaderInfo cardReaderInfo);
  }

  /**
   * Snapshot of one Bluetooth GATT callback or action, built through Builder or one of the of(...)
   * factories and rendered to text by describe().
   */
  class GattConnectionEvent {
    /** Marks a numeric field as unset. */
    public static final int IGNORE = -1;

    public final GattConnectionEventName name;
    /**
     * Unlike the other fields, the three UUID fields are not final and can still be reassigned
     * after the event is built.
     */
    public UUID serviceUuid;
    public UUID characteristicUuid;
    public UUID descriptorUuid;
    /**
     * newState, mtu and status hold IGNORE unless they were set on the builder.
     */
    public final int newState;
    public final int mtu;
    public final int status;
    public final String callbackName;
    /**
     * Carried on the event but not included in describe().
     */
    public final boolean bleReceiverAlreadyDestroyed;

    /**
     * Copies every builder field, so later changes to the builder do not affect this event.
     */
    public GattConnectionEvent(Builder builder) {
      name = builder.name;
      serviceUuid = builder.serviceUuid;
      characteristicUuid = builder.characteristicUuid;
      descriptorUuid = builder.descriptorUuid;
      newState = builder.newState;
      mtu = builder.mtu;
      status = builder.status;
      callbackName = builder.callbackName;
      bleReceiverAlreadyDestroyed = builder.bleReceiverAlreadyDestroyed;
    }

    /**
     * Each factory sets one combination of fields and leaves the rest at IGNORE or null.
     */
    public static GattConnectionEvent of(GattConnectionEventName gattConnectionEventName) {
      return new Builder(gattConnectionEventName).build();
    }

    public static GattConnectionEvent of(GattConnectionEventName gattConnectionEventName, int status) {
      return new Builder(gattConnectionEventName)
          .status(status)
          .build();
    }

    public static GattConnectionEvent of(GattConnectionEventName gattConnectionEventName, UUID serviceUuid,
        UUID characteristicUuid) {
      return new Builder(gattConnectionEventName)
          .serviceUuid(serviceUuid)
          .characteristicUuid(characteristicUuid)
          .build();
    }

    public static GattConnectionEvent of(GattConnectionEventName gattConnectionEventName,
        BluetoothGattCharacteristic bluetoothGattCharacteristic) {
      return new Builder(gattConnectionEventName)
          .characteristic(bluetoothGattCharacteristic)
          .build();
    }

    public static GattConnectionEvent of(GattConnectionEventName gattConnectionEventName,
        BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
      return new Builder(gattConnectionEventName)
          .characteristic(bluetoothGattCharacteristic)
          .status(status)
          .build();
    }

    public static GattConnectionEvent of(GattConnectionEventName gattConnectionEventName,
        BluetoothGattCharacteristic bluetoothGattCharacteristic, BluetoothGattDescriptor gattDescriptor) {
      return new Builder(gattConnectionEventName)
          .characteristic(bluetoothGattCharacteristic)
          .descriptor(gattDescriptor)
          .build();
    }

    public static GattConnectionEvent of(GattConnectionEventName gattConnectionEventName,
        BluetoothGattDescriptor gattDescriptor, int status) {
      // Takes the characteristic from the descriptor itself, so both the characteristic and the
      // descriptor UUID are recorded; gattDescriptor must be non-null.
      return new Builder(gattConnectionEventName)
          .characteristic(gattDescriptor.getCharacteristic())
          .descriptor(gattDescriptor)
          .status(status)
          .build();
    }

    public String describe() {
      StringBuilder sb = new StringBuilder();
      // Flags an error only when a status was supplied and differs from GATT_SUCCESS (0): status
      // 133 gives the "[ERROR] " prefix, status 0 gives none, and an unset status (IGNORE) gives
      // neither the prefix nor status text.
      if (status != IGNORE && status != BluetoothGatt.GATT_SUCCESS) {
        sb.append("[ERROR] ");
      }
      // Parts follow a fixed order, each appended only when set; for example name, characteristic
      // and status 5 give "[ERROR] <name>, characteristic: <uuid>, status: 5".
      sb.append(name.getName());
      if (serviceUuid != null) {
        sb.append(", service: ").append(serviceUuid);
      }
      if (characteristicUuid != null) {
        sb.append(", characteristic: ").append(characteristicUuid);
      }
      if (descriptorUuid != null) {
        sb.append(", descriptor: ").append(descriptorUuid);
      }
      // Like status, mtu and newState print only when they differ from IGNORE, so -1 is never
      // printed for them.
      if (mtu != IGNORE) {
        sb.append(", mtu: ").append(mtu);
      }
      if (newState != IGNORE) {
        sb.append(", new state: ").append(newState);
      }
      if (status != IGNORE) {
        sb.append(", status: ").append(status);
      }
      if (callbackName != null) {
        sb.append(", callbackName: ").append(callbackName);
      }
      return sb.toString();
    }

    /**
     * Mutable builder: name is fixed at construction, and every other field defaults to null,
     * false or IGNORE.
     */
    public static class Builder {
      public final GattConnectionEventName name;
      public UUID serviceUuid;
      public UUID characteristicUuid;
      public UUID descriptorUuid;
      public int newState;
      public int mtu;
      public int status;
      public String callbackName;
      public boolean bleReceiverAlreadyDestroyed;

      public Builder(GattConnectionEventName name) {
        // Numeric fields start at IGNORE because the int default of 0 would read as a real value,
        // and as GATT_SUCCESS in the case of status.
        bleReceiverAlreadyDestroyed = false;
        this.name = name;
        newState = IGNORE;
        mtu = IGNORE;
        status = IGNORE;
      }

      public GattConnectionEvent build() {
        return new GattConnectionEvent(this);
      }

      public Builder serviceUuid(UUID serviceUuid) {
        this.serviceUuid = serviceUuid;
        return this;
      }

      /**
       * Keeps only the UUID, so the argument must be non-null; it writes the same field as
       * characteristicUuid(), and whichever is called last wins.
       */
      public Builder characteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristicUuid = characteristic.getUuid();
        return this;
      }

      public Builder characteristicUuid(UUID characteristicUuid) {
        this.characteristicUuid = characteristicUuid;
        return this;
      }

      /**
       * Like characteristic(), keeps only the descriptor's UUID and needs a non-null argument.
       */
      public Builder descriptor(BluetoothGattDescriptor descriptor) {
        this.descriptorUuid = descriptor.getUuid();
        return this;
      }

      public Builder newState(int newState) {
        this.newState = newState;
        return this;
      }

      public Builder mtu(int mtu) {
        this.mtu = mtu;
        return this;
      }

      public Builder status(int status) {
        this.status = status;
        return this;
      }

      public Builder callbackName(String callbackName) {
        this.callbackName = callbackName;
        return this;
      }

      public Builder bleReceiverAlreadyDestroyed(boolean bleReceiverAlreadyDestroyed) {
        this.bleReceiverAlreadyDestroyed = bleReceiverAlreadyDestroyed;
        return this;
      }
    }
  }

  /**
   * Record of one payment-flow step passed to logPaymentFeatureEvent; which fields are filled
   * depends on the step, and the rest stay null.
   */
  class PaymentFeatureEvent {
    public final Event event;
    public final CardReaderInfo cardReaderInfo;
    public final CrPaymentPaymentResult paymentResult;
    public final CrPaymentStandardMessage standardMessage;
    public final CrPaymentCardAction cardAction;
    /**
     * Boolean and Long are boxed so that a flag or amount never set on the builder reads as null
     * rather than false or 0.
     */
    public final Boolean approvedOffline;
    public final CardInfo cardInfo;
    public final Boolean willContinuePayment;
    public final Boolean present;
    public final CrPaymentTransactionType transactionType;
    public final Long amountAuthorized;
    public final CrPaymentResult startPaymentResult;
    public final com.squareup.cardreader.lcr.TmnTransactionResult tmnTransactionResult;
    public final CrsTmnBrandId brandId;
    public final String transactionId;
    public final CrsTmnRequestType requestType;

    /**
     * Private, so instances come only from Builder.build(); each field is copied once, and all of
     * them are final.
     */
    private PaymentFeatureEvent(Builder builder) {
      event = builder.event;
      cardReaderInfo = builder.cardReaderInfo;
      paymentResult = builder.paymentResult;
      standardMessage = builder.standardMessage;
      cardAction = builder.cardAction;
      approvedOffline = builder.approvedOffline;
      cardInfo = builder.cardInfo;
      willContinuePayment = builder.willContinuePayment;
      present = builder.present;
      transactionType = builder.transactionType;
      amountAuthorized = builder.amountAuthorized;
      startPaymentResult = builder.startPaymentResult;
      brandId = builder.brandId;
      requestType = builder.requestType;
      tmnTransactionResult = builder.tmnTransactionResult;
      transactionId = builder.transactionId;
    }

    /**
     * Package-private, so only code in this package can create payment feature events. Setters
     * return this for chaining and can be called in any order. build() does no checks, so unset
     * fields simply stay null.
     */
    static class Builder {
      private Event event;
      private CardReaderInfo cardReaderInfo;
      private CrPaymentPaymentResult paymentResult;
      private CrPaymentStandardMessage standardMessage;
      private CardInfo cardInfo;
      private CrPaymentCardAction cardAction;
      private Boolean present;
      private Boolean willContinuePayment;
      private Boolean approvedOffline;
      private CrPaymentTransactionType transactionType;
      private Long amountAuthorized;
      private CrPaymentResult startPaymentResult;
      private CrsTmnBrandId brandId;
      private String transactionId;
      private CrsTmnRequestType requestType;
      private com.squareup.cardreader.lcr.TmnTransactionResult tmnTransactionResult;

      Builder event(Event event) {
        this.event = event;
        return this;
      }

      Builder cardReaderInfo(CardReaderInfo cardReaderInfo) {
        this.cardReaderInfo = cardReaderInfo;
        return this;
      }

      Builder paymentResult(CrPaymentPaymentResult paymentResult) {
        this.paymentResult = paymentResult;
        return this;
      }

      Builder tmnTransactionResult(com.squareup.cardreader.lcr.TmnTransactionResult tmnTransactionResult) {
        this.tmnTransactionResult = tmnTransactionResult;
        return this;
      }

      Builder standardMessage(CrPaymentStandardMessage standardMessage) {
        this.standardMessage = standardMessage;
        return this;
      }

      Builder cardAction(CrPaymentCardAction cardAction) {
        this.cardAction = cardAction;
        return this;
      }

      /**
       * Takes a primitive that is autoboxed into the Boolean field, so once this is called the
       * value is never null.
       */
      Builder present(boolean present) {
        this.present = present;
        return this;
      }

      Builder willContinuePayment(boolean willContinuePayment) {
        this.willContinuePayment = willContinuePayment;
        return this;
      }

      Builder approvedOffline(boolean approvedOffline) {
        this.approvedOffline = approvedOffline;
        return this;
      }

      Builder cardInfo(CardInfo cardInfo){
        this.cardInfo = cardInfo;
        return this;
      }

      Builder transactionType(CrPaymentTransactionType transactionType) {
        this.transactionType = transactionType;
        return this;
      }

      /**
       * Autoboxed into the Long field, so a call with 0 records an amount of 0, which differs from
       * never calling it (null).
       */
      Builder amountAuthorized(long amountAuthorized) {
        this.amountAuthorized = amountAuthorized;
        return this;
      }

      Builder startPaymentResult(CrPaymentResult startPaymentResult) {
        this.startPaymentResult = startPaymentResult;
        return this;
      }

      Builder brandId(CrsTmnBrandId brandId) {
        this.brandId = brandId;
        return this;
      }

      Builder transactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
      }

      Builder requestType(CrsTmnRequestType requestType) {
        this.requestType = requestType;
        return this;
      }

      PaymentFeatureEvent build() {
        return new PaymentFeatureEvent(this);
      }
    }

    /**
     * Kinds of payment step reported; standard and TMN payments have separate start, cancel and
     * complete entries.
     */
    public enum Event {
      ON_PAYMENT_COMPLETE,
      ON_TMN_PAYMENT_COMPLETE,
      ON_CARD_ACTION_REQUIRED,
      ON_CARD_PRESENCE_CHANGED,
      START_PAYMENT,
      CANCEL_PAYMENT,
      START_TMN_PAYMENT,
      CANCEL_TMN_PAYMENT
    }
  }

  /**
   * Pair of incoming and outgoing comms rates, each kept both as an enum and as a string value.
   */
  class CommsRate {
    public final CrCommsRate inCommsRate;
    public final String inCommsRateValue;
    public final CrCommsRate outCommsRate;
    public final String outCommsRateValue;

    public CommsRate(CrCommsRate inCommsRate, String inCommsRateValue, CrCommsRate outCommsRate,
        String outCommsRateValue) {
      this.inCommsRate = inCommsRate;
      this.inCommsRateValue = inCommsRateValue;
      this.outCommsRate = outCommsRate;
      this.outCommsRateValue = outCommsRateValue;
    }

    /**
     * Summarizes only the enum rates through their short names; the string value fields are left
     * out.
     */
    @Override public String toString() {
      return "Comms rate in: " + CommsRateUtils.getShortName(inCommsRate) + ", out: "
          + CommsRateUtils.getShortName(outCommsRate);
    }
  }
}
