/*
 * Wraps one native secure session for a single card reader and translates between it and a
 * SecureSessionListener. initializeSecureSession must come first. It stores the listener and then
 * takes one of three paths: for Square device readers it reports a valid session at once, under
 * global revocation it reports a denial, and otherwise it creates the native session. Server
 * replies and PIN entry call the native interface with that session, and native results come back
 * through the overridden callbacks, which forward them to the listener. resetSecureSession frees
 * the native session and clears the listener, and reinitialize runs reset and then initialize.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrSecureSessionEventType;
import com.squareup.cardreader.lcr.CrSecureSessionMessageType;
import com.squareup.cardreader.lcr.CrSecureSessionResult;
import com.squareup.cardreader.lcr.CrSecureSessionResultError;
import com.squareup.cardreader.lcr.CrSecureSessionUxHint;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_securesession_feature_t;
import com.squareup.cardreader.lcr.SecureSessionFeatureNativeInterface;
import com.squareup.logging.RemoteLog;
import com.squareup.ms.MinesweeperTicket;
import com.squareup.sdk.reader.Client;
import com.squareup.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Provider;

import shadow.timber.log.Timber;

/**
 * This is the brain of the secure session feature.
 *
 * <p>It bridges the gap between |CrSecureSessionFeatureListener| and the
 * {@link SecureSessionListener} interface, keeping disposition decisions in the
 * native code.
 */
class SecureSessionFeatureLegacy implements SecureSessionFeature {

  /**
   * One shared data object, with all three fields zero, sent to the listener as the valid session
   * for Square device readers.
   */
  private static final SecureSessionData SQUID_SECURE_SESSION =
      new SecureSessionData(0L, 0L, 0L);

  private final Provider<CardReaderPointer> cardReaderProvider;
  private final CardReaderInfo cardReaderInfo;
  private final MinesweeperTicket minesweeperTicket;
  private final SecureSessionFeatureNativeInterface secureSessionFeatureNative;
  private final boolean isReaderSdkApp;
  /**
   * Set by initializeSecureSession and cleared by resetSecureSession. The callbacks below use it
   * without a null check.
   */
  private SecureSessionListener listener;
  private final SecureSessionRevocationState globalRevocationState;

  /**
   * The native session handle is held as an Object and read through secureSession(). It is null
   * before initialization and after reset, and it stays null in the Square device and revoked
   * branches, which never create a session.
   */
  private Object secureSession;

  SecureSessionFeatureLegacy(
      Provider<CardReaderPointer> cardReaderProvider,
      CardReaderInfo cardReaderInfo,
      MinesweeperTicket minesweeperTicket,
      SecureSessionFeatureNativeInterface secureSessionFeatureNative,
      SecureSessionRevocationState globalRevocationState,
      boolean isReaderSdkApp) {
    this.cardReaderProvider = cardReaderProvider;
    this.cardReaderInfo = cardReaderInfo;
    this.minesweeperTicket = minesweeperTicket;
    this.secureSessionFeatureNative = secureSessionFeatureNative;
    this.globalRevocationState = globalRevocationState;
    this.isReaderSdkApp = isReaderSdkApp;
  }

  /**
   * Throws only if a native session already exists. The Square device and revoked branches leave
   * secureSession null, so those paths can be initialized again without a reset.
   */
  public void initializeSecureSession(SecureSessionListener listener) {
    if (secureSession != null) {
      throw new IllegalStateException("SecureSession already initialized!");
    }
    if (listener == null) {
      throw new IllegalArgumentException("listener must not be null");
    }

    this.listener = listener;

    if (cardReaderInfo.isSquareDeviceCardReader()) {
      // Squid readers get a faked valid secure session.
      Timber.d("Faking secure session success for Squid");
      listener.onSecureSessionEvent(
          SQUID_SECURE_SESSION,
          CrSecureSessionEventType.CR_SECURESESSION_FEATURE_EVENT_TYPE_SESSION_VALID);
    } else if (globalRevocationState.isRevoked()) {
      Timber.d("Avoiding unsafe secure session initialization after a revocation");
      // No native session is created; the listener gets the title, description and UX hint kept in
      // the revocation state.
      listener.onSecureSessionDenied(globalRevocationState.getReasonTitle(),
          globalRevocationState.getReasonDescription(),
          globalRevocationState.getUxHint());
    } else {
      // Passes the reader id, the Minesweeper ticket and this object, whose overridden callbacks
      // forward native results to the listener.
      secureSession = secureSessionFeatureNative.securesession_initialize(
          cardReaderProvider.get().getId(), this, minesweeperTicket);
      if (isReaderSdkApp) {
        // Reader SDK apps hand the bundled WBID to the native session.
        readThingFromDisk();
      }
    }
  }

