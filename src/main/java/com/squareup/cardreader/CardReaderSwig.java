/*
 * Connects callers of CardReaderDispatch to a set of legacy feature objects, and routes the
 * features' callbacks back to the app's listeners. Outgoing requests are posted to
 * cardReaderExecutor through SendToLcrGateExecutor, or through OneTimeExecutor for requests
 * allowed once per reset. Incoming callbacks arrive at InternalListener and
 * InternalPaymentListener, which hand them to ProcessLcrCallbackGateExecutor to run on the main
 * thread, on the main thread only when no cancel is pending, or inline. All three paths share the
 * isCardReaderAlive flag, which reset() turns off. pendingCancels links cancelPayment() to the
 * cancel-aware callback path.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrAudioVisualId;
import com.squareup.cardreader.lcr.CrCardreaderType;
import com.squareup.cardreader.lcr.CrCommsVersionResult;
import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.cardreader.lcr.CrPaymentStandardMessage;
import com.squareup.cardreader.lcr.CrSecureSessionEventType;
import com.squareup.cardreader.lcr.CrSecureSessionMessageType;
import com.squareup.cardreader.lcr.CrSecureSessionResult;
import com.squareup.cardreader.lcr.CrSecureSessionUxHint;
import com.squareup.cardreader.lcr.CrTamperStatus;
import com.squareup.cardreader.lcr.CrsCapability;
import com.squareup.cardreader.lcr.CrsFirmwareUpdateResult;
import com.squareup.cardreader.lcr.CrsReaderError;
import com.squareup.cardreader.lcr.CrsTmnAudio;
import com.squareup.cardreader.lcr.CrsTmnMessage;
import com.squareup.cardreader.protos.ReaderProtos;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.tarkin.Asset;
import com.squareup.protos.client.tarkin.AssetUpdateRequest;
import com.squareup.securetouch.SecureTouchApplicationEvent;
import com.squareup.securetouch.SecureTouchFeatureEvent;
import com.squareup.securetouch.SecureTouchFeatureNativeListener;
import com.squareup.securetouch.SecureTouchPinRequestData;
import com.squareup.thread.executor.MainThread;
import com.squareup.wavpool.swipe.SwipeEvents;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import shadow.timber.log.Timber;

class CardReaderSwig implements CardReaderDispatch {
  private final MainThread mainThread;
  private final Executor cardReaderExecutor;
  private final CardReaderFeatureLegacy cardReaderFeature;
  private final CoreDumpFeatureLegacy coreDumpFeature;
  private final EventLogFeatureLegacy eventLogFeature;
  private final FirmwareUpdateFeatureLegacy firmwareUpdateFeature;
  private final PaymentFeatureLegacy paymentFeature;
  private final PowerFeatureLegacy powerFeature;
  private final SecureSessionFeatureLegacy secureSessionFeature;
  private final SecureTouchFeatureInterface secureTouchFeature;
  /**
   * Counts cancelPayment() calls whose cancel has not yet finished on the executor. While it is
   * above zero, every callback routed with MainThreadIfNoPendingCancel is dropped instead of
   * delivered.
   */
  private final AtomicInteger pendingCancels = new AtomicInteger(0);
  /**
   * Starts true and is set false only by reset(); no shown code sets it back. Once it is false,
   * all three gate executors return immediately, so this instance ignores later requests and
   * callbacks.
   */
  private final AtomicBoolean isCardReaderAlive = new AtomicBoolean(true);
  private final SystemFeatureLegacy systemFeature;
  private final TamperFeatureLegacy tamperFeature;
  private final UserInteractionFeatureLegacy userInteractionFeature;
  private final CardReaderListener cardReaderListener;
  private final FirmwareUpdateListener firmwareUpdateListener;
  private final PaymentListener paymentListener;
  private final NfcPaymentListener nfcPaymentListener;
  private final CompletedPaymentListener completedPaymentListener;
  private final SecureSessionRevocationFeature secureSessionRevocationFeature;
  private final CardReader cardReader;
  private final CardReaderFactory cardReaderFactory;
  private final BluetoothUtils bluetoothUtils;
  private final CardReaderListeners cardReaderListeners;
  private final InternalListener internalListener;
  private final InternalPaymentListener internalPaymentListener;
  /**
   * These three executors are inner classes, so they read isCardReaderAlive, pendingCancels and
   * the shared executors of this instance directly.
   */
  private final OneTimeExecutor oneTimeExecutor;
  private final SendToLcrGateExecutor sendToLcrGateExecutor;
  private final ProcessLcrCallbackGateExecutor processLcrCallbackGateExecutor;

  CardReaderSwig(MainThread mainThread,
      Executor cardReaderExecutor,
      CardReaderFeatureLegacy cardReaderFeature,
      CoreDumpFeatureLegacy coreDumpFeature,
      PaymentFeatureLegacy paymentFeature,
      EventLogFeatureLegacy eventLogFeature,
      FirmwareUpdateFeatureLegacy firmwareUpdateFeature,
      PowerFeatureLegacy powerFeature,
      SecureSessionFeatureLegacy secureSessionFeature,
      SecureTouchFeatureInterface secureTouchFeature,
      SystemFeatureLegacy systemFeature,
      TamperFeatureLegacy tamperFeature,
      UserInteractionFeatureLegacy userInteractionFeature,
      CardReaderListener cardReaderListener,
      FirmwareUpdateListener firmwareUpdateListener,
      PaymentListener paymentListener,
      NfcPaymentListener nfcPaymentListener,
      CompletedPaymentListener completedPaymentListener,
      SecureSessionRevocationFeature secureSessionRevocationFeature,
      CardReader cardReader,
      CardReaderFactory cardReaderFactory,
      BluetoothUtils bluetoothUtils,
      CardReaderListeners cardReaderListeners) {

    this.mainThread = mainThread;
    this.cardReaderExecutor = cardReaderExecutor;
    this.cardReaderFeature = cardReaderFeature;
    this.coreDumpFeature = coreDumpFeature;
    this.eventLogFeature = eventLogFeature;
    this.firmwareUpdateFeature = firmwareUpdateFeature;
    this.paymentFeature = paymentFeature;
    this.powerFeature = powerFeature;
    this.secureSessionFeature = secureSessionFeature;
    this.secureTouchFeature = secureTouchFeature;
    this.systemFeature = systemFeature;
    this.tamperFeature = tamperFeature;
    this.userInteractionFeature = userInteractionFeature;
    this.cardReaderListener = cardReaderListener;
    this.firmwareUpdateListener = firmwareUpdateListener;
    this.paymentListener = paymentListener;
    this.nfcPaymentListener = nfcPaymentListener;
    this.completedPaymentListener = completedPaymentListener;
    this.secureSessionRevocationFeature = secureSessionRevocationFeature;
    this.cardReader = cardReader;
    this.cardReaderFactory = cardReaderFactory;
    this.bluetoothUtils = bluetoothUtils;
    this.cardReaderListeners = cardReaderListeners;

    // These two listeners are handed to the features in the initialize methods below, so every
    // feature callback comes back through this class's routing rather than straight to the app's
    // listeners.
    this.internalListener = new InternalListener();
    this.internalPaymentListener = new InternalPaymentListener();
    this.oneTimeExecutor = new OneTimeExecutor();
    this.sendToLcrGateExecutor = new SendToLcrGateExecutor();
    this.processLcrCallbackGateExecutor = new ProcessLcrCallbackGateExecutor();
  }

  /**
   * Runs on the executor. onCardReaderBackendInitialized is posted to the main thread only after
   * initializeCardreader has returned, so the listener hears about it after native setup has
   * completed.
   */
  @Override public void initializeCardReader() {
    sendToLcrGateExecutor.execute(() -> {
      cardReaderFeature.initializeCardreader(internalListener);
      mainThread.execute(cardReaderListener::onCardReaderBackendInitialized);
    });
  }

  /**
   * inputOptions and outputOptions reach only initializePayment, unchanged. Every other feature is
   * initialized without them.
   */
  @Override public void initializeFeatures(final int inputOptions, final int outputOptions) {
    sendToLcrGateExecutor.execute(() -> {
      // The native cardreader may already have been torn down by a reset; skip feature setup then.
      if (cardReaderFeature.getCardreader() == null) {
        Timber.d("This CardReader instance is beginning tear down, ignoring");
        return;
      }
      // Every feature here except the user interaction feature receives internalListener. The
      // payment feature receives internalPaymentListener instead, so its callbacks take the
      // cancel-aware or inline routes.
      coreDumpFeature.initialize(internalListener);
      eventLogFeature.initialize(internalListener);
      firmwareUpdateFeature.initialize(internalListener);
      powerFeature.initialize(internalListener);
      systemFeature.initialize(internalListener);
      tamperFeature.initialize(internalListener);
      userInteractionFeature.initialize();
      paymentFeature.initializePayment(internalPaymentListener, inputOptions, outputOptions);
      secureTouchFeature.initialize(internalListener);
    });
  }

  /**
   * The flag is cleared first, on the calling thread, so requests and callbacks that arrive from
   * this point on are dropped by the gates. The teardown itself runs later on the executor.
   */
  @Override public void reset() {
    isCardReaderAlive.set(false);
    // Posts straight to cardReaderExecutor rather than through sendToLcrGateExecutor, because that
    // gate is now closed and would drop the teardown task. Requests queued earlier are not
    // re-checked, so whether they run before this task depends on the executor.
    cardReaderExecutor.execute(() -> {
      coreDumpFeature.resetCoreDumpFeature();
      paymentFeature.resetEmvFeature();
      eventLogFeature.resetEventLogFeature();
      firmwareUpdateFeature.resetFirmwareFeature();
      powerFeature.resetPowerFeature();
      systemFeature.resetSystemFeature();
      tamperFeature.resetTamperFeature();
      userInteractionFeature.resetUserInteractionFeature();
      secureSessionRevocationFeature.reset();
      secureSessionFeature.resetSecureSession();
      secureTouchFeature.reset();
      // The card reader feature is reset after all the features that were initialized from it.
      cardReaderFeature.resetCardreader();
    });
    // Clears the one-time register on the calling thread. Because the alive flag is already false,
    // OneTimeExecutor.execute returns before touching the set, so the register stays empty for
    // this instance.
    oneTimeExecutor.reset();
  }

  /**
   * The revocation feature is initialized before the secure session, and in the same executor
   * task, so both have internalListener before any session work starts.
   */
  @Override public void initializeSecureSession() {
    sendToLcrGateExecutor.execute(() -> {
      secureSessionRevocationFeature.initializeFeature(internalListener);
      secureSessionFeature.initializeSecureSession(internalListener);
    });
  }

  @Override public void reinitializeSecureSession() {
    sendToLcrGateExecutor.execute(() -> secureSessionFeature.reinitialize(internalListener));
  }

  /**
   * Exposes the same listener instance that was passed to the features, so other code can drive
   * the callback routing that the features use.
   */
  InternalListener getInternalListener() {
    return internalListener;
  }

  /**
   * This request and the ones that follow are forwarded unchanged to one feature method on the
   * executor. Each is dropped silently once reset() has run, and each may be repeated any number
   * of times before that.
   */
  @Override public void updateFirmware(final Asset asset) {
    sendToLcrGateExecutor.execute(() -> firmwareUpdateFeature.update(asset));
  }

  @Override public void pauseFirmwareUpdate() {
    sendToLcrGateExecutor.execute(firmwareUpdateFeature::pauseUpdates);
  }

  @Override public void requestPowerStatus() {
    sendToLcrGateExecutor.execute(powerFeature::requestPowerStatus);
  }

  @Override public void forgetReader() {
    sendToLcrGateExecutor.execute(cardReaderFeature::forgetCardReader);
  }

  @Override public void powerOff() {
    sendToLcrGateExecutor.execute(powerFeature::powerOff);
  }

  @Override public void powerOn() {
    sendToLcrGateExecutor.execute(cardReaderFeature::powerOnReader);
  }

  /**
   * Sent at most once per reset. A second requestTamperStatus() call finds REQUEST_TAMPER_STATUS
   * already in the register, so nothing is queued.
   */
  @Override public void requestTamperStatus() {
    oneTimeExecutor.execute(OneTimeMessage.REQUEST_TAMPER_STATUS, tamperFeature::requestTamperStatus);
  }

  @Override public void requestTamperData() {
    oneTimeExecutor.execute(OneTimeMessage.REQUEST_TAMPER_DATA, tamperFeature::requestTamperData);
  }

  /**
   * Unlike the tamper status and data requests, this goes through the ordinary gate, so every call
   * reaches the tamper feature.
   */
  @Override public void clearFlaggedTamperStatus() {
    sendToLcrGateExecutor.execute(tamperFeature::clearFlaggedStatus);
  }

  @Override public void triggerCoreDump() {
    sendToLcrGateExecutor.execute(coreDumpFeature::triggerCoreDump);
  }

  @Override public void requestCoreDump() {
    sendToLcrGateExecutor.execute(coreDumpFeature::checkForCoreDump);
  }

  @Override public void retrieveCoreDump() {
    sendToLcrGateExecutor.execute(coreDumpFeature::retrieveCoreDump);
  }

  @Override public void eraseCoreDump() {
    sendToLcrGateExecutor.execute(coreDumpFeature::eraseCoreDump);
  }

  /**
   * Goes through the one-time register like the tamper requests, so repeated calls send the system
   * info request to the reader only once.
   */
  @Override public void requestSystemInfo() {
    oneTimeExecutor.execute(OneTimeMessage.REQUEST_SYSTEM_INFO, systemFeature::requestSystemInfo);
  }

  @Override public void checkCardPresence() {
    sendToLcrGateExecutor.execute(paymentFeature::checkCardPresence);
  }

  @Override public void enableSwipePassthrough(boolean enable) {
    sendToLcrGateExecutor.execute(() -> paymentFeature.enableSwipePassthrough(enable));
  }

  /**
   * Also sent once per reset. A later call is ignored even if the first manifest request has not
   * yet produced a callback.
   */
  @Override public void requestFirmwareManifest() {
    oneTimeExecutor.execute(OneTimeMessage.REQUEST_FIRMWARE_MANIFEST,
        firmwareUpdateFeature::requestManifest);
  }

  @Override public void processSecureSessionMessageFromServer(byte[] message) {
    sendToLcrGateExecutor.execute(() -> secureSessionFeature.processServerMessage(message));
  }

  @Override public void startPaymentInteraction(PaymentInteraction paymentInteraction) {
    sendToLcrGateExecutor.execute(() -> paymentFeature.startPaymentInteraction(paymentInteraction));
  }

  @Override public void sendReaderPowerupHint(final int hint) {
    sendToLcrGateExecutor.execute(() -> paymentFeature.sendReaderPowerupHint(hint));
  }

  @Override public void sendTmnDataToReader(final byte[] tmnData) {
    sendToLcrGateExecutor.execute(() -> paymentFeature.sendTmnBytesToReader(tmnData));
  }

  @Override public void ackTmnWriteNotify() {
    sendToLcrGateExecutor.execute(paymentFeature::ackTmnWriteNotify);
  }

  @Override public void cancelTmnRequest() {
    sendToLcrGateExecutor.execute(paymentFeature::cancelTmnRequest);
  }

  @Override public void startTmnMiryo(final byte[] message) {
    sendToLcrGateExecutor.execute(() -> paymentFeature.startTmnMiryo(message));
  }

  /**
   * The count is raised on the caller's thread before the cancel is queued. From that moment,
   * cancel-aware callbacks see a nonzero count and are skipped. Example: the count goes 0 to 1, an
   * onCardError checked before the executor runs the cancel reads 1 and is dropped, and the count
   * returns to 0 afterwards.
   */
  @Override public void cancelPayment() {
    pendingCancels.incrementAndGet();
    sendToLcrGateExecutor.execute(() -> {
      paymentFeature.cancelPayment();
      // The count is lowered only after paymentFeature.cancelPayment() returns, so cancel-aware
      // callbacks checked while the cancel is still running are suppressed too.
      pendingCancels.decrementAndGet();
    });
  }

  @Override public void selectApplication(final EmvApplication emvApplication) {
    sendToLcrGateExecutor.execute(() -> paymentFeature.selectApplication(emvApplication));
  }

  @Override public void selectAccountType(final CrPaymentAccountType accountType) {
    sendToLcrGateExecutor.execute(() -> paymentFeature.selectAccountType(accountType));
  }

  /**
   * PIN pad actions go to the secure session feature, not the payment feature, and keep the order
   * in which they were queued on the executor.
   */
  @Override public void onPinPadReset() {
    sendToLcrGateExecutor.execute(secureSessionFeature::onPinPadReset);
  }

  @Override public void onPinDigitEntered(final int digit) {
    sendToLcrGateExecutor.execute(() -> secureSessionFeature.onPinDigitEntered(digit));
  }

  @Override public void onPinBypass() {
    sendToLcrGateExecutor.execute(secureSessionFeature::onPinBypass);
  }

  @Override public void submitPinBlock() {
    sendToLcrGateExecutor.execute(secureSessionFeature::submitPinBlock);
  }

  @Override public void onSecureTouchApplicationEvent(final SecureTouchApplicationEvent event) {
    sendToLcrGateExecutor.execute(() -> secureTouchFeature.onSecureTouchApplicationEvent(event));
  }

  @Override public void processARPC(final byte[] ARPCData) {
    sendToLcrGateExecutor.execute(() -> paymentFeature.processARPC(ARPCData));
  }

  @Override public void setReaderFeatureFlags(final ReaderProtos.ReaderFeatureFlags flags) {
    sendToLcrGateExecutor.execute(() -> systemFeature.setReaderFeatureFlags(flags));
  }

  @Override public void identify() {
    sendToLcrGateExecutor.execute(userInteractionFeature::identify);
  }

  /**
   * Blocks the feature thread until the action is scheduled on the main thread. If a cancel action
   * was requested it will ignore the passed runnable and do nothing.
   */
  private void executeOnMainSyncIfNoPendingCancel(Runnable action) {
    // A count of one lets the calling thread wait only until the main thread has read
    // pendingCancels, not until the action has finished.
    CountDownLatch latch = new CountDownLatch(1);
    mainThread.execute(() -> {
      // The counter is read once, on the main thread. A cancel requested after this read cannot
      // stop an action that has already been approved.
      boolean canDoAction = pendingCancels.get() == 0;
      latch.countDown();
      // we decrement the latch first so that we can ignore success on a canceled action after
      // acquiring the latch in case the cancel has flipped this from 0 to 1.
      if (canDoAction) {
        action.run();
      }
    });

    // Blocks the thread that delivered the callback, so it does not return to the feature until
    // its decision has been taken on the main thread.
    try {
      latch.await();
    } catch (InterruptedException ix) {
      // Restores the interrupt status before rethrowing it as an unchecked exception, so the
      // delivering thread does not carry on as if the action had been scheduled.
      Thread.currentThread().interrupt();
      throw new RuntimeException(ix);
    }
  }

  /**
   * Requests that are sent to the reader at most once until the next call to {@link #reset()}.
   *
   * @see CardReaderDispatch
   * @see #reset()
   */
  enum OneTimeMessage {
    /**
     * Each constant keys one entry in OneTimeExecutor's register. The four requests that use it
     * are tamper status, tamper data, firmware manifest and system info.
     */
    REQUEST_TAMPER_STATUS,
    REQUEST_TAMPER_DATA,
    REQUEST_FIRMWARE_MANIFEST,
    REQUEST_SYSTEM_INFO,
  }

  /**
   * A single instance is created in the constructor and shared by the four one-time requests. Its
   * set is a plain LinkedHashSet with no locking of its own.
   */
  private class OneTimeExecutor {
    /**
     * Keeps a record of which {@link OneTimeMessage} values have been sent since the last call to
     * {@link #reset()}. This set's iteration order is guaranteed to match insertion order.
     *
     * @see #execute(OneTimeMessage, Runnable)
     */
    private final Set<OneTimeMessage> sentOneTimeMessages = new LinkedHashSet<>();

    /**
     * Clears the state of which {@link OneTimeMessage}s have been received. Must be
     * <em>externally</em> synchronized with calls to {@link #execute(OneTimeMessage, Runnable)}.
     */
    void reset() {
      sentOneTimeMessages.clear();
    }

    /**
     * Executes the passed Runnable if the card reader is alive and this method (passed with a
     * particular {@link OneTimeMessage}) has not been invoked since the last {@link #reset()}. This
     * message type is added to the "seen" messages register, so that future executions will be
     * ignored. The only way to clear this register is to call {@link #reset()}.
     * <p>
     * Must be <em>externally</em> synchronized with calls to {@link #reset()}.
     *
     * @see #reset()
     * @see OneTimeMessage
     * @see #sentOneTimeMessages
     */
    void execute(OneTimeMessage oneTimeMessage, Runnable action) {
      // Checked before the register is touched, so a request refused after reset is not recorded
      // as sent.
      if (!isCardReaderAlive.get()) {
        return;
      }

      // add returns false when the message is already present, so this one call both tests and
      // records the message. Example: the first REQUEST_SYSTEM_INFO is added and queued; the
      // second gets false and is skipped.
      if (sentOneTimeMessages.add(oneTimeMessage)) {
        cardReaderExecutor.execute(action);
      }
    }
  }

  /**
   * MainThreadIfNoPendingCancel waits for the main thread's decision and obeys pendingCancels.
   * MainThread posts to the main thread without waiting. SameThread runs the callback inline on
   * whatever thread invoked the listener.
   */
  private enum ProcessLcrCallbackThread {
    MainThreadIfNoPendingCancel, MainThread, SameThread
  }

  /**
   * Checks the alive flag only at delivery time. A MainThread callback already posted before
   * reset() therefore still runs on the main thread afterwards.
   */
  private class ProcessLcrCallbackGateExecutor {
    void execute(Runnable action, ProcessLcrCallbackThread processOn) {
      if (!isCardReaderAlive.get()) {
        return;
      }

      switch (processOn) {
        case MainThreadIfNoPendingCancel:
          executeOnMainSyncIfNoPendingCancel(action);
          break;
        case MainThread:
          mainThread.execute(action);
          break;
        case SameThread:
          action.run();
          break;
        default:
          // Reached only if a constant is added without a matching case. A null processOn throws
          // NullPointerException at the switch before reaching it.
          throw new IllegalArgumentException("Invalid process lcr callback enum: " + processOn);
      }
    }
  }

  /**
   * Every outgoing request except the one-time ones and reset()'s teardown passes through here.
   */
  private class SendToLcrGateExecutor {
    void execute(Runnable action) {
      if (!isCardReaderAlive.get()) {
        return;
      }

      // The alive flag is not re-checked when the action runs, so a request queued just before
      // reset() still runs on the executor.
      cardReaderExecutor.execute(action);
    }
  }

  /**
   * Receives callbacks from every feature except payment. Every method here uses MainThread mode,
   * so none of them waits for the main thread and none is suppressed by a pending cancel.
   */
  class InternalListener implements CardReaderFeatureLegacy.CardReaderFeatureListener,
      CoreDumpFeatureLegacy.CoreDumpFeatureListener,
      EventLogFeatureLegacy.EventLogFeatureListener,
      CardReaderDispatch.FirmwareUpdateListener,
      PowerFeatureLegacy.PowerListener,
      SecureSessionFeatureLegacy.SecureSessionListener,
      SecureTouchFeatureNativeListener,
      SystemFeatureLegacy.SystemFeatureListener,
      TamperFeatureLegacy.TamperListener {
    @Override
    public void onCommsVersionAcquired(CrCommsVersionResult result,
        AssetUpdateRequest.CommsProtocolVersion commVersion,
        AssetUpdateRequest.CommsProtocolVersion hwVersion) {
      // All three version values are forwarded unchanged. The reader listener runs later on the
      // main thread, while the feature's thread returns at once.
      processLcrCallbackGateExecutor.execute(
          () -> cardReaderListener.onCommsVersionAcquired(result, commVersion, hwVersion),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override
    public void onCommsRateUpdated(ReaderEventLogger.CommsRate rate) {
      processLcrCallbackGateExecutor.execute(() -> cardReaderListener.onCommsRateUpdated(rate),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override
    public void onReaderReady(CrCardreaderType type) {
      processLcrCallbackGateExecutor.execute(() -> cardReaderListener.onReaderReady(type),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override
    public void onAudioConnectionTimeout() {
      // The feature's audio connection timeout is reported to the listener under its own
      // failed-to-connect callback.
      processLcrCallbackGateExecutor.execute(cardReaderListener::onAudioReaderFailedToConnect,
          ProcessLcrCallbackThread.MainThread);
    }

    @Override
    public void onPowerReceived(CardReaderBatteryInfo info) {
      processLcrCallbackGateExecutor.execute(() -> cardReaderListener.onPowerStatus(info),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override
    public void onCoreDumpTriggered(final boolean success) {
      processLcrCallbackGateExecutor.execute(() -> cardReaderListener.onCoreDumpTriggered(success),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override
    public void onCoreDumpExists(boolean exists) {
      processLcrCallbackGateExecutor.execute(() -> cardReaderListener.onCoreDumpExists(exists),
          ProcessLcrCallbackThread.MainThread);
    }

    /**
     * offset, dumpSize and dumpId are forwarded as they are, so the listener can work out progress
     * as offset against dumpSize.
     */
    @Override
    public void onCoreDumpProgress(int offset, int dumpSize, int dumpId) {
      processLcrCallbackGateExecutor.execute(
          () -> cardReaderListener.onCoreDumpProgress(offset, dumpSize, dumpId),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override
    public void onCoreDumpReceived(final byte[] data, final byte[] book) {
      processLcrCallbackGateExecutor.execute(() -> cardReaderListener.onCoreDumpReceived(data, book),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override
    public void onCoreDumpErased() {
      processLcrCallbackGateExecutor.execute(cardReaderListener::onCoreDumpErased,
          ProcessLcrCallbackThread.MainThread);
    }

    @Override
    public void onSecureSessionSendToServer(CrSecureSessionMessageType type, byte[] message) {
      // The message type is dropped here; only the bytes are forwarded for sending to the server.
      processLcrCallbackGateExecutor.execute(
          () -> cardReaderListener.onSecureSessionSendToServer(message),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override public void onSecureSessionEvent(SecureSessionFeatureLegacy.SecureSessionData data,
        CrSecureSessionEventType event) {
      processLcrCallbackGateExecutor.execute(() -> {
        // Only the SESSION_VALID event type reports a valid session. Every other event type,
        // whatever it is, reports the session as invalid.
        if (event == CrSecureSessionEventType.CR_SECURESESSION_FEATURE_EVENT_TYPE_SESSION_VALID) {
          cardReaderListener.onSecureSessionValid();
        } else {
          cardReaderListener.onSecureSessionInvalid();
        }
      }, ProcessLcrCallbackThread.MainThread);
    }

    @Override public void onSecureSessionDenied(String title, String message,
        CrSecureSessionUxHint hint) {
      processLcrCallbackGateExecutor.execute(
          () -> cardReaderListener.onSecureSessionDenied(title, message, hint),
          ProcessLcrCallbackThread.MainThread);
    }

    /**
     * Runs the revocation workload on the main thread, so its steps stay in order with other
     * main-thread callbacks.
     */
    public void onSecureSessionRevoked(String title, String message, CrSecureSessionUxHint hint) {
      processLcrCallbackGateExecutor.execute(
          () -> onSecureSessionRevokedWorkload(title, message, hint),
          ProcessLcrCallbackThread.MainThread);
    }

    /**
     * A revocation is reported to the listener as a denial with the same title, message and hint,
     * because no separate revoked callback exists on the listener.
     */
    void onSecureSessionRevokedWorkload(String title, String message, CrSecureSessionUxHint hint) {
      cardReaderListener.onSecureSessionDenied(title, message, hint);
      // The revocation is logged with the reader's info before the reader is forgotten or
      // destroyed.
      ReaderEventLogger readerEventLogger = cardReaderListeners.getReaderEventLogger();
      readerEventLogger.logSecureSessionRevoked(cardReader.getCardReaderInfo(), title, message,
          hint);
      // Forgets the reader, destroys it through the factory by its id, then unpairs it over
      // Bluetooth. The address for unpairing is read from cardReader after forget and destroy have
      // already run.
      cardReader.forget();
      cardReaderFactory.destroy(cardReader.getId());
      bluetoothUtils.unpairDevice(cardReader.getCardReaderInfo().getAddress());
    }

    @Override public void onSecureSessionError(CrSecureSessionResult error) {
      processLcrCallbackGateExecutor.execute(() -> cardReaderListener.onSecureSessionError(error),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override public void onTamperStatusReceived(final CrTamperStatus status) {
      processLcrCallbackGateExecutor.execute(() -> cardReaderListener.onTamperStatus(status),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override public void onTamperDataReceived(final byte[] data) {
      processLcrCallbackGateExecutor.execute(() -> cardReaderListener.onTamperData(data),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override
    public void onManifestReceived(byte[] result, boolean last,
        AssetUpdateRequest.CommsProtocolVersion version) {
      // The last flag and the protocol version pass through unchanged to the firmware update
      // listener, not the card reader listener.
      processLcrCallbackGateExecutor.execute(
          () -> firmwareUpdateListener.onManifestReceived(result, last, version),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override public void onFirmwareUpdateProgress(int percentComplete) {
      processLcrCallbackGateExecutor.execute(
          () -> firmwareUpdateListener.onFirmwareUpdateProgress(percentComplete),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override public void onFirmwareUpdateSuccess() {
      processLcrCallbackGateExecutor.execute(firmwareUpdateListener::onFirmwareUpdateSuccess,
          ProcessLcrCallbackThread.MainThread);
    }

    @Override public void onFirmwareUpdateError(CrsFirmwareUpdateResult error) {
      processLcrCallbackGateExecutor.execute(
          () -> firmwareUpdateListener.onFirmwareUpdateError(error),
          ProcessLcrCallbackThread.MainThread);
    }

    /**
     * The version info array is handed over as it is, so the main-thread listener sees the same
     * array object the feature delivered.
     */
    @Override public void onVersionInfo(FirmwareAssetVersionInfo[] versionInfo) {
      processLcrCallbackGateExecutor.execute(() -> cardReaderListener.onVersionInfo(versionInfo),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override public void onTmsCountryCode(final String countryCode) {
      processLcrCallbackGateExecutor.execute(() -> cardReaderListener.onTmsCountryCode(countryCode),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override public void onFirmwareVersionReceived(final String firmwareVersion) {
      processLcrCallbackGateExecutor.execute(
          () -> cardReaderListener.onFirmwareVersionReceived(firmwareVersion),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override public void onHardwareSerialNumberReceived(final String hardwareSerialNumber) {
      processLcrCallbackGateExecutor.execute(
          () -> cardReaderListener.onHardwareSerialNumberReceived(hardwareSerialNumber),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override public void onChargeCycleCountReceived(final int chargeCycleCount) {
      processLcrCallbackGateExecutor.execute(
          () -> cardReaderListener.onChargeCycleCountReceived(chargeCycleCount),
          ProcessLcrCallbackThread.MainThread);
    }

    /**
     * isAllList is forwarded with the list, so the listener can tell a full capability list from a
     * partial one.
     */
    @Override public void onCapabilitiesReceived(final boolean isAllList, List<CrsCapability> list) {
      processLcrCallbackGateExecutor.execute(
          () -> cardReaderListener.onCapabilitiesReceived(isAllList, list),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override public void onReaderError(CrsReaderError readerError) {
      processLcrCallbackGateExecutor.execute(() -> cardReaderListener.onReaderError(readerError),
          ProcessLcrCallbackThread.MainThread);
    }

    /**
     * Firmware event logs are handed to the listener's logEvent on the main thread.
     */
    @Override public void onEventLogReceived(ReaderEventLogger.FirmwareEventLog eventLog) {
      processLcrCallbackGateExecutor.execute(() -> cardReaderListener.logEvent(eventLog),
          ProcessLcrCallbackThread.MainThread);
    }

    /**
     * This PIN request goes to the payment listener but comes through InternalListener, so unlike
     * payment callbacks it is posted asynchronously and is not suppressed by a pending cancel.
     */
    @Override public void onPinRequested(final PinRequestData pinRequestData) {
      processLcrCallbackGateExecutor.execute(() -> paymentListener.onSoftwarePinRequested(pinRequestData),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override
    public void hardwarePinRequested(SecureTouchPinRequestData pinRequestData) {
      // Hardware PIN requests take the same asynchronous main-thread route as software ones.
      processLcrCallbackGateExecutor.execute(() -> paymentListener.onHardwarePinRequested(pinRequestData),
          ProcessLcrCallbackThread.MainThread);
    }

    /**
     * Secure touch events, and the enabled and disabled notices below, all go to the payment
     * listener without any cancel check.
     */
    @Override public void secureTouchFeatureEvent(SecureTouchFeatureEvent event) {
      processLcrCallbackGateExecutor.execute(() -> paymentListener.onSecureTouchPinPadEvent(event),
          ProcessLcrCallbackThread.MainThread);
    }

    @Override public void secureTouchEnabled() {
      processLcrCallbackGateExecutor.execute(paymentListener::onSecureTouchEnabled,
          ProcessLcrCallbackThread.MainThread);
    }

    @Override public void secureTouchDisabled() {
      processLcrCallbackGateExecutor.execute(paymentListener::onSecureTouchDisabled,
          ProcessLcrCallbackThread.MainThread);
    }
  }

  /**
   * Receives payment feature callbacks. Six of them, all TMN-related except onAudioRequest, run
   * inline with SameThread. Every other one uses the blocking, cancel-aware main-thread path, and
   * none uses plain MainThread.
   */
  class InternalPaymentListener implements PaymentFeatureLegacy.PaymentFeatureListener {
    @Override
    public void onUseChipCard() {
      // A pending cancel drops this prompt, so the user is not asked to use a chip card for a
      // payment that is being cancelled.
      processLcrCallbackGateExecutor.execute(paymentListener::onUseChipCard,
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override
    public void onCardPresenceChange(boolean present) {
      // Card presence goes to the card reader listener, yet it is still suppressed while a cancel
      // is pending.
      processLcrCallbackGateExecutor.execute(() -> cardReaderListener.onCardPresenceChange(present),
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override
    public void onCardRemovedDuringPayment() {
      processLcrCallbackGateExecutor.execute(paymentListener::onCardRemovedDuringPayment,
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override
    public void onCardError() {
      processLcrCallbackGateExecutor.execute(paymentListener::onCardError,
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override
    public void onListApplications(EmvApplication[] emvApplications) {
      // The application list is offered to the payment listener only if no cancel is pending; the
      // selection comes back later through selectApplication.
      processLcrCallbackGateExecutor.execute(
          () -> paymentListener.onListApplications(emvApplications),
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override
    public void onAccountSelectionRequired(List<CrPaymentAccountType> accountTypes,
        List<String> accountNames, String title) {
      // The listener gets the account types, names and title only if no cancel is pending; the
      // choice returns through selectAccountType.
      processLcrCallbackGateExecutor.execute(
          () -> paymentListener.onAccountSelectionRequired(accountTypes, accountNames, title),
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    /**
     * SameThread runs this inline on the thread that delivered it. It skips both the main thread
     * and the pendingCancels check, so a pending cancel does not suppress it.
     */
    @Override public void onTmnDataToTmn(String identifier, byte[] data) {
      processLcrCallbackGateExecutor.execute(
          () -> paymentListener.onTmnDataToTmn(identifier, data),
          ProcessLcrCallbackThread.SameThread);
    }

    @Override
    public void onTmnTransactionComplete(com.squareup.cardreader.lcr.TmnTransactionResult result,
        PaymentTimings timings) {
      // The TMN transaction result is also delivered inline, so the listener runs before the
      // feature's thread continues.
      processLcrCallbackGateExecutor.execute(
          () -> paymentListener.onTmnTransactionComplete(result, timings),
          ProcessLcrCallbackThread.SameThread);
    }

    @Override public void onTmnWriteNotify(final int offset, final int length, final byte[]data) {
      // offset, length and data pass through unchanged; the reader is told of the write later
      // through ackTmnWriteNotify.
      processLcrCallbackGateExecutor.execute(
          () -> paymentListener.onTmnWriteNotify(offset, length, data),
          ProcessLcrCallbackThread.SameThread);
    }

    /**
     * Display and audio requests run inline, like the other TMN callbacks.
     */
    @Override public void onDisplayRequest(CrsTmnMessage message, String param1, String param2) {
      processLcrCallbackGateExecutor.execute(
          () -> paymentListener.onDisplayRequest(message, param1, param2),
          ProcessLcrCallbackThread.SameThread);
    }

    @Override public void onAudioRequest(CrsTmnAudio sound) {
      processLcrCallbackGateExecutor.execute(() -> paymentListener.onAudioRequest(sound),
          ProcessLcrCallbackThread.SameThread);
    }

    /**
     * Unlike onAudioRequest just above, this audio-visual request uses the cancel-aware
     * main-thread path.
     */
    @Override public void onAudioVisualRequest(CrAudioVisualId id) {
      processLcrCallbackGateExecutor.execute(() -> paymentListener.onAudioVisualRequest(id),
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override
    public void onSendAuthorization(byte[] data, boolean isOnlinePin, CardInfo cardInfo) {
      // If a cancel is pending when the main thread checks, the authorization data never reaches
      // the payment listener.
      processLcrCallbackGateExecutor.execute(
          () -> paymentListener.sendAuthorization(data, isOnlinePin, cardInfo),
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override
    public void onSendContactlessAuthorization(byte[] data, CardInfo cardInfo) {
      processLcrCallbackGateExecutor.execute(
          () -> paymentListener.sendContactlessAuthorization(data, cardInfo),
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override public void onSendTmnAuthorization(byte[] data) {
      // The TMN authorization is delivered inline, with no cancel check, unlike the chip and
      // contactless authorizations above.
      processLcrCallbackGateExecutor.execute(() -> paymentListener.sendTmnAuthorization(data),
          ProcessLcrCallbackThread.SameThread);
    }

    @Override
    public void onSigRequested() {
      // A signature request is dropped if a cancel is pending at the time of the check.
      processLcrCallbackGateExecutor.execute(paymentListener::onSigRequested,
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override
    public void onICCApproved(CardReaderInfo cardReaderInfo, byte[]tlv,
        CrPaymentStandardMessage status, boolean isTC, PaymentTimings timings) {
      // Chip results go to the completed payment listener's smart-payment methods, with the TLV
      // bytes, status, isTC flag and timings passed through unchanged.
      processLcrCallbackGateExecutor.execute(
          () -> completedPaymentListener.onSmartPaymentApproved(cardReaderInfo, tlv, status, isTC,
              timings), ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override
    public void onICCReversed(CardReaderInfo cardReaderInfo, byte[] tlv,
        CrPaymentStandardMessage status, PaymentTimings timings) {
      // A reversal takes the same cancel-aware route as an approval, so it is lost if a cancel is
      // pending when it is checked.
      processLcrCallbackGateExecutor.execute(
          () -> completedPaymentListener.onSmartPaymentReversed(cardReaderInfo, tlv, status,
              timings), ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override
    public void onICCDeclined(CardReaderInfo cardReaderInfo, byte[] tlv,
        CrPaymentStandardMessage status, PaymentTimings timings) {
      processLcrCallbackGateExecutor.execute(
          () -> completedPaymentListener.onSmartPaymentDeclined(cardReaderInfo, tlv, status,
              timings), ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override public void onPaymentTerminated(CardReaderInfo cardReaderInfo,
        CrPaymentStandardMessage status, PaymentTimings timings) {
      // Termination is forwarded without TLV data, and it too is dropped while a cancel is
      // pending.
      processLcrCallbackGateExecutor.execute(
          () -> completedPaymentListener.onSmartPaymentTerminated(cardReaderInfo, status, timings),
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override public void onMagSwipePassthrough(SwipeEvents.SuccessfulSwipe swipe) {
      // Passthrough swipes are delivered only when no cancel is pending, like the normal swipe
      // results below.
      processLcrCallbackGateExecutor.execute(() -> paymentListener.onMagSwipePassthrough(swipe),
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override public void onCardholderNameReceived(CardInfo cardInfo) {
      processLcrCallbackGateExecutor.execute(
          () -> paymentListener.onCardholderNameReceived(cardInfo),
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override public void onMagswipeSuccess(final SwipeEvents.SuccessfulSwipe swipe) {
      // Success and failure swipes take the same blocking path, so the feature's thread waits for
      // the main thread's decision on each one.
      processLcrCallbackGateExecutor.execute(() -> paymentListener.onMagSwipeSuccess(swipe),
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override public void onMagswipeFailure(final SwipeEvents.FailedSwipe swipe) {
      processLcrCallbackGateExecutor.execute(() -> paymentListener.onMagSwipeFailed(swipe),
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override
    public void onSwipeForFallback(CardTender.Card.ChipCardFallbackIndicator indicator) {
      // The fallback indicator is forwarded so the listener can ask for a swipe after a chip
      // failure.
      processLcrCallbackGateExecutor.execute(() -> paymentListener.onSwipeForFallback(indicator),
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override
    public void onMagswipeFallbackSuccess(CardTender.Card.ChipCardFallbackIndicator indicator,
        SwipeEvents.SuccessfulSwipe swipe, CrPaymentStandardMessage failedChipCardResponse) {
      // The fallback indicator, the swipe and the failed chip response are forwarded together in
      // one call.
      processLcrCallbackGateExecutor.execute(
          () -> paymentListener.onMagswipeFallbackSuccess(indicator, swipe,
              failedChipCardResponse), ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override public void onPaymentNfcTimedOut(PaymentTimings timings) {
      // NFC outcomes go to nfcPaymentListener rather than paymentListener, but use the same
      // cancel-aware path.
      processLcrCallbackGateExecutor.execute(() -> nfcPaymentListener.onPaymentNfcTimedOut(timings),
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override public void onNfcInterfaceUnavailable() {
      processLcrCallbackGateExecutor.execute(nfcPaymentListener::onNfcInterfaceUnavailable,
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override public void onNfcTryAnotherCard() {
      processLcrCallbackGateExecutor.execute(nfcPaymentListener::onNfcTryAnotherCard,
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override public void onNfcTryAgain() {
      // The feature's try-again callback is mapped to the listener's present-card-again method.
      processLcrCallbackGateExecutor.execute(nfcPaymentListener::onNfcPresentCardAgain,
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override public void onNfcSeePaymentDeviceForInstructions() {
      processLcrCallbackGateExecutor.execute(nfcPaymentListener::onNfcSeePaymentDeviceForInstructions,
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override public void onNfcUnlockPaymentDevice() {
      processLcrCallbackGateExecutor.execute(nfcPaymentListener::onNfcUnlockPaymentDevice,
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override public void onNfcCollision() {
      processLcrCallbackGateExecutor.execute(nfcPaymentListener::onNfcCollision,
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override public void onNfcLimitExceededTryAnotherCard() {
      // Both limit-exceeded variants are forwarded separately, so the listener can prompt for
      // another card or for a card insert.
      processLcrCallbackGateExecutor.execute(nfcPaymentListener::onNfcLimitExceededTryAnotherCard,
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override public void onNfcLimitExceededInsertCard() {
      processLcrCallbackGateExecutor.execute(nfcPaymentListener::onNfcLimitExceededInsertCard,
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }

    @Override public void onRequestTapCard() {
      // A tap request is dropped, like every other NFC prompt here, if a cancel is pending when
      // the main thread checks.
      processLcrCallbackGateExecutor.execute(nfcPaymentListener::onRequestTapCard,
          ProcessLcrCallbackThread.MainThreadIfNoPendingCancel);
    }
  }
}
