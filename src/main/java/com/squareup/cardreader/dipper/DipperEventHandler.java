/*
 * Receives card reader lifecycle, secure session, card presence and magnetic swipe callbacks, logs
 * reader events, and updates local state before passing most callbacks on to a downstream listener
 * that can be replaced. That local state includes the persistent "has connected" settings, the
 * active reader, dipped card tracking and per-reader state overrides in the oracle. While its
 * Mortar scope is active, and only when isHodor is false, it registers itself as the local status
 * and swipe listener and registers the firmware update dispatcher. Secure session contents go to
 * the server through the session service; replies go back to the reader, and HTTP failures abort
 * the session with a matching reason. Backend initialization schedules a per-reader timeout log,
 * which initialization completion or leaving the scope cancels.
 */
package com.squareup.cardreader.dipper;

import com.squareup.CountryCode;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReader.AbortSecureSessionReason;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.CardReaderStatusListener;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.MagSwipeListener;
import com.squareup.cardreader.SecureSessionService;
import com.squareup.cardreader.UnsetCardReaderListeners;
import com.squareup.cardreader.lcr.CrSecureSessionResult;
import com.squareup.cardreader.lcr.CrSecureSessionUxHint;
import com.squareup.cardreader.protos.ReaderProtos.ReaderFeatureFlags;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.log.ReaderEventLogger;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.ReceivedResponse.Error.ClientError;
import com.squareup.receiving.ReceivedResponse.Error.NetworkError;
import com.squareup.receiving.ReceivedResponse.Error.ServerError;
import com.squareup.receiving.SuccessOrFailureLogger;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.UserSettings;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.ui.settings.paymentdevices.ReaderState;
import com.squareup.util.RunnableOnce;
import com.squareup.wavpool.swipe.SwipeEvents.FailedSwipe;
import com.squareup.wavpool.swipe.SwipeEvents.SuccessfulSwipe;
import com.squareup.x2.MaybeSquareDevice;

import java.util.HashMap;
import java.util.Map;
import javax.inject.Inject;
import javax.inject.Provider;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

import static com.squareup.analytics.ReaderEventName.INIT_FULL_COMMS;
import static com.squareup.analytics.ReaderEventName.INIT_READER_CONNECTION_TIMEOUT;
import static com.squareup.analytics.ReaderEventName.INIT_READY_FOR_PAYMENTS;
import static com.squareup.analytics.ReaderEventName.INIT_REGISTER_UPGRADE_REQUIRED;
import static com.squareup.analytics.ReaderEventName.INIT_SEND_SS_CONTENTS;
import static com.squareup.analytics.ReaderEventName.INIT_SS_DENIED_BY_SERVER;
import static com.squareup.analytics.ReaderEventName.INIT_SS_INVALID;
import static com.squareup.analytics.ReaderEventName.INIT_SS_VALID;
import static com.squareup.analytics.ReaderEventName.PAYMENT_CARD_INSERTED;
import static com.squareup.analytics.ReaderEventName.PAYMENT_CARD_REMOVED;
import static com.squareup.analytics.ReaderEventName.PAYMENT_MAGSWIPE_FAILURE;
import static com.squareup.analytics.ReaderEventName.PAYMENT_MAGSWIPE_PASSTHROUGH;
import static com.squareup.analytics.ReaderEventName.PAYMENT_MAGSWIPE_SUCCESS;
import static com.squareup.analytics.ReaderEventName.PAYMENT_USE_CHIP_CARD;
import static com.squareup.analytics.ReaderEventName.READER_LOW_BATTERY;
import static com.squareup.analytics.ReaderEventName.READER_POWER_OFF;
import static com.squareup.cardreader.CardReader.AbortSecureSessionReason.CLIENT_ERROR;
import static com.squareup.cardreader.CardReader.AbortSecureSessionReason.NETWORK_ERROR;
import static com.squareup.cardreader.CardReader.AbortSecureSessionReason.SERVER_ERROR;
import static com.squareup.cardreader.PaymentTimings.EMPTY;
import static com.squareup.protos.client.bills.CardData.ReaderType.R12;
import static com.squareup.protos.client.bills.CardData.ReaderType.T2;
import static com.squareup.settings.server.Features.Feature.READER_FW_209030_QUICKCHIP;
import static com.squareup.settings.server.Features.Feature.READER_FW_ACCOUNT_TYPE_SELECTION;
import static com.squareup.settings.server.Features.Feature.READER_FW_COMMON_DEBIT_SUPPORT;
import static com.squareup.settings.server.Features.Feature.READER_FW_PINBLOCK_V2;
import static com.squareup.settings.server.Features.Feature.READER_FW_SONIC_BRANDING;
import static com.squareup.settings.server.Features.Feature.READER_FW_SPOC_PRNG_SEED;
import static com.squareup.settings.server.Features.Feature.SPE_FWUP_WITHOUT_MATCHING_TMS;
import static com.squareup.settings.server.Features.Feature.USE_R12;
import static com.squareup.settings.server.Features.Feature.USE_R6;