  /**
   * Decodes the Base64 constant Client.WBID with flags 0 and hands the bytes to the native session
   * through set_kb. It needs that session, so it can only run after securesession_initialize.
   */
  private void readThingFromDisk() {
    if (secureSession == null) {
      throw new IllegalStateException("We should only ever attempt to set the Thing if secure"
          + " session has already been initialized");
    }

    try {
      byte[] keyBytes = Base64.decode(Client.WBID, 0);
      InputStream input = new ByteArrayInputStream(keyBytes);
      // The buffer is sized to every byte the in-memory stream holds, so the first read fills it
      // and set_kb receives the whole value once. An empty value makes no call.
      byte[] buffer = new byte[input.available()];
      SWIGTYPE_p_cr_securesession_feature_t session = secureSession();
      while (input.available() > 0 && (input.read(buffer) != -1)) {
        secureSessionFeatureNative.set_kb(session, buffer);
      }
    } catch (IOException e) {
      RemoteLog.w(e, "Could not read wbid");
    }
  }

  public void resetSecureSession() {
    if (secureSession != null) {
      if (!cardReaderInfo.isSquareDeviceCardReader()) {
        // The native session is terminated first and then freed; after that, the handle is dropped
        // by setting secureSession to null.
        secureSessionFeatureNative.cr_securesession_feature_term(secureSession());
        secureSessionFeatureNative.cr_securesession_feature_free(secureSession());
      }
      // Clearing both fields lets initializeSecureSession accept a new listener. When no session
      // exists, nothing is cleared, not even the listener.
      listener = null;
      secureSession = null;
    }
  }

  /**
   * Resets first so that the already-initialized check in initializeSecureSession passes.
   */
  public void reinitialize(SecureSessionListener listener) {
    resetSecureSession();
    initializeSecureSession(listener);
  }

  /**
   * Does nothing when no native session exists.
   */
  public void processServerMessage(byte[] serverMessage) {
    CrSecureSessionResultError error;

    if (secureSession != null) {
      if (cardReaderInfo.isSquareDeviceCardReader()) {
        throw new UnsupportedOperationException(
            "Online securesession not supported on X2 or T2");
      }

      error = secureSessionFeatureNative.securesession_recv_server_message(secureSession(),
          serverMessage);
      CrSecureSessionResult result = error.getResult();
      String resultTitle = error.getLocalizedTitle();
      String resultDescription = error.getLocalizedDescription();
      CrSecureSessionUxHint uxHint = error.getUxHint();

      // A server deny goes to onSecureSessionDenied with the localized text. Success triggers no
      // callback here, and any other result goes to onSecureSessionError.
      if (result == CrSecureSessionResult.CR_SECURESESSION_FEATURE_RESULT_SERVER_DENY_ERROR) {
        listener.onSecureSessionDenied(resultTitle, resultDescription, uxHint);
      } else if (result != CrSecureSessionResult.CR_SECURESESSION_FEATURE_RESULT_SUCCESS) {
        // The result is rebuilt from its SWIG value before it is logged and forwarded.
        CrSecureSessionResult swigResult = CrSecureSessionResult.swigToEnum(result.swigValue());
        Timber.d("SecureSession error: %s", swigResult);
        listener.onSecureSessionError(swigResult);
      }
    }
  }

  /**
   * Each PIN method rejects Square device readers and otherwise forwards straight to the native
   * session.
   */
  public void onPinPadReset() {
    if (cardReaderInfo.isSquareDeviceCardReader()) {
      throw new UnsupportedOperationException(
          "Securesession PIN pad reset not supported on X2 or T2");
    }

    secureSessionFeatureNative.pin_reset(secureSession());
  }

