/*
 * Drives CardReaderInitializer through the reader library's callbacks with every collaborator
 * replaced by a recording proxy. Each test then checks two things: the state left on the shared
 * CardReaderInfo, and the ordered list of calls the initializer made. All proxies append to the
 * one heard list, and a prefix on each entry shows which collaborator was called: status listener,
 * reader dispatch or factory. The main thread proxy runs posted work at once, so work the
 * initializer posts shows up in heard before the assertions run.
 */
package com.squareup.cardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.cardreader.lcr.CrCardreaderType;
import com.squareup.cardreader.lcr.CrCommsVersionResult;
import com.squareup.cardreader.lcr.CrTamperStatus;
import com.squareup.protos.client.bills.CardData;
import com.squareup.thread.executor.MainThread;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * The reader library's callbacks as the initializer takes them: what the reader's info keeps,
 * which listener hears what, and which setup step is asked of the reader next.
 */
public class CardReaderInitializerTest {
  /**
   * JUnit builds a fresh test instance for each test method, so this list starts empty in every
   * test.
   */
  private final List<String> heard = new ArrayList<>();
  private final CardReaderInfo info =
      new CardReaderInfo(new CardReaderId(4), CardReaderInfo.ConnectionType.BLE, "AA:BB", "R12");
  private final RealCardReaderListeners listeners = new RealCardReaderListeners();
  private final CardReaderInitializer initializer;

  public CardReaderInitializerTest() {
    listeners.setCardReaderStatusListener(record(CardReaderStatusListener.class, "status."));
    // The dispatch and CardReader suppliers build a new proxy on each call, but all of them write
    // to heard, so only call names and their order are checked.
    initializer = new CardReaderInitializer(record(MainThread.class, ""), listeners,
        record(CardReaderFactory.class, "factory."), () -> record(CardReaderDispatch.class, "reader."),
        info, null, () -> record(CardReader.class, ""));
  }

