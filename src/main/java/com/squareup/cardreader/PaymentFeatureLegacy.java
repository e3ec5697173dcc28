/*
 * Connects app-level payment calls to one native payment handle and passes native callbacks on to
 * a single listener. initializePayment must run first: it stores the listener and creates the
 * handle in featurePointer, and every other app method passes that handle to the native interface.
 * resetEmvFeature terminates and frees the handle and clears the listener, after which
 * initializePayment may be called again. Callback methods turn the raw ints from native code into
 * enums, post a log event to the main thread, and call the listener directly. Payments start
 * either as a TMN interaction or as an EMV interaction, chosen by the interaction's runtime type.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.ReaderEventLogger.PaymentFeatureEvent;
import com.squareup.cardreader.lcr.CrAudioVisualId;
import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.cardreader.lcr.CrPaymentCardAction;
import com.squareup.cardreader.lcr.CrPaymentPaymentResult;
import com.squareup.cardreader.lcr.CrPaymentResult;
import com.squareup.cardreader.lcr.CrPaymentStandardMessage;
import com.squareup.cardreader.lcr.CrPaymentTransactionType;
import com.squareup.cardreader.lcr.CrsTmnAudio;
import com.squareup.cardreader.lcr.CrsTmnBrandId;
import com.squareup.cardreader.lcr.CrsTmnMessage;
import com.squareup.cardreader.lcr.CrsTmnRequestType;
import com.squareup.cardreader.lcr.PaymentFeatureNativeInterface;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_payment_t;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.squarewave.util.Base64;
import com.squareup.thread.executor.MainThread;
import com.squareup.tmn.TmnTimings;
import com.squareup.tmn.What;
import com.squareup.util.Preconditions;
import com.squareup.wavpool.swipe.SwipeEvents.FailedSwipe;
import com.squareup.wavpool.swipe.SwipeEvents.SuccessfulSwipe;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.inject.Provider;

import shadow.com.squareup.Card;
import shadow.timber.log.Timber;

class PaymentFeatureLegacy implements PaymentFeature {

  /**
   * Read only in initializePayment, where the current session's id is handed to native code.
   */
  private final Provider<CardReaderPointer> sessionProvider;
  private final CardReaderInfo cardReaderInfo;
  private final PaymentFeatureNativeInterface paymentFeatureNative;
  private final CardReaderListeners cardReaderListeners;
  private final MainThread mainThread;
  private final TmnTimings tmnTimings;

  /**
   * Set by initializePayment and nulled by resetEmvFeature; every callback dereferences it without
   * a null check, so it must stay set while native callbacks can arrive.
   */
  private PaymentFeatureListener apiListener;
  /**
   * Native handle for the payment feature; null means not initialized. initializePayment refuses
   * to run while it is non-null, and resetEmvFeature frees it.
   */
  private SWIGTYPE_p_cr_payment_t featurePointer;

  /**
   * Only stores collaborators; no native state exists until initializePayment is called.
   */
  PaymentFeatureLegacy(Provider<CardReaderPointer> sessionProvider,
      CardReaderInfo cardReaderInfo,
      CardReaderListeners cardReaderListeners,
      PaymentFeatureNativeInterface paymentFeatureNative,
      MainThread mainThread,
      TmnTimings tmnTimings) {
    this.sessionProvider = sessionProvider;
    this.cardReaderInfo = cardReaderInfo;
    this.cardReaderListeners = cardReaderListeners;
    this.paymentFeatureNative = paymentFeatureNative;
    this.mainThread = mainThread;
    this.tmnTimings = tmnTimings;
  }

  // APP INTERFACE

  public void initializePayment(final PaymentFeatureListener apiListener,
      int paymentTimeoutInSeconds, int miryoTimeOutInSeconds) {
    // Refuses a second initialization so an existing native handle is never overwritten without
    // being freed by resetEmvFeature.
    if (featurePointer != null) {
      throw new IllegalStateException("PaymentFeature is already initialized!");
    }
    if (apiListener == null) {
      throw new IllegalArgumentException("apiListener cannot be null");
    }

    // Assigned before the native handle is created, because native code receives this object as
    // its callback target and callbacks reach the listener through this field.
    this.apiListener = apiListener;
    featurePointer =
        paymentFeatureNative.payment_initialize(sessionProvider.get().getId(), this,
            paymentTimeoutInSeconds, miryoTimeOutInSeconds);
  }

  /**
   * Chooses the TMN or EMV path by the interaction's runtime type; a null interaction reaches the
   * else branch and throws NullPointerException from getClass.
   */
  public void startPaymentInteraction(PaymentInteraction paymentInteraction) {
    CrPaymentResult startResult;

    if (paymentInteraction instanceof TmnPaymentInteraction) {
      Timber.d("TMN: startPaymentInteraction");

      TmnPaymentInteraction tmnPaymentInteraction = (TmnPaymentInteraction) paymentInteraction;

      CrsTmnRequestType crsTmnRequestType = tmnPaymentInteraction.getRequestType();
      String transactionId = tmnPaymentInteraction.getTransactionId();
      CrsTmnBrandId crsTmnBrandId = tmnPaymentInteraction.getBrandId();
      long amountAuthorized = tmnPaymentInteraction.getAmountAuthorized();

      startResult =
          startTmnPaymentInteraction(crsTmnRequestType, transactionId, crsTmnBrandId,
              amountAuthorized);
    } else if (paymentInteraction instanceof EmvPaymentInteraction) {
      EmvPaymentInteraction emvPaymentInteraction = (EmvPaymentInteraction) paymentInteraction;

      CrPaymentTransactionType transactionType = emvPaymentInteraction.getTransactionType();
      long amountAuthorized = emvPaymentInteraction.getAmountAuthorized();
      long currentTimeMillis = emvPaymentInteraction.getCurrentTimeMillis();

      startResult =
          startEmvPaymentInteraction(transactionType, amountAuthorized,
              currentTimeMillis);
    } else {
      throw new IllegalArgumentException(
          "Unsupported class type: " + paymentInteraction.getClass());
    }

    // A failed start is only written to the debug log; the caller gets no result or exception.
    if (startResult != CrPaymentResult.CR_PAYMENT_RESULT_SUCCESS) {
      Timber.d("PaymentFeature.startPayment failed with %s", startResult);
    }
  }

  /**
   * Records a timing event before the native call and then logs the request parameters; unlike the
   * EMV path, the native result is returned but not put in the logged event.
   */
  private CrPaymentResult startTmnPaymentInteraction(CrsTmnRequestType crsTmnRequestType,
      String transactionID, CrsTmnBrandId crsTmnBrandId, long amountAuthorized) {
    tmnTimings.event(What.PAYMENT_FEATURE_TMN_START);
    CrPaymentResult result =
        paymentFeatureNative.payment_tmn_start_transaction(featurePointer, crsTmnRequestType,
            transactionID,
            crsTmnBrandId, amountAuthorized);
    logPaymentEvent(new PaymentFeatureEvent.Builder()
        .event(PaymentFeatureEvent.Event.START_TMN_PAYMENT)
        .cardReaderInfo(cardReaderInfo)
        .requestType(crsTmnRequestType)
        .brandId(crsTmnBrandId)
        .transactionId(transactionID)
        .amountAuthorized(amountAuthorized)
        .build());
    return result;
  }

  private CrPaymentResult startEmvPaymentInteraction(CrPaymentTransactionType transactionType,
      long amountAuthorized, long currentTimeMillis) {
    // Calendar.getInstance uses the default time zone, so the fields sent to native code are local
    // time for that zone.
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(currentTimeMillis);
    // Native code takes the year as an offset from 2000, so year 2000+N is sent as N.
    int year = cal.get(Calendar.YEAR) - 2000;
    int month = cal.get(Calendar.MONTH) + 1; // Add one because months indices start at 0
    int day = cal.get(Calendar.DAY_OF_MONTH);
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int min = cal.get(Calendar.MINUTE);
    int sec = cal.get(Calendar.SECOND);

    // Every start uses the default account type; a different type can be chosen later through
    // selectAccountType when native code asks for it.
    CrPaymentAccountType paymentAccount = CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_DEFAULT;

    // Enum arguments cross into native code as their swigValue ints, while the date and time go as
    // separate int fields.
    CrPaymentResult result = paymentFeatureNative
        .payment_start_payment(featurePointer, amountAuthorized,
            paymentAccount.swigValue(), transactionType.swigValue(),
            year, month, day, hour, min, sec);
    logPaymentEvent(new PaymentFeatureEvent.Builder()
        .event(PaymentFeatureEvent.Event.START_PAYMENT)
        .cardReaderInfo(cardReaderInfo)
        .transactionType(transactionType)
        .amountAuthorized(amountAuthorized)
        .startPaymentResult(result)
        .build());
    return result;
  }

  /**
   * The cancel event is logged before the native cancel is requested; the native call is made with
   * whatever featurePointer holds.
   */
  public void cancelPayment() {
    logPaymentEvent(new PaymentFeatureEvent.Builder()
        .event(PaymentFeatureEvent.Event.CANCEL_PAYMENT)
        .cardReaderInfo(cardReaderInfo)
        .build());
    Timber.d("PaymentFeature: Calling cr_payment_cancel_payment");
    paymentFeatureNative.cr_payment_cancel_payment(featurePointer);
  }

  /**
   * Only the ADF name goes to native code; the label is used for logging alone. This answers the
   * list delivered through onListApplications.
   */
  public void selectApplication(EmvApplication emvApplication) {
    Timber.d("Selected Application: %s", emvApplication.getLabel());
    paymentFeatureNative.payment_select_application(featurePointer, emvApplication.getAdfName());
  }

  /**
   * Passes the raw authorization response bytes unchanged to the native handle.
   */
  public void processARPC(byte[] authResponse) {
    paymentFeatureNative.payment_process_server_response(featurePointer, authResponse);
  }

  public void checkCardPresence() {
    paymentFeatureNative.cr_payment_request_card_presence(featurePointer);
  }

  /**
   * Builds "Enabled" or "Disabled" for the log by joining the prefix to "abled".
   */
  public void enableSwipePassthrough(boolean passthroughEnabled) {
    Timber.d("Swipe Passthrough: %sabled",
        passthroughEnabled ? "En" : "Dis");
    paymentFeatureNative.cr_payment_enable_swipe_passthrough(featurePointer, passthroughEnabled);
  }

  public void sendReaderPowerupHint(int cardTechnologies) {
    paymentFeatureNative.payment_send_powerup_hint(featurePointer, cardTechnologies);
  }

  /**
   * Term runs before free, and both are skipped when no handle exists, so repeated calls are
   * harmless. Clearing the listener means callbacks after this point have no listener to reach.
   */
  public void resetEmvFeature() {
    if (featurePointer != null) {
      paymentFeatureNative.cr_payment_term(featurePointer);
      paymentFeatureNative.cr_payment_free(featurePointer);
      featurePointer = null;
      apiListener = null;
    }
  }

  /**
   * Answers the choice offered through onAccountSelectionRequired.
   */
  public void selectAccountType(CrPaymentAccountType accountType) {
    Timber.d("Selected account type: " + accountType);
    paymentFeatureNative.payment_select_account_type(featurePointer, accountType);
  }

  /**
   * Records a timing event before forwarding the bytes to the native handle.
   */
  public void sendTmnBytesToReader(byte[] bytes) {
    tmnTimings.event(What.PAYMENT_FEATURE_TMN_BYTES_TO_READER);
    paymentFeatureNative.payment_tmn_send_bytes_to_reader(featurePointer, bytes);
  }

  /**
   * Records a timing event and then acknowledges a write notification to native code.
   */
  public void ackTmnWriteNotify() {
    tmnTimings.event(What.PAYMENT_FEATURE_TMN_ACK_WRITE_NOTIFY);
    paymentFeatureNative.payment_tmn_write_notify_ack(featurePointer);
  }

  public void cancelTmnRequest() {
    paymentFeatureNative.payment_tmn_cancel_request(featurePointer);
  }

  /**
   * Records a timing event before passing the miryo bytes to native code.
   */
  public void startTmnMiryo(byte[] miryo) {
    tmnTimings.event(What.PAYMENT_FEATURE_TMN_START_MIRYO);
    paymentFeatureNative.payment_tmn_start_miryo(featurePointer, miryo);
  }

  // CALLBACKS FROM NATIVE CODE

  @Override
  public void onCardPresenceChanged(final boolean cardPresent, boolean willContinuePayment) {
    Timber.d("Card Present: %s", cardPresent);
    logPaymentEvent(new PaymentFeatureEvent.Builder()
        .event(PaymentFeatureEvent.Event.ON_CARD_PRESENCE_CHANGED)
        .cardReaderInfo(cardReaderInfo)
        .present(cardPresent)
        .willContinuePayment(willContinuePayment)
        .build());
    apiListener.onCardPresenceChange(cardPresent);
  }

  @Override
  public void onCardActionRequired(int cardActionRaw, int standardMessageRaw) {
    // Both raw ints are converted before logging so the event records enum values.
    CrPaymentCardAction cardAction = CrPaymentCardAction.swigToEnum(cardActionRaw);
    CrPaymentStandardMessage standardMessage = CrPaymentStandardMessage.swigToEnum(standardMessageRaw);
    logPaymentEvent(new PaymentFeatureEvent.Builder()
        .event(PaymentFeatureEvent.Event.ON_CARD_ACTION_REQUIRED)
        .cardReaderInfo(cardReaderInfo)
        .standardMessage(standardMessage)
        .cardAction(cardAction)
        .build());

    Timber.d("Card Action Code:   %s", cardAction);
    Timber.d("Card Action StdMsg: %s", standardMessage);

    // Each card action maps to at most one listener call. CONTACTLESS_CARD_ERROR_TRY_AGAIN does
    // nothing here; for a terminated payment it is reported through onNfcTryAgain in
    // onPaymentComplete. Any action not listed throws IllegalArgumentException after the event has
    // already been logged.
    switch (cardAction) {
      case CR_PAYMENT_CARD_ACTION_SWIPE_AGAIN:
        // Whether the failed swipe asks to swipe straight comes from the reader's own default
        // setting.
        apiListener.onMagswipeFailure(FailedSwipe.fromSwipeStraight(
            cardReaderInfo.failedSwipesDefaultToSwipeStraight()));
        break;

      case CR_PAYMENT_CARD_ACTION_SWIPE_TECHNICAL:
        apiListener.onSwipeForFallback(CardTender.Card.ChipCardFallbackIndicator.TECHNICAL);
        break;

      case CR_PAYMENT_CARD_ACTION_SWIPE_SCHEME:
        apiListener.onSwipeForFallback(CardTender.Card.ChipCardFallbackIndicator.SCHEME);
        break;

      case CR_PAYMENT_CARD_ACTION_INSERT:
        // An INSERT action with any other standard message produces no listener call.
        switch (standardMessage) {
          case CR_PAYMENT_STD_MSG_USE_CHIP_READER:
            apiListener.onUseChipCard();
            break;
          case CR_PAYMENT_STD_MSG_INSERT_CARD:
            apiListener.onCardRemovedDuringPayment();
            break;
        }
        break;

      case CR_PAYMENT_CARD_ACTION_INSERT_AGAIN:
        apiListener.onCardError();
        break;

      case CR_PAYMENT_CARD_ACTION_INSERT_FROM_CONTACTLESS:
        apiListener.onNfcInterfaceUnavailable();
        break;

      case CR_PAYMENT_CARD_ACTION_REQUEST_TAP:
        apiListener.onRequestTapCard();
        break;

      case CR_PAYMENT_CARD_ACTION_CONTACTLESS_SEE_PHONE_FOR_INSTRUCTION:
        apiListener.onNfcSeePaymentDeviceForInstructions();
        break;

      case CR_PAYMENT_CARD_ACTION_CONTACTLESS_CARD_ERROR_TRY_AGAIN:
        // nothing to do
        break;
      case CR_PAYMENT_CARD_ACTION_CONTACTLESS_CARD_ERROR_TRY_ANOTHER_CARD:
        apiListener.onNfcTryAnotherCard();
        break;

      case CR_PAYMENT_CARD_ACTION_CONTACTLESS_UNLOCK_PHONE_TO_PAY:
        apiListener.onNfcUnlockPaymentDevice();
        break;

      case CR_PAYMENT_CARD_ACTION_CONTACTLESS_PRESENT_ONLY_ONE:
        apiListener.onNfcCollision();
        break;

      case CR_PAYMENT_CARD_ACTION_CONTACTLESS_CARD_LIMIT_EXCEEDED_ERROR_TRY_ANOTHER_CARD:
        apiListener.onNfcLimitExceededTryAnotherCard();
        break;

      case CR_PAYMENT_CARD_ACTION_CONTACTLESS_CARD_LIMIT_EXCEEDED_INSERT_CARD:
        apiListener.onNfcLimitExceededInsertCard();
        break;

      default:
        throw new IllegalArgumentException("Unknown action: " + cardAction);
    }
  }

  @Override
  public void onListApplications(EmvApplication[] applications) {
    // The applications array must be non-null, since its length is read for the log.
    Timber.d("Listing %d Applications", applications.length);
    apiListener.onListApplications(applications);
  }

  @Override
  public void onAccountSelectionRequired(final int[] crPaymentAccountTypesRaw,
      final byte[] languagePrefBytes, final String amountToDisplay) {
    // Converts the raw account types and language bytes into lists before they reach the listener.
    List<CrPaymentAccountType> crPaymentAccountTypes =
        accountTypesFromInt(crPaymentAccountTypesRaw);
    List<String> languagePrefs = languagePrefsFromBytes(languagePrefBytes);
    Timber.d("Account selection required: " + crPaymentAccountTypes
        + " languages: " + languagePrefs);
    apiListener.onAccountSelectionRequired(crPaymentAccountTypes, languagePrefs, amountToDisplay);
  }

  /**
   * Keeps the order and any duplicates of the raw values; an empty array gives an empty list.
   */
  static List<CrPaymentAccountType> accountTypesFromInt(int[] crPaymentAccountTypesRaw) {
    List<CrPaymentAccountType> crPaymentAccountTypes = new ArrayList<>();
    for (int i = 0; i < crPaymentAccountTypesRaw.length; i++) {
      crPaymentAccountTypes.add(CrPaymentAccountType.swigToEnum(crPaymentAccountTypesRaw[i]));
    }
    return crPaymentAccountTypes;
  }

  /**
   * Reads the bytes in pairs, one two-character language code per pair. For example, the bytes of
   * "en", then 0,0, then "fr" yield ["en", "fr"]. A null array gives an empty list, and with an
   * odd length the last byte is ignored because the loop stops before length - 1.
   */
  static List<String> languagePrefsFromBytes(byte[] languagePrefBytes) {
    List<String> languagePrefs = new ArrayList<>();
    if (languagePrefBytes == null) {
      return languagePrefs;
    }
    for (int i = 0; i < languagePrefBytes.length - 1; i += 2) {
      // All-zero pairs are skipped as empty entries; a pair with only one zero byte is still
      // decoded.
      if (languagePrefBytes[i] == 0 && languagePrefBytes[i + 1] == 0) {
        continue;
      }
      byte[] langBytes = new byte[] { languagePrefBytes[i], languagePrefBytes[i + 1] };
      String language;
      try {
        language = new String(langBytes, "UTF-8");
        languagePrefs.add(language);
      } catch (UnsupportedEncodingException e) {
        // A pair that cannot be decoded is logged and dropped, and the remaining pairs are still
        // processed.
        Timber.w("Couldn't decode " + Arrays.toString(langBytes));
      }
    }
    return languagePrefs;
  }

  @Override
  public void onPaymentComplete(final byte[] transactionChallenge,
      final int resultRaw,
      final boolean quickChip,
      final CardInfo cardInfo,
      final int standardMessageRaw,
      final PaymentTiming[] timings,
      final int actionRaw) {
    // All three raw ints are converted before logging, so the event records the result, message
    // and action as enums.
    CrPaymentPaymentResult result = CrPaymentPaymentResult.swigToEnum(resultRaw);
    CrPaymentStandardMessage standardMessage =
        CrPaymentStandardMessage.swigToEnum(standardMessageRaw);
    CrPaymentCardAction action = CrPaymentCardAction.swigToEnum(actionRaw);
    logPaymentEvent(new PaymentFeatureEvent.Builder()
        .event(PaymentFeatureEvent.Event.ON_PAYMENT_COMPLETE)
        .cardReaderInfo(cardReaderInfo)
        .paymentResult(result)
        .standardMessage(standardMessage)
        .cardAction(action)
        .approvedOffline(quickChip)
        .cardInfo(cardInfo)
        .build());

    Timber.d("Payment Complete, Status: %s", result);
    Timber.d("Payment Complete, StdMsg: %s", standardMessage);
    Timber.d("Payment Complete, Action: %s", action);

    // The same PaymentTimings object is logged here and then passed to the listener calls below.
    PaymentTimings paymentTimings = new PaymentTimings(timings);
    for (PaymentTiming paymentTiming : paymentTimings) {
      Timber.d("Payment Timing: %s %d", paymentTiming.getLabel(), paymentTiming.getDeltaMS());
    }

    switch (result) {

      case CR_PAYMENT_PAYMENT_RESULT_SUCCESS_ICC_APPROVE:
        apiListener.onICCApproved(cardReaderInfo,
            transactionChallenge,
            standardMessage,
            quickChip,
            paymentTimings);
        break;

      // The signature request reaches the listener before the approval, which otherwise matches
      // the plain approval case.
      case CR_PAYMENT_PAYMENT_RESULT_SUCCESS_ICC_APPROVE_WITH_SIGNATURE:
        apiListener.onSigRequested();
        apiListener.onICCApproved(cardReaderInfo, transactionChallenge, standardMessage, quickChip,
            paymentTimings);
        break;

      case CR_PAYMENT_PAYMENT_RESULT_FAILURE_ICC_DECLINE:
        apiListener.onICCDeclined(cardReaderInfo, transactionChallenge, standardMessage,
            paymentTimings);
        break;

      case CR_PAYMENT_PAYMENT_RESULT_FAILURE_ICC_REVERSE:
        apiListener.onICCReversed(cardReaderInfo, transactionChallenge, standardMessage,
            paymentTimings);
        break;

      // Both fallback results and the plain swipe build a SuccessfulSwipe from the challenge
      // bytes, which requires a reader type handled by inputTypeFromReaderInfo.
      case CR_PAYMENT_PAYMENT_RESULT_SUCCESS_MAGSWIPE_SCHEME_FALLBACK:
        apiListener.onMagswipeFallbackSuccess(
            CardTender.Card.ChipCardFallbackIndicator.SCHEME,
            createSuccessfulSwipe(transactionChallenge, cardInfo), standardMessage);
        break;

      case CR_PAYMENT_PAYMENT_RESULT_SUCCESS_MAGSWIPE_TECHNICAL_FALLBACK:
        apiListener.onMagswipeFallbackSuccess(CardTender.Card.ChipCardFallbackIndicator.TECHNICAL,
            createSuccessfulSwipe(transactionChallenge, cardInfo), standardMessage);
        break;

      case CR_PAYMENT_PAYMENT_RESULT_SUCCESS_MAGSWIPE:
        apiListener.onMagswipeSuccess(createSuccessfulSwipe(transactionChallenge, cardInfo));
        break;

      // A terminated payment whose action is CONTACTLESS_CARD_ERROR_TRY_AGAIN becomes
      // onNfcTryAgain; any other action becomes onPaymentTerminated.
      case CR_PAYMENT_PAYMENT_RESULT_TERMINATED:
        switch (action) {
          case CR_PAYMENT_CARD_ACTION_CONTACTLESS_CARD_ERROR_TRY_AGAIN:
            apiListener.onNfcTryAgain();
            break;
          default:
            apiListener.onPaymentTerminated(cardReaderInfo, standardMessage, paymentTimings);
        }
        break;

      case CR_PAYMENT_PAYMENT_RESULT_TIMED_OUT:
        apiListener.onPaymentNfcTimedOut(paymentTimings);
        break;
      // Other results reach no listener method, though the event was already logged above.
      default:
        break;
    }
  }

  @Override
  public void onEmvAuthRequest(byte[] authRequest, boolean offlineDecisionRequested,
      CardInfo cardInfo) {
    // Forwarded unchanged, including the offline-decision flag.
    apiListener.onSendAuthorization(authRequest, offlineDecisionRequested, cardInfo);
  }

  @Override
  public void onContactlessEmvAuthRequest(byte[] authRequest, boolean offlineDecisionRequested,
      CardInfo cardInfo) {
    // Contactless auth requests must arrive without an offline decision requested; any other call
    // fails here before reaching the listener.
    Preconditions.checkState(!offlineDecisionRequested, "NFC should not overlap with quick chip");
    apiListener.onSendContactlessAuthorization(authRequest, cardInfo);
  }

  @Override
  public void onTmnAuthRequest(byte[] encryptedData) {
    // Marks the tap first, then records the auth-request event, so the timings hold both in that
    // order.
    tmnTimings.tapped();
    tmnTimings.event(What.PAYMENT_FEATURE_ON_TMN_AUTH_REQUEST);
    apiListener.onSendTmnAuthorization(encryptedData);
  }

  @Override
  public void onSwipePassthrough(byte[] trackData, CardInfo cardInfo) {
    // The passthrough track data becomes the Base64 track data of a SuccessfulSwipe.
    apiListener.onMagSwipePassthrough(createSuccessfulSwipe(trackData, cardInfo));
  }

  @Override
  public void onCardholderNameReceived(CardInfo cardInfo) {
    apiListener.onCardholderNameReceived(cardInfo);
  }

  /**
   * serial must hold at least 32 characters; a shorter string makes substring throw
   * StringIndexOutOfBoundsException.
   */
  @Override public void onTmnDataToTmn(String serial, byte[] aad) {
    tmnTimings.event(What.PAYMENT_FEATURE_ON_TMN_DATA_TO_TMN);
    String commandSource = serial.substring(0, 32); // only the first 32 characters are passed on
    apiListener.onTmnDataToTmn(commandSource, aad);
  }

  @Override
  public void onTmnWriteNotify(int timeoutInMs, int maxResponseSize, byte[] msg) {
    Timber.d("TMN ontmnwritenotify");
    tmnTimings.event(What.PAYMENT_FEATURE_ON_TMN_WRITE_NOTIFY);
    apiListener.onTmnWriteNotify(timeoutInMs, maxResponseSize, msg);
  }

  @Override
  public void onTmnTransactionComplete(int result, PaymentTiming[] timings) {
    // The timing event is recorded before the raw result is converted and logged.
    tmnTimings.event(What.PAYMENT_FEATURE_ON_TMN_TRANSACTION_COMPLETE);
    com.squareup.cardreader.lcr.TmnTransactionResult tmnTransactionResult =
        com.squareup.cardreader.lcr.TmnTransactionResult.swigToEnum(result);
    PaymentTimings paymentTimings = new PaymentTimings(timings);
    Timber.d("TMN: onTmnTransactionComplete %s", tmnTransactionResult);
    for (PaymentTiming paymentTiming : paymentTimings) {
      Timber.d("TMN: Payment Timing %s %d", paymentTiming.getLabel(), paymentTiming.getDeltaMS());
    }
    logPaymentEvent(new PaymentFeatureEvent.Builder()
        .event(PaymentFeatureEvent.Event.ON_TMN_PAYMENT_COMPLETE)
        .tmnTransactionResult(tmnTransactionResult)
        .cardReaderInfo(cardReaderInfo)
        .build());
    // The reader is marked as out of payment before the listener is told, so listener code already
    // sees the updated state.
    cardReaderInfo.setNotInPayment();
    apiListener.onTmnTransactionComplete(tmnTransactionResult, paymentTimings);
  }

  @Override
  public void onDisplayRequest(int message, String amount, String balance) {
    CrsTmnMessage crsTmnMessage = CrsTmnMessage.swigToEnum(message);
    // The message is formatted eagerly with String.format even when debug logging is off.
    Timber.d(String.format("onDisplayRequest - message: %s amount: %s balance: %s", crsTmnMessage,
        amount, balance));
    apiListener.onDisplayRequest(crsTmnMessage, amount, balance);
  }

  @Override
  public void onAudioRequest(int audio) {
    CrsTmnAudio crsTmnAudio = CrsTmnAudio.swigToEnum(audio);
    Timber.d("onAudioRequest: " + crsTmnAudio);
    apiListener.onAudioRequest(crsTmnAudio);
  }

  @Override
  public void onAudioVisualRequest(int audioVisualSignal) {
    CrAudioVisualId audioVisualId = CrAudioVisualId.swigToEnum(audioVisualSignal);
    Timber.d("onAudioVisualRequest: %s", audioVisualId);
    apiListener.onAudioVisualRequest(audioVisualId);
  }

  // HELPERS

  private SuccessfulSwipe createSuccessfulSwipe(byte[] swipeChallenge, CardInfo cardInfo) {
    // The challenge bytes are Base64-encoded and stored as the card's track data.
    String encodedChallange = String.valueOf(Base64.encode(swipeChallenge));
    final Card card = new Card.Builder()
        .inputType(inputTypeFromReaderInfo(cardReaderInfo))
        .trackData(encodedChallange)
        .pan(cardInfo.getLast4())
        .name(cardInfo.getName())
        .brand(cardInfo.getBrand())
        .build();
    // Track-presence flags come from cardInfo, and the reader id from cardReaderInfo.
    return new SuccessfulSwipe(cardReaderInfo.getCardReaderId(), card,
        cardInfo.hasTrack1Data(), cardInfo.hasTrack2Data());
  }

  /**
   * Log events are posted to the main thread rather than sent from the thread that delivered the
   * native callback; listener calls in this class are not posted this way.
   */
  private void logPaymentEvent(final PaymentFeatureEvent paymentFeatureEvent) {
    mainThread.execute(() -> cardReaderListeners.logPaymentFeatureEvent(paymentFeatureEvent));
  }

  /**
   * Only the three reader types listed map to an encrypted-track input type; any other type throws
   * IllegalStateException, so swipe results from such a reader fail in createSuccessfulSwipe.
   */
  private Card.InputType inputTypeFromReaderInfo(CardReaderInfo cardReaderInfo) {
    switch (cardReaderInfo.getReaderType()) {
      case X2:
        return Card.InputType.X2_ENCRYPTED_TRACK;
      case T2:
        return Card.InputType.T2_ENCRYPTED_TRACK;
      case R6:
        return Card.InputType.R6_ENCRYPTED_TRACK;
      default:
        throw new IllegalStateException("Reader not supported" + cardReaderInfo.getReaderType());
    }
  }

  // INNER TYPES

  interface PaymentFeatureListener {

    /**
     * Every method of this listener is called directly on the thread that delivers the native
     * callback; only logging is moved to the main thread.
     */
    void onCardPresenceChange(boolean present);

    /**
     * Always followed at once by onICCApproved for the same payment.
     */
    void onSigRequested();

    void onCardError();

    /**
     * Reached only for an INSERT action whose standard message is INSERT_CARD.
     */
    void onCardRemovedDuringPayment();

    void onCardholderNameReceived(CardInfo cardInfo);

    void onRequestTapCard();

    void onNfcCollision();

    void onNfcInterfaceUnavailable();

    void onNfcLimitExceededTryAnotherCard();

    void onNfcLimitExceededInsertCard();

    void onNfcSeePaymentDeviceForInstructions();

    void onNfcTryAnotherCard();

    /**
     * Reached only from a terminated payment whose action is CONTACTLESS_CARD_ERROR_TRY_AGAIN.
     */
    void onNfcTryAgain();

    void onNfcUnlockPaymentDevice();

    void onListApplications(EmvApplication[] applications);

    /**
     * Receives the converted account types and language codes, possibly empty.
     */
    void onAccountSelectionRequired(
        List<CrPaymentAccountType> crPaymentAccountTypes, List<String> languagePrefs,
        String amountToDisplay);

    /**
     * Reached only for an INSERT action whose standard message is USE_CHIP_READER.
     */
    void onUseChipCard();

    void onMagswipeSuccess(SuccessfulSwipe swipe);

    void onMagswipeFallbackSuccess(CardTender.Card.ChipCardFallbackIndicator fallbackIndicator,
        SuccessfulSwipe swipe, CrPaymentStandardMessage message);

    void onMagswipeFailure(FailedSwipe swipeEvent);

    /**
     * Called for any TIMED_OUT payment result and receives only the timings.
     */
    void onPaymentNfcTimedOut(PaymentTimings paymentTimings);

    void onPaymentTerminated(CardReaderInfo cardReaderInfo, CrPaymentStandardMessage message,
        PaymentTimings paymentTimings);

    void onICCApproved(CardReaderInfo cardReaderInfo, byte[] transactionChallenge,
        CrPaymentStandardMessage standardMessage, boolean quickChip, PaymentTimings paymentTimings);

    void onICCDeclined(CardReaderInfo cardReaderInfo, byte[] transactionChallenge,
        CrPaymentStandardMessage standardMessage, PaymentTimings paymentTimings);

    void onICCReversed(CardReaderInfo cardReaderInfo, byte[] transactionChallenge,
        CrPaymentStandardMessage standardMessage, PaymentTimings paymentTimings);

    void onSendAuthorization(byte[] authRequest, boolean offlineDecisionRequested,
        CardInfo cardInfo);

    /**
     * Never receives a request that asked for an offline decision; such calls fail the state check
     * before reaching it.
     */
    void onSendContactlessAuthorization(byte[] authRequest, CardInfo cardInfo);

    void onSendTmnAuthorization(byte[] data);

    void onMagSwipePassthrough(SuccessfulSwipe swipe);

    void onSwipeForFallback(CardTender.Card.ChipCardFallbackIndicator fallbackIndicator);

    /**
     * commandSource is the first 32 characters of the serial that native code sent.
     */
    void onTmnDataToTmn(String commandSource, byte[] data);

    void onTmnWriteNotify(int timeoutInMs, int maxResponseSize, byte[] msg);

    /**
     * Called after the reader has been marked as out of payment.
     */
    void onTmnTransactionComplete(com.squareup.cardreader.lcr.TmnTransactionResult transactionResult,
        PaymentTimings timings);

    void onDisplayRequest(CrsTmnMessage message, String amount, String balance);

    void onAudioRequest(CrsTmnAudio audio);

    void onAudioVisualRequest(CrAudioVisualId visualId);
  }
}
