/*
 * Runs one reader's payment session in both directions. The start methods build an EMV or TMN
 * interaction and pass it through startPaymentInteraction, which sets the in-payment flag on the
 * shared CardReaderInfo before handing the interaction to the dispatch. Follow-up calls such as
 * PIN entry, application selection, ARPC and TMN bytes go straight to the dispatch.
 * InternalListenerReader takes the reader's callbacks and routes each one to the matching listener
 * from RealCardReaderListeners. On final outcomes it clears the in-payment flag, and that flag in
 * turn decides how later start, cancel and swipe events are handled.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrAudioVisualId;
import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.cardreader.lcr.CrPaymentStandardMessage;
import com.squareup.cardreader.lcr.CrsTmnAudio;
import com.squareup.cardreader.lcr.CrsTmnBrandId;
import com.squareup.cardreader.lcr.CrsTmnMessage;
import com.squareup.dipper.events.BleDevice;
import com.squareup.dipper.events.DipperEvent;
import com.squareup.dipper.events.TmnEvent;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.securetouch.SecureTouchApplicationEvent;
import com.squareup.securetouch.SecureTouchFeatureEvent;
import com.squareup.securetouch.SecureTouchPinRequestData;
import com.squareup.wavpool.swipe.SwipeEvents;

import java.util.List;

import javax.inject.Provider;

public class PaymentProcessor {
  private final RealCardReaderListeners cardReaderListeners;
  /**
   * The dispatch is fetched from the provider on every call instead of being held directly, so
   * each command reaches whatever instance the provider returns at that moment.
   */
  private final Provider<CardReaderDispatch> cardReaderDispatch;
  private final CardReaderInfo cardReaderInfo;
  private final MagSwipeFailureFilter magSwipeFailureFilter;
  /**
   * Built once in the constructor and exposed through getInternalListener, so the same callback
   * object serves every payment on this reader.
   */
  private final InternalListenerReader internalListener;
  private final FirmwareUpdater firmwareUpdater;

  public PaymentProcessor(RealCardReaderListeners cardReaderListeners,
      Provider<CardReaderDispatch> cardReaderDispatch,
      CardReaderInfo cardReaderInfo,
      MagSwipeFailureFilter magSwipeFailureFilter,
      FirmwareUpdater firmwareUpdater) {
    this.cardReaderListeners = cardReaderListeners;
    this.cardReaderDispatch = cardReaderDispatch;
    this.cardReaderInfo = cardReaderInfo;
    this.magSwipeFailureFilter = magSwipeFailureFilter;
    internalListener = new InternalListenerReader();
    this.firmwareUpdater = firmwareUpdater;
  }

  /**
   * Clears only the in-payment flag and sends no cancel to the reader.
   */
  public void reset() {
    cardReaderInfo.setNotInPayment();
  }

  /**
   * The helper is called with the amount first and the merchant handle second, the reverse of this
   * method's parameter order.
   */
  public void startPayment(long merchantIdHandle, long amount) {
    EmvPaymentInteraction interaction =
        EmvPaymentInteraction.Companion.startPayment(amount, merchantIdHandle);
    startPaymentInteraction(interaction);
  }

  public void startRefund(long merchantIdHandle, long amount) {
    EmvPaymentInteraction interaction =
        EmvPaymentInteraction.Companion.startRefund(amount, merchantIdHandle);
    startPaymentInteraction(interaction);
  }

  public void startTmnPayment(CrsTmnBrandId brandId, String deviceName, long amount) {
    TmnPaymentInteraction interaction =
        TmnPaymentInteraction.Companion.startPayment(brandId, deviceName, amount);
    startPaymentInteraction(interaction);
  }

  public void startTmnRefund(CrsTmnBrandId brandId, String deviceName, long amount) {
    TmnPaymentInteraction interaction =
        TmnPaymentInteraction.Companion.startRefund(brandId, deviceName, amount);
    startPaymentInteraction(interaction);
  }

  /**
   * Unlike payment and refund, the third argument here is a merchant handle, not an amount.
   */
  public void startTmnCheckBalance(CrsTmnBrandId brandId, String deviceName, long merchantIdHandle) {
    TmnPaymentInteraction interaction =
        TmnPaymentInteraction.Companion.startCheckBalance(brandId, deviceName, merchantIdHandle);
    startPaymentInteraction(interaction);
  }

  public void startTmnTestPayment(CrsTmnBrandId brandId, String deviceName, long merchantIdHandle) {
    TmnPaymentInteraction interaction =
        TmnPaymentInteraction.Companion.startOnlineTest(brandId, deviceName, merchantIdHandle);
    startPaymentInteraction(interaction);
  }

  /**
   * Raw bytes go to the reader unchanged; no payment state is checked or updated.
   */
  public void sendTmnBytesToReader(byte[] data) {
    cardReaderDispatch.get().sendTmnDataToReader(data);
  }

  public void ackTmnWriteNotify() {
    cardReaderDispatch.get().ackTmnWriteNotify();
  }

  public void cancelTmnRequest() {
    cardReaderDispatch.get().cancelTmnRequest();
  }

  /**
   * Follows its own start path: unlike startPaymentInteraction, it throws even on tap-capable
   * readers that are already in a payment.
   */
  public void startTmnMiryo(byte[] miryoBundle) {
    if (cardReaderInfo.isInPayment()) {
      // Do not start if we are already in one.
      throw new IllegalStateException(
          "Cannot start payment on reader: Already in one.");
    }
    // No amount is known for this call, so the payment is recorded with an authorized amount of 0.
    cardReaderInfo.setIsInPayment(0L);
    cardReaderDispatch.get().startTmnMiryo(miryoBundle);
  }

  public void sendPowerupHint(int powerupHint) {
    cardReaderDispatch.get().sendReaderPowerupHint(powerupHint);
  }

  /**
   * Throws when no payment is active, so callers must check the flag first or be sure a start
   * succeeded.
   */
  public void cancelPayment() {
    if (!cardReaderInfo.isInPayment()) {
      throw new IllegalStateException("Cannot cancel; not in a payment.");
    }
    // The flag is cleared before the cancel is sent, so isInPayment already reads false while the
    // reader handles the cancel.
    cardReaderInfo.setNotInPayment();
    cardReaderDispatch.get().cancelPayment();
  }

  public void selectApplication(EmvApplication application) {
    cardReaderDispatch.get().selectApplication(application);
  }

  public void selectAccountType(CrPaymentAccountType accountType) {
    cardReaderDispatch.get().selectAccountType(accountType);
  }

  /**
   * These PIN calls forward keypad actions to the reader one by one, for example a reset, then
   * each digit, then submitPinBlock or onPinBypass.
   */
  public void onPinPadReset() {
    cardReaderDispatch.get().onPinPadReset();
  }

  public void onPinDigitEntered(int digit) {
    cardReaderDispatch.get().onPinDigitEntered(digit);
  }

  public void submitPinBlock() {
    cardReaderDispatch.get().submitPinBlock();
  }

  public void onPinBypass() {
    cardReaderDispatch.get().onPinBypass();
  }

  /** Handles an event in the secure touch PIN pad. */
  public void onSecureTouchApplicationEvent(SecureTouchApplicationEvent event) {
    cardReaderDispatch.get().onSecureTouchApplicationEvent(event);
  }

  /**
   * Passes the authorization response cryptogram received for an online payment to the reader.
   */
  public void processARPC(byte[] authorizationResponseCryptogram) {
    cardReaderDispatch.get().processARPC(authorizationResponseCryptogram);
  }

  /**
   * Package-private so that the code wiring the dispatch can register this object as its payment,
   * NFC and completion listener.
   */
  InternalListenerReader getInternalListener() {
    return internalListener;
  }

  /**
   * Compares the reference to the sentinel that RealCardReaderListeners returns when no EMV
   * listener is registered.
   */
  private boolean hasEmvListener() {
    return emvListener() != UnsetCardReaderListeners.UNSET_LISTENER;
  }

  private EmvListener emvListener() {
    return cardReaderListeners.getEmvListener();
  }

  private NfcListener nfcListener() {
    return cardReaderListeners.getNfcListener();
  }

  private PaymentCompletionListener paymentCompletionListener() {
    return cardReaderListeners.getPaymentCompletionListener();
  }

  private MagSwipeListener magSwipeListener() {
    return cardReaderListeners.getMagSwipeListener();
  }

  private PinRequestListener pinRequestListener() {
    return cardReaderListeners.getPinRequestListener();
  }

  /**
   * Shared by every start method except startTmnMiryo.
   */
  private void startPaymentInteraction(PaymentInteraction paymentInteraction) {
    // A reader without tap support that is already in a payment throws. A tap-capable one only has
    // its authorized amount updated.
    if (cardReaderInfo.isInPayment()) {
      // Do not start if we are already in one.
      if (!cardReaderInfo.supportsTaps()) {
        throw new IllegalStateException("Cannot start payment on reader: Already in one.");
      } else {
        // Tap-capable readers already in a payment only get the new authorized amount.
        cardReaderInfo.setIsInPayment(paymentInteraction.getAmountAuthorized());
        return;
      }
    }
    // The flag is set before dispatching so that callbacks fired during the start already see the
    // payment as active.
    cardReaderInfo.setIsInPayment(paymentInteraction.getAmountAuthorized());
    cardReaderDispatch.get().startPaymentInteraction(paymentInteraction);
  }

  /**
   * An inner, non-static class, so every callback reads this processor's cardReaderInfo and
   * listeners.
   */
  class InternalListenerReader
      implements CardReaderDispatch.PaymentListener, CardReaderDispatch.NfcPaymentListener,
      CardReaderDispatch.CompletedPaymentListener {
    @Override public void onCardError() {
      emvListener().onCardError();
    }

    @Override public void onCardRemovedDuringPayment() {
      emvListener().onCardRemovedDuringPayment();
    }

    /**
     * The same reader message goes to the EMV fallback path only when a payment is active and an
     * EMV listener is set. Otherwise it is treated as a standalone swipe prompt.
     */
    @Override public void onUseChipCard() {
      if (cardReaderInfo.isInPayment() && hasEmvListener()) {
        emvListener().onUseChipCardDuringFallback();
      } else {
        magSwipeListener().onUseChipCard(cardReaderInfo);
      }
    }

    @Override public void onSwipeForFallback(
        CardTender.Card.ChipCardFallbackIndicator chipCardFallbackIndicator) {
      emvListener().onSwipeForFallback(chipCardFallbackIndicator);
    }

    @Override public void onListApplications(EmvApplication[] emvApplications) {
      emvListener().onListApplications(emvApplications);
    }

    @Override public void onAccountSelectionRequired(List<CrPaymentAccountType> accountTypes,
        List<String> accountSuffixes, String currencyCode) {
      emvListener().onAccountSelectionRequired(accountTypes, accountSuffixes, currencyCode);
    }

    @Override public void onSigRequested() {
      emvListener().onSigRequested();
    }

    /**
     * Both PIN paths pass this processor's reader info so the listener can tell which reader is
     * asking.
     */
    @Override public void onHardwarePinRequested(SecureTouchPinRequestData pinRequestData) {
      pinRequestListener().onHardwarePinRequested(cardReaderInfo, pinRequestData);
    }

    @Override public void onSoftwarePinRequested(PinRequestData pinRequestData) {
      pinRequestListener().onSoftwarePinRequested(cardReaderInfo, pinRequestData);
    }

    /**
     * Secure-touch and TMN events are published on the listener hub instead of going to a single
     * listener.
     */
    @Override public void onSecureTouchPinPadEvent(SecureTouchFeatureEvent event) {
      cardReaderListeners.publishSecureTouchEvent(event);
    }

    @Override public void onSecureTouchEnabled() {
      cardReaderListeners.publishSecureTouchEnabled();
    }

    @Override public void onSecureTouchDisabled() {
      cardReaderListeners.publishSecureTouchDisabled();
    }

    @Override public void onTmnDataToTmn(String deviceName, byte[] data) {
      cardReaderListeners.publishTmnEvent(new TmnEvent.OnTmnDataToTmnEvent(deviceName, data));
    }

    @Override public void onTmnTransactionComplete(
        com.squareup.cardreader.lcr.TmnTransactionResult transactionResult,
        PaymentTimings timings) {
      cardReaderListeners.publishTmnEvent(
          new TmnEvent.OnTmnCompletionEvent(transactionResult, timings));
    }

    @Override public void onTmnWriteNotify(int command, int length, byte[] data) {
      cardReaderListeners.publishTmnEvent(new TmnEvent.OnTmnWriteNotify(command, length, data));
    }

    @Override public void onDisplayRequest(CrsTmnMessage message, String deviceId,
        String statusMessage) {
      cardReaderListeners.publishTmnEvent(
          new TmnEvent.OnTmnDisplayRequestEvent(cardReaderInfo, message, deviceId, statusMessage));
    }

    @Override public void onAudioRequest(CrsTmnAudio audioType) {
      cardReaderListeners.publishTmnEvent(new TmnEvent.OnTmnAudioRequestEvent(audioType));
    }

    @Override public void onAudioVisualRequest(CrAudioVisualId audioVisualId) {
      // Audio-visual requests go to the NFC listener, not through the TMN event stream.
      nfcListener().onAudioVisualRequest(audioVisualId);
    }

    @Override
    public void sendAuthorization(byte[] authorizationRequest, boolean isReversal, CardInfo cardInfo) {
      emvListener().sendAuthorization(authorizationRequest, isReversal, cardInfo);
    }

    @Override
    public void sendContactlessAuthorization(byte[] authorizationRequest,
        CardInfo cardInfo) {
      // Contactless authorization goes to the NFC listener with reader info, while contact
      // authorization above goes to the EMV listener without it.
      nfcListener().onNfcAuthorizationRequestReceived(cardReaderInfo, authorizationRequest,
          cardInfo);
    }

    @Override public void sendTmnAuthorization(byte[] authorizationRequest) {
      cardReaderListeners.publishTmnEvent(
          new TmnEvent.OnTmnAuthRequest(cardReaderInfo, authorizationRequest));
    }

    /**
     * The cardReaderInfo parameter hides the field, so this method and the other three
     * final-outcome callbacks act on the info the dispatch passes in.
     */
    @Override
    public void onSmartPaymentApproved(CardReaderInfo cardReaderInfo, byte[] authRequest,
        CrPaymentStandardMessage message, boolean isSignatureRequired, PaymentTimings timings) {
      // The flag is cleared first so listeners notified below can start a new payment without
      // hitting the already-in-one check.
      cardReaderInfo.setNotInPayment();

      // Only approval publishes a dipper event, keyed by the reader's name and address.
      BleDevice deviceToken = new BleDevice(cardReaderInfo.getReaderName(),
          cardReaderInfo.getAddress());
      DipperEvent.PaymentApproved paymentApproved =
          new DipperEvent.PaymentApproved(deviceToken, cardReaderInfo.getCardReaderId().id);

      cardReaderListeners.publishDipperEvent(paymentApproved);
      paymentCompletionListener().onPaymentApproved(cardReaderInfo, authRequest, message,
          isSignatureRequired, timings);
      // Approval, decline and termination resume firmware updates; the reversal callback does not.
      firmwareUpdater.resumeUpdates();
    }

    @Override
    public void onSmartPaymentReversed(CardReaderInfo cardReaderInfo, byte[] authRequest,
        CrPaymentStandardMessage message, PaymentTimings timings) {
      cardReaderInfo.setNotInPayment();
      // Clears the flag and notifies the completion listener only.
      paymentCompletionListener().onPaymentReversed(cardReaderInfo, authRequest, message, timings);
    }

    @Override
    public void onSmartPaymentDeclined(CardReaderInfo cardReaderInfo, byte[] authRequest,
        CrPaymentStandardMessage message, PaymentTimings timings) {
      cardReaderInfo.setNotInPayment();
      paymentCompletionListener().onPaymentDeclined(cardReaderInfo, authRequest, message, timings);
      firmwareUpdater.resumeUpdates();
    }

    @Override
    public void onSmartPaymentTerminated(CardReaderInfo cardReaderInfo,
        CrPaymentStandardMessage message, PaymentTimings timings) {
      cardReaderInfo.setNotInPayment();
      paymentCompletionListener().onPaymentTerminated(cardReaderInfo, message, timings);
      firmwareUpdater.resumeUpdates();
    }

    @Override public void onMagSwipeFailed(SwipeEvents.FailedSwipe failedSwipe) {
      // Failures the filter accepts are only logged, and no listener hears about them.
      if (magSwipeFailureFilter.shouldFilter()) {
        cardReaderListeners.readerEventLogger.logEvent(cardReaderInfo,
            CardReaderEventName.MAGSWIPE_FAILURE_IGNORED);
        return;
      }
      // The incoming failure is replaced with one built from the reader's swipe-straight default,
      // so listeners never get the dispatch's original value.
      failedSwipe = SwipeEvents.FailedSwipe.fromSwipeStraight(
          cardReaderInfo.failedSwipesDefaultToSwipeStraight());
      // Same routing rule as onUseChipCard: the fallback path needs both an active payment and a
      // set EMV listener.
      if (cardReaderInfo.isInPayment() && hasEmvListener()) {
        emvListener().onMagFallbackSwipeFailed(failedSwipe);
      } else {
        magSwipeListener().onMagSwipeFailed(cardReaderInfo, failedSwipe);
      }
    }

    @Override public void onMagSwipePassthrough(SwipeEvents.SuccessfulSwipe passthroughData) {
      magSwipeListener().onMagSwipePassthrough(cardReaderInfo, passthroughData);
    }

    @Override public void onCardholderNameReceived(CardInfo cardInfo) {
      emvListener().onCardholderNameReceived(cardInfo);
    }

    /**
     * Only clears the flag and notifies no listener.
     */
    @Override public void onPaymentContinuingDueToSwipe() {
      if (cardReaderInfo.isInPayment()) {
        cardReaderInfo.setNotInPayment();
      }
    }

    @Override public void onMagSwipeSuccess(SwipeEvents.SuccessfulSwipe swipeData) {
      // The flag is read before it is cleared so the routing below can still tell whether a
      // payment was active.
      boolean wasInPayment = cardReaderInfo.isInPayment();
      cardReaderInfo.setNotInPayment();
      // A swipe during a payment on a reader without swipe support ends that payment. In every
      // other case, including no payment at all, it is reported as a normal swipe.
      if (wasInPayment && !cardReaderInfo.supportsSwipes()) {
        paymentCompletionListener().onPaymentTerminatedDueToSwipe(cardReaderInfo, swipeData);
      } else {
        magSwipeListener().onMagSwipeSuccess(cardReaderInfo, swipeData);
      }
    }

    @Override public void onMagswipeFallbackSuccess(
        CardTender.Card.ChipCardFallbackIndicator indicator,
        SwipeEvents.SuccessfulSwipe swipeData, CrPaymentStandardMessage message) {
      // A successful fallback swipe ends the chip payment, so the flag is cleared before the EMV
      // listener is told.
      cardReaderInfo.setNotInPayment();
      emvListener().onMagFallbackSwipeSuccess(indicator, swipeData);
    }

    @Override public void onNfcInterfaceUnavailable() {
      nfcListener().onNfcInterfaceUnavailable(cardReaderInfo);
    }

    @Override public void onNfcTryAnotherCard() {
      nfcListener().onNfcTryAnotherCard(cardReaderInfo);
    }

    @Override public void onNfcSeePaymentDeviceForInstructions() {
      // This callback and onNfcActionRequired both end in the same listener method.
      nfcListener().onNfcActionRequired(cardReaderInfo);
    }

    @Override public void onNfcUnlockPaymentDevice() {
      nfcListener().onNfcUnlockDevice(cardReaderInfo);
    }

    @Override public void onNfcCollision() {
      nfcListener().onNfcCollisionDetected(cardReaderInfo);
    }

    @Override public void onNfcLimitExceededTryAnotherCard() {
      nfcListener().onNfcLimitExceededTryAnotherCard(cardReaderInfo);
    }

    @Override public void onNfcLimitExceededInsertCard() {
      nfcListener().onNfcLimitExceededInsertCard(cardReaderInfo);
    }

    @Override public void onRequestTapCard() {
      nfcListener().onRequestTapCard(cardReaderInfo);
    }

    /**
     * Timeouts, present-again and processing errors end the payment and clear the flag. The other
     * NFC prompts keep it set because the payment goes on.
     */
    @Override public void onPaymentNfcTimedOut(PaymentTimings timings) {
      cardReaderInfo.setNotInPayment();
      nfcListener().onNfcTimedOut(cardReaderInfo, timings);
    }

    @Override public void onNfcCardBlocked() {
      nfcListener().onNfcCardBlocked(cardReaderInfo);
    }

    @Override public void onNfcPresentCardAgain() {
      cardReaderInfo.setNotInPayment();
      nfcListener().onNfcPresentCardAgain(cardReaderInfo);
    }

    @Override public void onNfcActionRequired() {
      nfcListener().onNfcActionRequired(cardReaderInfo);
    }

    @Override public void onNfcCardDeclined() {
      nfcListener().onNfcCardDeclined(cardReaderInfo);
    }

    @Override public void onNfcProcessingError() {
      cardReaderInfo.setNotInPayment();
      nfcListener().onNfcProcessingError(cardReaderInfo);
    }
  }
}