  /** Records each call as prefix + method name; runs what is posted to it. */
  private <T> T record(Class<T> type, String prefix) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          // MainThread's execute runs the task on the spot and is not itself recorded, so only the
          // effects of posted work appear in heard.
          if (method.getName().equals("execute")) {
            ((Runnable) args[0]).run();
          } else if (!method.getDeclaringClass().equals(Object.class)) {
            heard.add(prefix + method.getName());
          }
          Class<?> returns = method.getReturnType();
          // Defaults keep primitive returns from unboxing a null: booleans answer false, ints
          // answer 0 and everything else null, so equals on a proxy returns false and hashCode
          // returns 0.
          return returns == boolean.class ? false : returns == int.class ? 0 : null;
        }));
  }

  @Test public void smartReaderReadySetsUpItsChecksAndSecureSession() {
    // Setting the R12 type is the only difference from magstripeReaderIsReadyAtOnce, where the
    // same callback goes straight to initialization complete with no reader requests.
    info.setReaderType(CardData.ReaderType.R12);
    initializer.onReaderReady(CrCardreaderType.CR_CARDREADER_READER_TYPE_R12C);

    assertTrue(info.isConnected());
    assertEquals(List.of("status.onReaderReady", "status.onFullCommsEstablished",
        "reader.requestTamperStatus", "reader.requestSystemInfo", "reader.requestPowerStatus",
        "reader.requestCoreDump", "reader.requestFirmwareManifest",
        "status.initializingSecureSession", "reader.initializeSecureSession"), heard);
    // Cleared so that the next assertion sees only what the secure session callback adds.
    heard.clear();

    initializer.onSecureSessionValid();
    assertTrue(info.hasSecureSession());
    assertEquals(List.of("status.onSecureSessionValid", "status.onInitializationComplete"), heard);
  }

  @Test public void magstripeReaderIsReadyAtOnce() {
    // With the reader type left unset, the initializer reports ready and then complete, with
    // nothing asked of the reader in between.
    initializer.onReaderReady(CrCardreaderType.CR_CARDREADER_READER_TYPE_R12C);

    assertEquals(List.of("status.onReaderReady", "status.onInitializationComplete"), heard);
  }

  @Test public void commsVersionsDecideUpdateOrDrop() {
    // An OK result is only stored on the info; no listener or reader call follows.
    initializer.onCommsVersionAcquired(CrCommsVersionResult.CR_COMMS_VERSION_RESULT_OK, null, null);
    assertEquals(CrCommsVersionResult.CR_COMMS_VERSION_RESULT_OK, info.getCommsStatus());
    assertTrue(heard.isEmpty());

    initializer.onCommsVersionAcquired(
        CrCommsVersionResult.CR_COMMS_VERSION_RESULT_FIRMWARE_UPDATE_REQUIRED, null, null);
    initializer.onCommsVersionAcquired(
        CrCommsVersionResult.CR_COMMS_VERSION_RESULT_CARDREADER_UPDATE_REQUIRED, null, null);
    initializer.onCommsVersionAcquired(
        CrCommsVersionResult.CR_COMMS_VERSION_RESULT_GENERAL_ERROR, null, null);

    // The three results give five calls in this one order, ending with the device reported
    // unsupported and then destroyed through the factory.
    assertEquals(List.of("status.onInitFirmwareUpdateRequired", "reader.requestFirmwareManifest",
        "status.onInitRegisterUpdateRequired", "status.onDeviceUnsupported", "factory.destroy"),
        heard);
  }

  @Test public void readerStateReachesInfoAndListeners() {
    info.setReaderType(CardData.ReaderType.R12);
    // Tamper status goes to the info, which is no longer normal after these two calls; the pair is
    // expected to produce exactly one tamper data request.
    initializer.onTamperStatus(CrTamperStatus.CR_TAMPER_STATUS_NORMAL);
    initializer.onTamperStatus(CrTamperStatus.CR_TAMPER_STATUS_TAMPERED);
    // Core dump false, then true; the pair is expected to produce one retrieveCoreDump.
    initializer.onCoreDumpExists(false);
    initializer.onCoreDumpExists(true);
    // Card presence updates the info and also calls the status listener: inserted after true,
    // removed after false.
    initializer.onCardPresenceChange(true);
    assertTrue(info.isCardPresent());
    initializer.onCardPresenceChange(false);
    // Firmware version, serial and charge cycle count add nothing to heard; after all three, the
    // info reports system info acquired.
    initializer.onFirmwareVersionReceived("3.1");
    initializer.onHardwareSerialNumberReceived("0001");
    initializer.onChargeCycleCountReceived(2);

    assertFalse(info.isTamperStatusNormal());
    assertTrue(info.isSystemInfoAcquired());
    assertEquals(List.of("reader.requestTamperData", "reader.retrieveCoreDump",
        "status.onCardInserted", "status.onCardRemoved"), heard);
  }

  @Test public void secureSessionFailuresAreKeptApart() {
    // Each failure sets its own state and replaces the one before, so each state is asserted right
    // after its call.
    initializer.onSecureSessionDenied("No", "Denied", null);
    assertEquals(CardReaderInfo.SecureSessionState.DENIED, info.getSecureSessionState());
    initializer.onSecureSessionError(null);
    assertEquals(CardReaderInfo.SecureSessionState.ABORTED, info.getSecureSessionState());
    initializer.onSecureSessionInvalid();
    assertEquals(CardReaderInfo.SecureSessionState.INVALID, info.getSecureSessionState());
    // Only forwarded to the status listener; the session state is not asserted after it.
    initializer.onSecureSessionSendToServer(new byte[] {1});

    assertEquals(List.of("status.onSecureSessionDenied", "status.onSecureSessionError",
        "status.onSecureSessionInvalid", "status.sendSecureSessionMessageToServer"), heard);
  }
}