  public void onPinDigitEntered(int digit) {
    if (cardReaderInfo.isSquareDeviceCardReader()) {
      throw new UnsupportedOperationException(
          "Securesession PIN digit entry not supported on X2 or T2");
    }

    secureSessionFeatureNative.pin_add_digit(secureSession(), digit);
  }

  public void submitPinBlock() {
    if (cardReaderInfo.isSquareDeviceCardReader()) {
      throw new UnsupportedOperationException(
          "Securesession PIN block submission not supported on X2 or T2");
    }

    secureSessionFeatureNative.pin_submit(secureSession());
  }

  public void onPinBypass() {
    if (cardReaderInfo.isSquareDeviceCardReader()) {
      throw new UnsupportedOperationException("Securesession PIN bypass not supported on X2 or T2");
    }

    secureSessionFeatureNative.cr_securesession_feature_pin_bypass(secureSession());
  }

  @Override public void onSecureSessionSendToServer(int messageType, byte[] serverMessage) {
    // The native side supplies the message type as an int, and swigToEnum maps it to
    // CrSecureSessionMessageType.
    CrSecureSessionMessageType swigMsgType = CrSecureSessionMessageType.swigToEnum(messageType);
    Timber.d("onSecureSessionSendToServer sending type: %s",
        swigMsgType);
    listener.onSecureSessionSendToServer(swigMsgType, serverMessage);
  }

  @Override
  public void onSecureSessionValid(
      long sessionId,
      long readerTransactionCount,
      long readerUtcEpochTime) {
    // The three native values are wrapped unchanged in a new SecureSessionData.
    SecureSessionData data = new SecureSessionData(sessionId, readerTransactionCount,
        readerUtcEpochTime);
    Timber.d(
        "onSecureSessionValid sending type: %s",
        CrSecureSessionEventType.CR_SECURESESSION_FEATURE_EVENT_TYPE_SESSION_VALID);
    listener.onSecureSessionEvent(
        data,
        CrSecureSessionEventType.CR_SECURESESSION_FEATURE_EVENT_TYPE_SESSION_VALID);
  }

  @Override public void onSecureSessionInvalid() {
    Timber.d(
        "onSecureSessionInvalid sending type: %s",
        CrSecureSessionEventType.CR_SECURESESSION_FEATURE_EVENT_TYPE_SESSION_INVALID);
    // An invalid session carries no data, so listeners must accept null here.
    listener.onSecureSessionEvent(
        null,
        CrSecureSessionEventType.CR_SECURESESSION_FEATURE_EVENT_TYPE_SESSION_INVALID);
  }

  @Override public void onPinRequested(boolean isOnlinePin,
      CardInfo cardInfo,
      boolean isLastPinTry) {
    // PinRequestData takes the card info first, so the arguments are reordered from this
    // callback's order.
    listener.onPinRequested(new PinRequestData(cardInfo, isOnlinePin, isLastPinTry));
  }

  /**
   * The native securesession code gives us an object, but it wants us to know
   * its real type.
   */
  private SWIGTYPE_p_cr_securesession_feature_t secureSession() {
    return (SWIGTYPE_p_cr_securesession_feature_t) secureSession;
  }

  /**
   * Receives every outcome of this class: server-bound messages, valid and invalid events, denials
   * from revocation or a server deny, other server errors, and PIN requests.
   */
  interface SecureSessionListener {
    void onSecureSessionSendToServer(CrSecureSessionMessageType messageType, byte[] message);

    void onSecureSessionEvent(SecureSessionData data, CrSecureSessionEventType eventType);

    void onSecureSessionDenied(String reasonTitle, String reasonDescription,
        CrSecureSessionUxHint uxHint);

    void onSecureSessionError(CrSecureSessionResult result);

    void onPinRequested(PinRequestData pinRequestData);
  }

  /**
   * Immutable record of a valid session's id, reader transaction count and reader UTC epoch time,
   * as passed to onSecureSessionValid.
   */
  static class SecureSessionData {
    public final long sessionId;
    public final long readerTransactionCount;
    public final long readerUtcEpochTime;

    SecureSessionData(long sessionId, long readerTransactionCount, long readerUtcEpochTime) {
      this.sessionId = sessionId;
      this.readerTransactionCount = readerTransactionCount;
      this.readerUtcEpochTime = readerUtcEpochTime;
    }
  }
}