/**
 * Acts as the status and swipe listener for the reader layer and as a Mortar Scoped object, so
 * registration follows the scope's lifetime.
 */
public class DipperEventHandler
    implements CardReaderStatusListener, MagSwipeListener, Scoped {

  private final AccountStatusSettings accountStatusSettings;
  private final CardReaderOracle cardReaderOracle;
  private final CurrencyCode currencyCode;
  private final Features features;
  private final FirmwareUpdateDispatcher firmwareUpdateDispatcher;
  private final TenderInEdit tenderInEdit;
  private final ActiveCardReader activeCardReader;
  private final DippedCardTracker dippedCardTracker;
  private final ConnectivityMonitor connectivityMonitor;
  private final CardReaderListeners localCardReaderListeners;
  private final LocalSetting<Boolean> nfcReaderHasConnected;
  private final LocalSetting<Boolean> r6HasConnected;
  private final LocalSetting<Boolean> r12HasConnected;
  private final ReaderEventLogger readerEventLogger;
  private final MainThread mainThread;
  private final MaybeSquareDevice maybeSquareDevice;
  private final SecureSessionService secureSessionService;
  private final Transaction transaction;
  private final Provider<CountryCode> userCountryCodeProvider;

  /**
   * Downstream status listener that receives the callbacks after local handling; package code
   * replaces it through setCardReaderStatusListener.
   */
  private CardReaderStatusListener cardReaderStatusListener;
  /**
   * Downstream swipe listener; it receives the use-chip-card callback and the three swipe
   * outcomes.
   */
  private MagSwipeListener magSwipeListener;

  /**
   * Pending connection-timeout log tasks, keyed by card reader id. A reader has no entry when none
   * is scheduled, when it has already fired, or after it was cancelled.
   */
  private final Map<Object, Runnable> timeoutRunnables = new HashMap<>();

  @Inject DipperEventHandler(AccountStatusSettings accountStatusSettings,
      CardReaderOracle cardReaderOracle, CurrencyCode currencyCode,
      Features features, FirmwareUpdateDispatcher firmwareUpdateDispatcher,
      TenderInEdit tenderInEdit,
      ActiveCardReader activeCardReader, DippedCardTracker dippedCardTracker,
      ConnectivityMonitor connectivityMonitor,
      CardReaderListeners localCardReaderListeners,
      LocalSetting<Boolean> nfcReaderHasConnected,
      LocalSetting<Boolean> r6HasConnected,
      LocalSetting<Boolean> r12HasConnected, ReaderEventLogger readerEventLogger,
      MainThread mainThread, MaybeSquareDevice maybeSquareDevice,
      SecureSessionService secureSessionService, Transaction transaction,
      Provider<CountryCode> userCountryCodeProvider) {
    this.accountStatusSettings = accountStatusSettings;
    this.cardReaderOracle = cardReaderOracle;
    this.currencyCode = currencyCode;
    this.features = features;
    this.firmwareUpdateDispatcher = firmwareUpdateDispatcher;
    this.tenderInEdit = tenderInEdit;
    this.activeCardReader = activeCardReader;
    this.dippedCardTracker = dippedCardTracker;
    this.connectivityMonitor = connectivityMonitor;
    this.localCardReaderListeners = localCardReaderListeners;
    this.nfcReaderHasConnected = nfcReaderHasConnected;
    this.r6HasConnected = r6HasConnected;
    this.r12HasConnected = r12HasConnected;
    this.readerEventLogger = readerEventLogger;
    this.mainThread = mainThread;
    this.maybeSquareDevice = maybeSquareDevice;
    this.secureSessionService = secureSessionService;
    this.transaction = transaction;
    this.userCountryCodeProvider = userCountryCodeProvider;

    // Both listeners start as the unset placeholder, so a callback that arrives before a setter
    // runs reaches the placeholder instead of a null field.
    this.cardReaderStatusListener = UnsetCardReaderListeners.UNSET_LISTENER;
    this.magSwipeListener = UnsetCardReaderListeners.UNSET_LISTENER;
  }

  @Override public void onCardReaderBackendInitialized(CardReader cardReader) {

    // Only a T2 reader, or any reader when USE_R6 or USE_R12 is on, gets features initialized and
    // a timeout scheduled. Otherwise the callback is dropped entirely and not even forwarded
    // downstream.
    if (cardReader.getCardReaderInfo().getReaderType() == T2
        || features.isEnabled(USE_R6)
        || features.isEnabled(USE_R12)) {
      UserSettings userSettings = accountStatusSettings.getUserSettings();

      // Each firmware flag copies one server feature switch, and the built proto is sent to the
      // reader together with the merchant category code and currency.
      ReaderFeatureFlags.Builder flags = new ReaderFeatureFlags.Builder();
      flags.quickchip_fw209030 = features.isEnabled(READER_FW_209030_QUICKCHIP);
      flags.pinblock_format_v2 = features.isEnabled(READER_FW_PINBLOCK_V2);
      flags.account_type_selection = features.isEnabled(READER_FW_ACCOUNT_TYPE_SELECTION);
      flags.spoc_prng_seed = features.isEnabled(READER_FW_SPOC_PRNG_SEED);
      flags.sonic_branding = features.isEnabled(READER_FW_SONIC_BRANDING);
      flags.common_debit_support = features.isEnabled(READER_FW_COMMON_DEBIT_SUPPORT);

      // The account's MCC and the numeric currency code value go to the reader with the flags,
      // before the downstream listener hears about the initialized backend.
      cardReader.initializeFeatures(userSettings.getMcc(), currencyCode.getValue(), flags.build());
      cardReaderStatusListener.onCardReaderBackendInitialized(cardReader);
      // Each reader has its own pending timeout, so another reader's initialization does not
      // replace it. A repeat for the same reader cancels that reader's earlier task first.
      CardReaderInfo cardReaderInfo = cardReader.getCardReaderInfo();
      cancelLoggingTimeout(cardReaderInfo);
      Runnable timeout = new TimeoutRunnable(cardReaderInfo);
      // Keyed by reader id so that the per-reader cancel can find it. For example, a reader
      // initialized at time 0 with completion at 4000 has its task removed and cancelled; without
      // completion, the task logs the timeout at 10000.
      timeoutRunnables.put(cardReaderInfo.getCardReaderId(), timeout);
      // The delay is CONNECTION_TIMEOUT_INTERVAL (10000), in the units that executeDelayed uses.
      mainThread.executeDelayed(timeout, CONNECTION_TIMEOUT_INTERVAL);
    }
  }

  @Override public void onDeviceUnsupported(CardReaderInfo cardReaderInfo) {
    cardReaderStatusListener.onDeviceUnsupported(cardReaderInfo);
  }

  @Override public void onAudioReaderFailedToConnect(CardReaderInfo cardReaderInfo) {
    cardReaderStatusListener.onAudioReaderFailedToConnect(cardReaderInfo);
  }

  @Override public void onInitFirmwareUpdateRequired(CardReaderInfo cardReaderInfo) {
    cardReaderStatusListener.onInitFirmwareUpdateRequired(cardReaderInfo);
  }

  @Override public void onInitRegisterUpdateRequired(CardReaderInfo cardReaderInfo) {
    // The upgrade-required event is logged before the downstream listener is told.
    readerEventLogger.logEvent(cardReaderInfo, INIT_REGISTER_UPGRADE_REQUIRED);
    cardReaderStatusListener.onInitRegisterUpdateRequired(cardReaderInfo);
  }

  @Override public void onFullCommsEstablished(CardReaderInfo cardReaderInfo) {
    readerEventLogger.logEvent(cardReaderInfo, INIT_FULL_COMMS);

    // Records in persistent local settings which reader kinds have ever reached full comms: X2 and
    // T2 set only the NFC flag, R6 sets only its own flag, and R12 sets both the NFC and R12
    // flags.
    switch (cardReaderInfo.getReaderType()) {
      case X2:
      case T2:
        nfcReaderHasConnected.set(true);
        break;
      case R6:
        r6HasConnected.set(true);
        break;
      case R12:
        nfcReaderHasConnected.set(true);
        r12HasConnected.set(true);
        break;
      default:
        // Any other reader type throws here, so neither the settings nor the downstream listener
        // are updated for it.
        throw new IllegalStateException(
            "Full comms established on unknown reader type " + cardReaderInfo.getReaderType());
    }

    cardReaderStatusListener.onFullCommsEstablished(cardReaderInfo);
  }

  @Override public void onBatteryUpdate(CardReaderInfo cardReaderInfo) {
    cardReaderStatusListener.onBatteryUpdate(cardReaderInfo);
  }

  @Override public void onBatteryDead(CardReaderInfo cardReaderInfo) {
    // A dead battery is logged as two events, low battery first and then power off.
    readerEventLogger.logEvent(cardReaderInfo, READER_LOW_BATTERY);
    readerEventLogger.logEvent(cardReaderInfo, READER_POWER_OFF);
    cardReaderStatusListener.onBatteryDead(cardReaderInfo);
  }

  @Override public void onTamperData(CardReader cardReader, byte[] bytes) {
    cardReaderStatusListener.onTamperData(cardReader, bytes);
  }

  @Override public void onReaderError(CardReader cardReader) {
    cardReaderStatusListener.onReaderError(cardReader);
  }

  @Override public void onCoreDump(CardReader cardReader, byte[] firstPacket, byte[] rest) {
    cardReaderStatusListener.onCoreDump(cardReader, firstPacket, rest);
  }

  @Override public void initializingSecureSession(CardReaderInfo cardReaderInfo) {
    cardReaderStatusListener.initializingSecureSession(cardReaderInfo);
  }

  @Override
  public void sendSecureSessionMessageToServer(CardReader cardReader, final byte[] contents) {
    readerEventLogger.logEvent(cardReader.getCardReaderInfo(), INIT_SEND_SS_CONTENTS);
    // The server exchange runs through the subscription. The downstream listener is notified at
    // the end of this method once subscribe returns, without waiting for the server's reply.
    secureSessionService.sendSecureSessionContents(contents)
        .successOrFailure()
        .subscribe(response -> response.handle(
            receivedResponse -> {
              // On success the server's response body is handed back to the reader to continue the
              // handshake.
              cardReader.processSecureSessionMessageFromServer(receivedResponse);
            }, httpFailure -> {
              SuccessOrFailureLogger.logFailure(httpFailure, "Establishing cr_securesession");
              // A failure is logged, and its error type is then turned into an abort reason.
              abortSecureSessionFromHttpError(cardReader, httpFailure.getReceived());
            }));
    cardReaderStatusListener.sendSecureSessionMessageToServer(cardReader, contents);
  }

  private void abortSecureSessionFromHttpError(final CardReader cardReader,
      final ReceivedResponse<? extends byte[]> error) {
    // NetworkError maps to NETWORK_ERROR, ClientError to CLIENT_ERROR and ServerError to
    // SERVER_ERROR. For any other response type the session is not aborted.
    if (error instanceof NetworkError) {
      abortSecureSession(cardReader, NETWORK_ERROR);
    } else if (error instanceof ClientError) {
      abortSecureSession(cardReader, CLIENT_ERROR);
    } else if (error instanceof ServerError) {
      abortSecureSession(cardReader, SERVER_ERROR);
    }
  }

  /**
   * Puts the reader into the READER_SS_FAILED override before asking the reader to abort, so the
   * oracle shows the failure state for this reader.
   */
  void abortSecureSession(CardReader cardReader, AbortSecureSessionReason reason) {
    cardReaderOracle.startEventOverrideForReader(cardReader.getCardReaderInfo(),
        ReaderState.Type.READER_SS_FAILED);
    cardReader.abortSecureSession(reason);
  }

  @Override public void onSecureSessionAborted(CardReaderInfo cardReaderInfo,
      AbortSecureSessionReason reason) {
    // Being offline takes precedence: the helper sets the offline swipe-only override and the
    // abort is not forwarded downstream. A blocking firmware update also skips both the override
    // and the forwarding.
    if (handlePossibleSecureSessionOffline(cardReaderInfo)) {
      return;
    }

    if (cardReaderInfo.isFirmwareUpdateBlocking()) {
      return;
    }

    cardReaderOracle.startEventOverrideForReader(cardReaderInfo, ReaderState.Type.READER_SS_FAILED);
    cardReaderStatusListener.onSecureSessionAborted(cardReaderInfo, reason);
  }

  @Override public void onSecureSessionInvalid(CardReaderInfo cardReaderInfo) {
    // Unlike an abort, an invalid session is always forwarded. The log entry and the renewing
    // override happen only when the device is online, and the override also needs no blocking
    // firmware update. Offline, the helper's swipe-only override is the only state change.
    if (!handlePossibleSecureSessionOffline(cardReaderInfo)) {
      readerEventLogger.logEvent(cardReaderInfo, INIT_SS_INVALID);
      if (!cardReaderInfo.isFirmwareUpdateBlocking()) {
        cardReaderOracle.startEventOverrideForReader(cardReaderInfo,
            ReaderState.Type.READER_SS_RENEWING_SESSION);
      }
    }
    cardReaderStatusListener.onSecureSessionInvalid(cardReaderInfo);
  }

  @Override public void onSecureSessionDenied(CardReaderInfo cardReaderInfo, String errorCode,
      String errorMessage, CrSecureSessionUxHint crSecureSessionUxHint) {
    // A server denial is logged whether or not a firmware update is blocking; only the override
    // depends on that check, and the callback is always forwarded.
    readerEventLogger.logEvent(cardReaderInfo, INIT_SS_DENIED_BY_SERVER);
    if (!cardReaderInfo.isFirmwareUpdateBlocking()) {
      cardReaderOracle.startEventOverrideForReader(cardReaderInfo,
          ReaderState.Type.READER_SS_SERVER_DENIED);
    }
    cardReaderStatusListener.onSecureSessionDenied(cardReaderInfo, errorCode, errorMessage,
        crSecureSessionUxHint);
  }

  @Override public void onSecureSessionError(CardReaderInfo cardReaderInfo,
      CrSecureSessionResult crSecureSessionResult) {
    // The specific secure session result is logged instead of a fixed event name, and the failed
    // override is skipped while a firmware update is blocking.
    readerEventLogger.logSecureSessionResult(cardReaderInfo, crSecureSessionResult);
    if (!cardReaderInfo.isFirmwareUpdateBlocking()) {
      cardReaderOracle.startEventOverrideForReader(cardReaderInfo,
          ReaderState.Type.READER_SS_FAILED);
    }
    cardReaderStatusListener.onSecureSessionError(cardReaderInfo, crSecureSessionResult);
  }

  @Override public void onSecureSessionValid(CardReaderInfo cardReaderInfo) {
    readerEventLogger.logEvent(cardReaderInfo, INIT_SS_VALID);

    // A valid session clears any failure, renewing or offline override that earlier secure session
    // callbacks set for this reader.
    cardReaderOracle.stopEventOverrideForReader(cardReaderInfo);
    cardReaderStatusListener.onSecureSessionValid(cardReaderInfo);
  }

  @Override public void onTmsCountryCode(CardReaderInfo cardReaderInfo) {
    // The TMS check runs only when the feature is on and the reader supports it. The reader counts
    // as valid only when its code is non-null and == the user's code; for example, a null reader
    // code gives false even if the user's code is also null.
    if (features.isEnabled(SPE_FWUP_WITHOUT_MATCHING_TMS)
        && cardReaderInfo.supportsTmsCountryCodeCheck()) {
      CountryCode cardReaderTmsCountryCode = cardReaderInfo.getTmsCountryCode();
      CountryCode userCountryCode = userCountryCodeProvider.get();
      readerEventLogger.logTmsCountryCode(cardReaderInfo, cardReaderTmsCountryCode,
          userCountryCode);
      // When the check does not run, the reader's valid state is left untouched and only the
      // callback is forwarded.
      cardReaderInfo.setTmsCountryCodeValidState(
          cardReaderTmsCountryCode != null && cardReaderTmsCountryCode == userCountryCode);
    }

    cardReaderStatusListener.onTmsCountryCode(cardReaderInfo);
  }

  @Override public void onInitializationComplete(CardReaderInfo cardReaderInfo) {
    readerEventLogger.logEvent(cardReaderInfo, INIT_READY_FOR_PAYMENTS);
    // R12 pairing is reported as succeeded only once initialization is complete, not when comms
    // are first established.
    if (cardReaderInfo.getReaderType() == R12) {
      cardReaderOracle.getPairingEventListener().succeededPairing(cardReaderInfo);
    }
    // Clears any override so the reader's normal state shows once it is ready for payments.
    cardReaderOracle.stopEventOverrideForReader(cardReaderInfo);
    cardReaderStatusListener.onInitializationComplete(cardReaderInfo);
    // Initialization finished in time, so this reader's pending timeout log is dropped.
    cancelLoggingTimeout(cardReaderInfo);
  }

  @Override public void onCardInserted(CardReaderInfo cardReaderInfo) {
    // The tracker sees every insertion, even on a reader that does not become active.
    dippedCardTracker.onCardInserted(cardReaderInfo.getCardReaderId());
    // The insertion is logged only when setActiveCardReader returns true for this reader.
    if (activeCardReader.setActiveCardReader(cardReaderInfo.getCardReaderId())) {
      readerEventLogger.logPaymentEvent(cardReaderInfo, PAYMENT_CARD_INSERTED, EMPTY,
          transaction.getTenderIdPair());
      // Without a secure session, the tracker is told at once that the EMV transaction is complete
      // for this reader.
      if (!cardReaderInfo.hasSecureSession()) {
        dippedCardTracker.onEmvTransactionCompleted(cardReaderInfo.getCardReaderId());
      }
    }

    cardReaderStatusListener.onCardInserted(cardReaderInfo);
  }

  @Override public void onCardRemoved(CardReaderInfo cardReaderInfo) {
    // The tracker sees every removal, whether or not this reader is active.
    dippedCardTracker.onCardRemoved(cardReaderInfo.getCardReaderId());
    if (activeCardReader.isActiveCardReader(cardReaderInfo.getCardReaderId())) {
      readerEventLogger.logPaymentEvent(cardReaderInfo, PAYMENT_CARD_REMOVED, EMPTY,
          transaction.getTenderIdPair());
      // The active reader is released only when card presence is required and either the tender is
      // not a smart card tender or no payment has started on the reader. For example, with
      // presence required and a smart card payment already started, the reader stays active.
      if (cardReaderInfo.isCardPresenceRequired()
          && (!tenderInEdit.isSmartCardTender()
              // Keep the reader active once a smart card payment has started on it.
              || !tenderInEdit.requireSmartCardTender().hasStartedPaymentOnReader())) {
        activeCardReader.unsetActiveCardReader(cardReaderInfo.getCardReaderId());
      }
    }

    cardReaderStatusListener.onCardRemoved(cardReaderInfo);
  }

  @Override public void onReaderReady() {
    cardReaderStatusListener.onReaderReady();
  }

  @Override public void onUseChipCard(CardReaderInfo cardReaderInfo) {
    readerEventLogger.logPaymentEvent(cardReaderInfo, PAYMENT_USE_CHIP_CARD, EMPTY,
        transaction.getTenderIdPair());
    // The use-chip-card prompt goes to the swipe listener, not the status listener.
    magSwipeListener.onUseChipCard(cardReaderInfo);
  }

  @Override public void onMagSwipeSuccess(CardReaderInfo cardReaderInfo, SuccessfulSwipe swipe) {
    readerEventLogger.logPaymentEvent(cardReaderInfo, PAYMENT_MAGSWIPE_SUCCESS, EMPTY,
        transaction.getTenderIdPair());
    magSwipeListener.onMagSwipeSuccess(cardReaderInfo, swipe);
  }

  @Override public void onMagSwipeFailed(CardReaderInfo cardReaderInfo, FailedSwipe swipe) {
    readerEventLogger.logPaymentEvent(cardReaderInfo, PAYMENT_MAGSWIPE_FAILURE, EMPTY,
        transaction.getTenderIdPair());
    magSwipeListener.onMagSwipeFailed(cardReaderInfo, swipe);
  }

  @Override public void onMagSwipePassthrough(CardReaderInfo cardReaderInfo, SuccessfulSwipe swipe) {
    readerEventLogger.logPaymentEvent(cardReaderInfo, PAYMENT_MAGSWIPE_PASSTHROUGH, EMPTY,
        transaction.getTenderIdPair());
    magSwipeListener.onMagSwipePassthrough(cardReaderInfo, swipe);
  }

  /**
   * Returns true after setting the swipe-only override when there is no connectivity; callers then
   * skip their own override so that the offline state is kept.
   */
  private boolean handlePossibleSecureSessionOffline(final CardReaderInfo cardReaderInfo) {
    // Without connectivity the secure session cannot be established; fall back to swipe only.
    if (!connectivityMonitor.isConnected()) {
      cardReaderOracle.startEventOverrideForReader(cardReaderInfo,
          ReaderState.Type.READER_SS_OFFLINE_SWIPE_ONLY);
      return true;
    }
    return false;
  }

  /**
   * Replaces the downstream status listener for all later callbacks; no null check is made here.
   */
  void setCardReaderStatusListener(CardReaderStatusListener cardReaderStatusListener) {
    this.cardReaderStatusListener = cardReaderStatusListener;
  }

  /**
   * Replaces the downstream swipe listener used by the four swipe-related callbacks.
   */
  void setMagSwipeListener(MagSwipeListener magSwipeListener) {
    this.magSwipeListener = magSwipeListener;
  }

  @Override public void onEnterScope(MortarScope scope) {
    // When isHodor is true, nothing is registered here and nothing is unregistered on exit.
    if (!maybeSquareDevice.isHodor()) {
      localCardReaderListeners.setCardReaderStatusListener(this);
      localCardReaderListeners.setMagSwipeListener(this);
      localCardReaderListeners.setFirmwareUpdateListener(firmwareUpdateDispatcher);
    }
  }

  @Override public void onExitScope() {
    if (!maybeSquareDevice.isHodor()) {
      localCardReaderListeners.unsetCardReaderStatusListener();
      localCardReaderListeners.unsetMagSwipeListener();
      localCardReaderListeners.unsetFirmwareUpdateListener();
    }
    // Runs regardless of isHodor, so no timeout log can fire after the scope has ended.
    cancelLoggingTimeout();
  }

  /**
   * Clears the map as well as cancelling every pending task, which keeps the rule that a stored
   * task means a timeout is pending.
   */
  private void cancelLoggingTimeout() {
    for (Runnable runnable : timeoutRunnables.values()) {
      mainThread.cancel(runnable);
    }
    timeoutRunnables.clear();
  }

  private void cancelLoggingTimeout(CardReaderInfo cardReaderInfo) {
    // Removing before cancelling keeps the map free of the entry, and a reader with no pending
    // task is a no-op.
    Runnable runnable = timeoutRunnables.remove(cardReaderInfo.getCardReaderId());
    if (runnable != null) {
      mainThread.cancel(runnable);
    }
  }

  /**
   * Logs the connection timeout at most once. It then clears its entry, so a later cancel has
   * nothing left to cancel.
   */
  private class TimeoutRunnable extends RunnableOnce {
    /**
     * Holds the reader info captured at scheduling time, which is used for both the log entry and
     * the map key.
     */
    private final CardReaderInfo cardReaderInfo;

    private TimeoutRunnable(CardReaderInfo cardReaderInfo) {
      this.cardReaderInfo = cardReaderInfo;
    }

    @Override protected void runOnce() {
      readerEventLogger.logEvent(cardReaderInfo, INIT_READER_CONNECTION_TIMEOUT);
      // The entry is removed only if the map still holds this exact task, so a newer task already
      // stored for the same reader is not dropped.
      if (timeoutRunnables.get(cardReaderInfo.getCardReaderId()) == this) {
        timeoutRunnables.remove(cardReaderInfo.getCardReaderId());
      }
    }
  }

  /**
   * Delay passed to executeDelayed for each reader's connection timeout task.
   */
  private static final int CONNECTION_TIMEOUT_INTERVAL = 10000;
}
