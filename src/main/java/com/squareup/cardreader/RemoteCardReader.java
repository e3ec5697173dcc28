/*
 * Adapts the CardReader interface to a reader that is reached over a RemoteCardReaderBus. Each
 * supported command builds a SendMessageToReader proto with one field set and hands it to the bus
 * through sendMessageToRemoteReader. Messages coming back go through processMessageFromReader.
 * That method picks the first non-null field and forwards its payload, converted by
 * ProtoConverter, to the matching listener in CardReaderListeners. Connection state is kept apart
 * from this traffic: setConnected flips a flag and fans the change out to registered connection
 * listeners in insertion order. Operations with no message mapping throw instead of sending.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.cardreader.lcr.CrsTmnBrandId;
import com.squareup.cardreader.protos.ReaderProtos;
import com.squareup.protos.client.tarkin.AssetUpdateResponse;
import com.squareup.securetouch.SecureTouchApplicationEvent;

import java.util.LinkedHashSet;
import java.util.Set;

import shadow.timber.log.Timber;

/**
 * Used to represent a {@link CardReader} that is driven through a {@link RemoteCardReaderBus}.
 */
public class RemoteCardReader implements CardReader {

  /**
   * Notifies when the {@link RemoteCardReader} connects and disconnects.
   */
  public interface RemoteReaderConnectionListener {
    /**
     * Fired from setConnected on a change from false to true. Also fired from
     * addConnectionListener when the reader is already connected at registration time.
     */
    void onRemoteReaderConnected();

    /**
     * Fired only from setConnected on a change from true to false. Adding or removing a listener
     * never triggers it.
     */
    void onRemoteReaderDisconnected();
  }

  /**
   * May be null. In that case every command fails inside sendMessageToRemoteReader, but incoming
   * messages are still dispatched to listeners.
   */
  private final RemoteCardReaderBus bus;
  /**
   * Passed to most listener callbacks as the reader identity. It is also the object that receives
   * updateWithProto when an on_card_reader_info_changed message arrives.
   */
  private final CardReaderInfo cardReaderInfo;
  private final CardReaderListeners listeners;
  private final CardReaderId id;
  /**
   * A LinkedHashSet keeps notification in registration order. Its add and remove results let the
   * listener methods detect duplicate and unknown listeners.
   */
  private final Set<RemoteReaderConnectionListener> connectionListeners;
  /**
   * Starts false and is changed only by setConnected. It decides which callback listeners get, not
   * whether commands can be sent.
   */
  private boolean connected;

  /**
   * Provide dependencies to the card reader. An instance of {@code RemoteCardReaderBus} can be
   * {@code null}, in which case sending messages to the reader fails.
   */
  public RemoteCardReader(RemoteCardReaderBus bus, CardReaderInfo cardReaderInfo,
      CardReaderListeners listeners, CardReaderId id) {
    this.bus = bus;
    this.cardReaderInfo = cardReaderInfo;
    this.listeners = listeners;
    this.id = id;
    connectionListeners = new LinkedHashSet<>();
  }

  /**
   * Each command gets a new builder, so each outgoing message carries only the one field its
   * caller sets.
   */
  private static ReaderProtos.SendMessageToReader.Builder builder() {
    return new ReaderProtos.SendMessageToReader.Builder();
  }

  @Override public CardReaderId getId() {
    return id;
  }

  @Override public CardReaderInfo getCardReaderInfo() {
    return cardReaderInfo;
  }

  /**
   * Throws without touching the bus. The same holds for forget, the TMN methods, the PIN pad
   * methods, the secure touch event and powerOff.
   */
  @Override public void identify() {
    throw new UnsupportedOperationException("Can't identify a remote reader!");
  }

  @Override public void forget() {
    throw new UnsupportedOperationException("Can't forget a remote reader!");
  }

  @Override
  public void initializeFeatures(int requestedHardwareFeatures, int requestedSecureFeatures,
      ReaderProtos.ReaderFeatureFlags requestedSecureFeatureFlags) {
    // The three requested values are passed unchanged into InitializeCardReaderFeatures; nothing
    // is checked on this side.
    ReaderProtos.SendMessageToReader message = builder() //
        .initialize_card_reader_features(
            new ReaderProtos.CardReader.InitializeCardReaderFeatures(requestedHardwareFeatures,
                requestedSecureFeatures, requestedSecureFeatureFlags))
        .build();
    sendMessageToRemoteReader(message);
  }

  @Override public void reinitializeSecureSession() {
    sendMessageToRemoteReader(builder().reinitialize_secure_session(
        new ReaderProtos.CardReader.ReinitializeSecureSession()).build());
  }

