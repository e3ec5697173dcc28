/*
 * Turns one SendMessageToReader message into a single call on the wrapped CardReader. The message
 * is logged, then its fields are checked in a fixed order, and the first non-null one selects the
 * call. Proto payloads are converted through ProtoConverter where the reader needs plain values or
 * byte arrays. A message with none of the checked fields set is rejected with an exception.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.protos.ReaderProtos;

import shadow.timber.log.Timber;

/**
 * Passes local calls directly to the card reader.
 */
public class LocalReaderProxy {
  private final CardReader cardReader;

  public LocalReaderProxy(CardReader cardReader) {
    this.cardReader = cardReader;
  }

  public void sendMessageToReader(ReaderProtos.SendMessageToReader message) {
    Timber.d("Send message to reader: %s", message);
    // Order matters: if a message carries several fields, only the earliest in this chain is acted
    // on. For example, a message with both reset and cancel_payment only resets.
    if (message.initialize_card_reader_features != null) {
      cardReader.initializeFeatures(message.initialize_card_reader_features.mcc,
          message.initialize_card_reader_features.currency_code,
          message.initialize_card_reader_features.reader_feature_flags);
    } else if (message.reset != null) {
      cardReader.reset();
    } else if (message.request_power_status != null) {
      cardReader.requestPowerStatus();
    } else if (message.on_tamper_data_sent != null) {
      cardReader.onTamperDataSent();
    } else if (message.on_core_dump_data_sent != null) {
      cardReader.onCoreDumpDataSent();
    } else if (message.process_firmware_update_response != null) {
      cardReader.processFirmwareUpdateResponse(ProtoConverter.fromProto(
          message.process_firmware_update_response.update_response));
    } else if (message.reinitialize_secure_session != null) {
      cardReader.reinitializeSecureSession();
    } else if (message.process_secure_session_message_from_server != null) {
      cardReader.processSecureSessionMessageFromServer(
          ProtoConverter.toByteArray(message.process_secure_session_message_from_server.payload));
    } else if (message.abort_secure_session_client_error != null) {
      // The three abort fields carry no data; which one is set picks the AbortSecureSessionReason
      // passed to the reader.
      cardReader.abortSecureSession(CardReader.AbortSecureSessionReason.CLIENT_ERROR);
    } else if (message.abort_secure_session_network_error != null) {
      cardReader.abortSecureSession(CardReader.AbortSecureSessionReason.NETWORK_ERROR);
    } else if (message.abort_secure_session_server_error != null) {
      cardReader.abortSecureSession(CardReader.AbortSecureSessionReason.SERVER_ERROR);
    } else if (message.enable_swipe_passthrough != null) {
      cardReader.enableSwipePassthrough(message.enable_swipe_passthrough.enable);
    } else if (message.start_payment != null) {
      // The amount and time are passed through exactly as stored in the message, with no
      // conversion or range check.
      cardReader.startPayment(message.start_payment.amount_authorized,
          message.start_payment.current_time_millis);
    } else if (message.start_refund != null) {
      cardReader.startRefund(message.start_refund.amount_authorized,
          message.start_refund.current_time_millis);
    } else if (message.cancel_payment != null) {
      cardReader.cancelPayment();
    } else if (message.select_application != null) {
      cardReader.selectApplication(ProtoConverter.fromProto(message.select_application.emv_application));
    } else if (message.process_arpc != null) {
      cardReader.processARPC(
              ProtoConverter.toByteArray(message.process_arpc.data));
    } else {
      // Reached when no handled field is set, which covers an empty message and any field this
      // chain does not test.
      throw new IllegalArgumentException("Unknown message: " + message);
    }
  }
}
