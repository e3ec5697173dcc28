/*
 * Tests RemoteCardReader in both directions, with its wire passing through ProtoConverter on each
 * side, so every command and event is encoded and decoded as it would be across the comms link.
 * Outgoing commands go from the remote reader's bus through a proto round trip into
 * LocalReaderProxy, which calls a recording CardReader. Incoming messages take the same round trip
 * and go to processMessageFromReader, which updates the shared info and calls the remote
 * listeners. Each recorded call is a list of the method name followed by its arguments, appended
 * to calls in order.
 */
package com.squareup.cardreader;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.cardreader.lcr.CrsFirmwareUpdateResult;
import com.squareup.cardreader.protos.ReaderProtos;
import com.squareup.protos.client.tarkin.Asset;
import com.squareup.protos.client.tarkin.AssetEncodedBlockIndexTable;
import com.squareup.protos.client.tarkin.AssetUpdateResponse;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import shadow.okio.ByteString;

/**
 * A remote reader's commands cross the comms wire to the local reader through LocalReaderProxy, and
 * the local reader's events come back to the remote reader's listeners, both through ProtoConverter.
 */
public class RemoteCardReaderTest {
  private final List<Object> calls = new ArrayList<>();
  /**
   * The remote reader's info; incoming info-changed messages are expected to update this same
   * object.
   */
  private final CardReaderInfo info = new CardReaderInfo(new CardReaderId(7),
      CardReaderInfo.ConnectionType.BLE, "00:11:22:33:44:55", "Reader 7");
  /**
   * The listeners the remote module provides, cast so that the tests can set the status and
   * firmware update listeners.
   */
  private final RealCardReaderListeners listeners =
      (RealCardReaderListeners) RemoteCardReaderModule.provideCardReaderListenersForRemoteReader();