  @Override public void reset() {
    sendMessageToRemoteReader(builder().reset(new ReaderProtos.CardReader.Reset()).build());
  }

  @Override public void processFirmwareUpdateResponse(AssetUpdateResponse response) {
    sendMessageToRemoteReader(builder().process_firmware_update_response(
        new ReaderProtos.CardReader.ProcessFirmwareUpdateResponse(
            ProtoConverter.toProto(response))).build());
  }

  @Override public void requestPowerStatus() {
    sendMessageToRemoteReader(builder().request_power_status(
        new ReaderProtos.CardReader.RequestPowerStatus()).build());
  }

  @Override public void onTamperDataSent() {
    sendMessageToRemoteReader(builder().on_tamper_data_sent(
        new ReaderProtos.CardReader.OnTamperDataSent()).build());
  }

  @Override public void onCoreDumpDataSent() {
    sendMessageToRemoteReader(builder().on_core_dump_data_sent(
        new ReaderProtos.CardReader.OnCoreDumpDataSent()).build());
  }

  /**
   * The raw server bytes are wrapped as a proto ByteString before being sent to the reader.
   */
  @Override public void processSecureSessionMessageFromServer(byte[] message) {
    sendMessageToRemoteReader(builder().process_secure_session_message_from_server(
        new ReaderProtos.CardReader.ProcessSecureSessionMessageFromServer(
            ProtoConverter.toByteString(message))).build());
  }

  @Override public void abortSecureSession(AbortSecureSessionReason reason) {
    ReaderProtos.SendMessageToReader.Builder builder = builder();
    // Each reason selects its own proto field, and all three carry an empty AbortSecureSession
    // body, so the reason travels only in which field is set. An unhandled enum value throws
    // before anything is built or sent.
    switch (reason) {
      case CLIENT_ERROR:
        builder.abort_secure_session_client_error(new ReaderProtos.CardReader.AbortSecureSession());
        break;
      case SERVER_ERROR:
        builder.abort_secure_session_server_error(new ReaderProtos.CardReader.AbortSecureSession());
        break;
      case NETWORK_ERROR:
        builder.abort_secure_session_network_error(
            new ReaderProtos.CardReader.AbortSecureSession());
        break;
      default:
        throw new IllegalStateException(
            String.format("Abort secure session for unknown reason: %s", reason));
    }
    sendMessageToRemoteReader(builder.build());
  }

  @Override public void enableSwipePassthrough(boolean enabled) {
    sendMessageToRemoteReader(builder().enable_swipe_passthrough(
        new ReaderProtos.CardReader.EnableSwipePassthrough(enabled)).build());
  }

  /**
   * Amount and tip are forwarded as given, with no range checks, just as startRefund does.
   */
  @Override public void startPayment(long amount, long tipAmount) {
    sendMessageToRemoteReader(builder().start_payment(
        new ReaderProtos.CardReader.StartPayment(amount, tipAmount)).build());
  }

  /**
   * All eight TMN methods throw UnsupportedOperationException with the same message and never
   * reach the bus.
   */
  @Override public void startTmnPayment(CrsTmnBrandId brandId, String logData, long amount) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override public void startTmnRefund(CrsTmnBrandId brandId, String logData, long amount) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override public void startTmnCheckBalance(CrsTmnBrandId brandId, String cuid, long pid) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override public void startTmnTestPayment(CrsTmnBrandId brandId, String mode, long amount) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override public void sendTmnDataToReader(byte[] data) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override public void ackTmnWriteNotify() {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override public void cancelTmnRequest() {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override public void startTmnMiryo(byte[] data) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override public void startRefund(long amount, long tipAmount) {
    sendMessageToRemoteReader(builder().start_refund(
        new ReaderProtos.CardReader.StartRefund(amount, tipAmount)).build());
  }

  /**
   * Throws IllegalStateException rather than UnsupportedOperationException, so a caller that
   * catches only the latter will not catch this; selectAccountType behaves the same way.
   */
  @Override public void sendPowerupHint(int error) {
    throw new IllegalStateException("RemoteCardReader does not support sendPowerupHint");
  }

  @Override public void cancelPayment() {
    sendMessageToRemoteReader(builder().cancel_payment(
        new ReaderProtos.CardReader.CancelPayment()).build());
  }

  /**
   * The EMV application is converted with ProtoConverter before it is wrapped, so a conversion
   * failure occurs before the bus null check.
   */
  @Override public void selectApplication(EmvApplication emvApplication) {
    ReaderProtos.CardReader.SelectApplication selectApplication =
        new ReaderProtos.CardReader.SelectApplication(ProtoConverter.toProto(emvApplication));
    sendMessageToRemoteReader(builder().select_application(selectApplication).build());
  }

  @Override public void selectAccountType(CrPaymentAccountType accountType) {
    throw new IllegalStateException("Not implemented");
  }

  /**
   * ARPC bytes are sent as a ByteString, the same way the secure session payload is.
   */
  @Override public void processARPC(byte[] arpcBytes) {
    sendMessageToRemoteReader(builder()
        .process_arpc(
            new ReaderProtos.CardReader.ProcessARPC(ProtoConverter.toByteString(arpcBytes)))
        .build());
  }

  /**
   * The PIN pad and secure touch methods throw UnsupportedOperationException with no message.
   */
  @Override public void onPinPadReset() {
    throw new UnsupportedOperationException();
  }

  @Override public void onPinDigitEntered(int digit) {
    throw new UnsupportedOperationException();
  }

  @Override public void onPinBypass() {
    throw new UnsupportedOperationException();
  }

  @Override public void submitPinBlock() {
    throw new UnsupportedOperationException();
  }

  @Override public void onSecureTouchApplicationEvent(SecureTouchApplicationEvent event) {
    throw new UnsupportedOperationException();
  }

  @Override public void powerOff() {
    throw new UnsupportedOperationException("powerOff not supported.");
  }

  /**
   * Observe connection events. The listener is notified immediately if a reader is already
   * connected.
   */
  public void addConnectionListener(RemoteReaderConnectionListener listener) {
    // Null is rejected with NullPointerException. A listener that is already present is rejected
    // with IllegalArgumentException and is not notified a second time.
    if (listener == null) {
      throw new NullPointerException("Listener is null.");
    } else if (!connectionListeners.add(listener)) {
      throw new IllegalArgumentException("Listener already added: " + listener);
    }
    // A listener added while connected is called at once, so it does not miss the current state.
    // One added while disconnected gets no disconnect call.
    if (isConnected()) {
      listener.onRemoteReaderConnected();
    }
  }

  /**
   * Stop observing connection events.
   */
  public void removeConnectionListener(RemoteReaderConnectionListener listener) {
    // Removal never fires a callback. Removing an unknown or already removed listener throws
    // IllegalArgumentException.
    if (listener == null) {
      throw new NullPointerException("Listener is null.");
    } else if (!connectionListeners.remove(listener)) {
      throw new IllegalArgumentException("Listener not added: " + listener);
    }
  }

  /**
   * Called when the reader connects or disconnects.
   */
  public void setConnected(boolean isConnected) {
    // A call that repeats the current value is ignored, so listeners only ever see alternating
    // events. For example, calling true, true, false produces one connect and then one disconnect.
    if (connected == isConnected) {
      return;
    }
    // The flag is updated before any listener runs, so a listener that calls isConnected already
    // sees the new value.
    connected = isConnected;
    for (RemoteReaderConnectionListener listener : connectionListeners) {
      if (isConnected) {
        listener.onRemoteReaderConnected();
      } else {
        listener.onRemoteReaderDisconnected();
      }
    }
  }

  /**
   * @return true if there is an active connection to a remote reader.
   */
  public boolean isConnected() {
    return connected;
  }

  /**
   * Proxy the message from the reader.
   */
  public void processMessageFromReader(
      ReaderProtos.ProcessMessageFromReader processMessageFromReader) {
    // Fields are tested in this fixed order and only the first non-null one is handled, so a
    // message with several fields set dispatches just one. A message with none of them set falls
    // through to the IllegalArgumentException at the end.
    if (processMessageFromReader.on_firmware_update_started != null) {
      // Firmware events go to the firmware update listener with their asset or result converted
      // from proto. The progress event also forwards percent_complete unchanged.
      listeners.getFirmwareUpdateListener().onFirmwareUpdateStarted(cardReaderInfo,
          ProtoConverter.fromProtoAssetDescriptor(
              processMessageFromReader.on_firmware_update_started.asset));
    } else if (processMessageFromReader.on_firmware_update_progress != null) {
      listeners.getFirmwareUpdateListener().onFirmwareUpdateProgress(cardReaderInfo,
          ProtoConverter.fromProto(processMessageFromReader.on_firmware_update_progress.asset),
          processMessageFromReader.on_firmware_update_progress.percent_complete);
    } else if (processMessageFromReader.on_firmware_update_asset_success != null) {
      listeners.getFirmwareUpdateListener().onFirmwareUpdateAssetSuccess(cardReaderInfo,
          (ProtoConverter.fromProto(
              processMessageFromReader.on_firmware_update_asset_success.asset)));
    } else if (processMessageFromReader.on_firmware_update_error != null) {
      listeners.getFirmwareUpdateListener().onFirmwareUpdateError(cardReaderInfo,
          ProtoConverter.fromProto(processMessageFromReader.on_firmware_update_error.result));
    } else if (processMessageFromReader.on_cardreader_backend_initialized != null) {
      // Backend initialization, tamper data, the firmware manifest and outgoing secure session
      // messages pass this reader itself; the other status events pass only cardReaderInfo.
      listeners.getCardReaderStatusListener().onCardReaderBackendInitialized(this);
    } else if (processMessageFromReader.on_reader_failed_to_connect != null) {
      // A failed connection is reported through the status listener's onAudioReaderFailedToConnect
      // callback.
      listeners.getCardReaderStatusListener().onAudioReaderFailedToConnect(cardReaderInfo);
    } else if (processMessageFromReader.on_init_firmware_update_required != null) {
      listeners.getCardReaderStatusListener().onInitFirmwareUpdateRequired(cardReaderInfo);
    } else if (processMessageFromReader.on_init_register_update_required != null) {
      listeners.getCardReaderStatusListener().onInitRegisterUpdateRequired(cardReaderInfo);
    } else if (processMessageFromReader.on_full_comms_established != null) {
      listeners.getCardReaderStatusListener().onFullCommsEstablished(cardReaderInfo);
    } else if (processMessageFromReader.on_battery_dead != null) {
      listeners.getCardReaderStatusListener().onBatteryDead(cardReaderInfo);
    } else if (processMessageFromReader.on_tamper_data != null) {
      listeners.getCardReaderStatusListener().onTamperData(this,
          ProtoConverter.toByteArray(processMessageFromReader.on_tamper_data.tamper_data));
    } else if (processMessageFromReader.send_firmware_manifest_to_server != null) {
      listeners.getFirmwareUpdateListener().sendFirmwareManifestToServer(this,
          ProtoConverter.toByteArray(
              processMessageFromReader.send_firmware_manifest_to_server.manifest),
          ProtoConverter.fromProto(
              processMessageFromReader.send_firmware_manifest_to_server.libcardreader_comms_version));
    } else if (processMessageFromReader.send_secure_session_message_to_server != null) {
      listeners.getCardReaderStatusListener().sendSecureSessionMessageToServer(this,
          ProtoConverter.toByteArray(
              processMessageFromReader.send_secure_session_message_to_server.message));
    } else if (processMessageFromReader.on_secure_session_invalid != null) {
      listeners.getCardReaderStatusListener().onSecureSessionInvalid(cardReaderInfo);
    } else if (processMessageFromReader.on_secure_session_denied != null) {
      // A denied secure session is not forwarded to any listener; it throws IllegalStateException
      // to the caller of processMessageFromReader.
      throw new IllegalStateException("X2 not expecting secure session message!");
    } else if (processMessageFromReader.on_secure_session_valid != null) {
      listeners.getCardReaderStatusListener().onSecureSessionValid(cardReaderInfo);
    } else if (processMessageFromReader.on_initialization_complete != null) {
      listeners.getCardReaderStatusListener().onInitializationComplete(cardReaderInfo);
    } else if (processMessageFromReader.on_card_inserted != null) {
      listeners.getCardReaderStatusListener().onCardInserted(cardReaderInfo);
    } else if (processMessageFromReader.on_card_removed != null) {
      listeners.getCardReaderStatusListener().onCardRemoved(cardReaderInfo);
    } else if (processMessageFromReader.on_card_reader_info_changed != null) {
      // Only the local CardReaderInfo instance is updated here; no listener is notified.
      cardReaderInfo.updateWithProto(
          processMessageFromReader.on_card_reader_info_changed.card_reader_info);
    } else if (processMessageFromReader.on_libraries_failed_to_load != null) {
      // This is the only branch that uses the library load error listener, and it passes no reader
      // information.
      listeners.getLibraryLoadErrorListener().onLibrariesFailedToLoad();
    } else {
      throw new IllegalArgumentException("Unknown message: " + processMessageFromReader);
    }
  }

  private void sendMessageToRemoteReader(ReaderProtos.SendMessageToReader message) {
    // Every outgoing command funnels through here, so a null bus fails each one with a
    // RuntimeException after its message is built but before anything is logged or sent.
    if (bus == null) {
      throw new RuntimeException("Remote card reader not configured.");
    }
    // Every outgoing message is logged at debug level just before it is handed to the bus.
    Timber.d("Send message to reader: %s", message);
    bus.sendMessageToReader(message);
  }
}