  @SuppressWarnings("unchecked")
  private <T> T recorder(Class<T> type) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          List<Object> call = new ArrayList<>();
          call.add(method.getName());
          // A call with no arguments passes null args, so its list then holds just the name.
          if (args != null) call.addAll(asList(args));
          calls.add(call);
          return null;
        });
  }

  /** The bus of the remote side: each message goes over the comms wrapper as bytes. */
  private RemoteCardReader remoteOver(CardReader localReader) {
    LocalReaderProxy local = new LocalReaderProxy(localReader);
    // Converting to the comms proto and back before the local proxy checks that each command
    // survives the wire format, not only the in-memory message.
    return new RemoteCardReader(message -> local.sendMessageToReader(
        com.squareup.comms.ProtoConverter.toReaderProto(
            com.squareup.comms.ProtoConverter.fromReaderProto(message))),
        info, listeners, info.getCardReaderId());
  }

  private void fromReader(ReaderProtos.ProcessMessageFromReader message, RemoteCardReader remote) {
    // The same round trip, for messages heading to the remote reader.
    remote.processMessageFromReader(com.squareup.comms.ProtoConverter.toReaderProto(
        com.squareup.comms.ProtoConverter.fromReaderProto(message)));
  }

  @Test public void commandsReachTheLocalReader() {
    RemoteCardReader remote = remoteOver(recorder(CardReader.class));
    // The amount is recorded as a Long, so the expected list uses 1250L.
    remote.startPayment(1250, 1700000000000L);
    remote.abortSecureSession(CardReader.AbortSecureSessionReason.NETWORK_ERROR);
    remote.processSecureSessionMessageFromServer(new byte[] {1, 2, 3});
    remote.selectApplication(new EmvApplication(new byte[] {(byte) 0xA0, 0x00}, "VISA DEBIT"));

    Asset asset = new Asset.Builder()
        .encrypted_data(ByteString.of((byte) 9, (byte) 8))
        .header(ByteString.of((byte) 1))
        .is_blocking(true)
        .block_index_table(new AssetEncodedBlockIndexTable())
        .requires_reboot(Asset.Reboot.BLE)
        .build();
    AssetUpdateResponse response = new AssetUpdateResponse(Collections.singletonList(asset),
        AssetUpdateResponse.AppUpdate.REQUIRED);
    remote.processFirmwareUpdateResponse(response);

    // The indexes assume one local call for each remote command, in the order sent.
    assertEquals(asList("startPayment", 1250L, 1700000000000L), calls.get(0));
    assertEquals(asList("abortSecureSession", CardReader.AbortSecureSessionReason.NETWORK_ERROR),
        calls.get(1));
    // Compared by content with assertArrayEquals, so a copied array still passes.
    assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) ((List<?>) calls.get(2)).get(1));
    EmvApplication selected = (EmvApplication) ((List<?>) calls.get(3)).get(1);
    assertEquals("VISA DEBIT", selected.getLabel());
    assertArrayEquals(new byte[] {(byte) 0xA0, 0x00}, selected.getAdfName());
    // The response, with its asset and required app update, must come out equal to what was sent.
    assertEquals(asList("processFirmwareUpdateResponse", response), calls.get(4));
  }

  @Test public void readerEventsReachTheRemoteListeners() {
    listeners.setCardReaderStatusListener(recorder(CardReaderStatusListener.class));
    listeners.setFirmwareUpdateListener(recorder(FirmwareUpdater.Listener.class));
    // A null bus: this test only feeds messages in, so nothing is sent out.
    RemoteCardReader remote = new RemoteCardReader(null, info, listeners, info.getCardReaderId());

    FirmwareUpdater.AssetDescriptor descriptor =
        new FirmwareUpdater.AssetDescriptor(true, Asset.Reboot.AUDIO, 4096);
    fromReader(new ReaderProtos.ProcessMessageFromReader.Builder()
        .on_firmware_update_progress(new ReaderProtos.FirmwareUpdateListener.OnFirmwareUpdateProgress(
            ProtoConverter.toProto(descriptor), 40))
        .build(), remote);
    fromReader(new ReaderProtos.ProcessMessageFromReader.Builder()
        .on_firmware_update_error(new ReaderProtos.FirmwareUpdateListener.OnFirmwareUpdateError(
            ProtoConverter.toProto(CrsFirmwareUpdateResult.CRS_FIRMWARE_UPDATE_RESULT_ERROR)))
        .build(), remote);
    fromReader(new ReaderProtos.ProcessMessageFromReader.Builder()
        .on_card_inserted(new ReaderProtos.PresenterListener.Event())
        .build(), remote);

    CardReaderInfo localInfo = new CardReaderInfo(new CardReaderId(7),
        CardReaderInfo.ConnectionType.BLE, "00:11:22:33:44:55", "Reader 7");
    localInfo.setFirmwareVersion("4.1.2");
    // The info proto carries the local reader's firmware version and connected flag, which the
    // assertions below expect on the remote's info.
    localInfo.setConnected(true);
    localInfo.setReaderType(com.squareup.protos.client.bills.CardData.ReaderType.T2);
    fromReader(new ReaderProtos.ProcessMessageFromReader.Builder()
        .on_card_reader_info_changed(
            new ReaderProtos.PresenterListener.OnCardReaderInfoChanged(localInfo.toProto()))
        .build(), remote);

    List<?> progress = (List<?>) calls.get(0);
    assertEquals("onFirmwareUpdateProgress", progress.get(0));
    // Element 2 is the descriptor and element 3 the percentage; the descriptor's blocking flag,
    // reboot kind and size all survive the round trip.
    FirmwareUpdater.AssetDescriptor received = (FirmwareUpdater.AssetDescriptor) progress.get(2);
    assertTrue(received.blocking);
    assertEquals(Asset.Reboot.AUDIO, received.reboot);
    assertEquals(4096, received.size);
    assertEquals(40, progress.get(3));
    assertEquals(asList("onFirmwareUpdateError", info,
        CrsFirmwareUpdateResult.CRS_FIRMWARE_UPDATE_RESULT_ERROR), calls.get(1));
    assertEquals(asList("onCardInserted", info), calls.get(2));
    // Only three calls: the info-changed message updates the info without any listener call.
    assertEquals(3, calls.size());
    assertEquals("4.1.2", info.getFirmwareVersion());
    assertTrue(info.isConnected());

    try {
      // A message with none of its fields set throws IllegalArgumentException.
      remote.processMessageFromReader(new ReaderProtos.ProcessMessageFromReader.Builder().build());
      fail("an empty message is refused");
    } catch (IllegalArgumentException expected) {
    }
  }
}
