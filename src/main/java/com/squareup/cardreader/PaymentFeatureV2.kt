/*
 * Converts between the POS side's payment messages and a native card reader payment library, and
 * converts that library's payment events back into POS outputs. POS commands arrive at
 * handleMessage. It forwards each one to the matching PaymentFeatureNative call on the handle
 * created by InitializePayment, then reports the call's result code to the POS together with the
 * command. Events from the library arrive through the PaymentFeature overrides as raw integers or
 * library enums. Each is mapped to a POS enum and sent through posSender. InitializePayment must
 * come before any other command, and resetIfInitilized tears the handle down.
 */
package com.squareup.cardreader

import com.squareup.cardreader.ReaderMessage.ReaderInput.PaymentFeatureMessage
import com.squareup.cardreader.ReaderMessage.ReaderInput.PaymentFeatureMessage.CancelPayment
import com.squareup.cardreader.ReaderMessage.ReaderInput.PaymentFeatureMessage.CheckCardPresence
import com.squareup.cardreader.ReaderMessage.ReaderInput.PaymentFeatureMessage.EnableSwipePassthrough
import com.squareup.cardreader.ReaderMessage.ReaderInput.PaymentFeatureMessage.InitializePayment
import com.squareup.cardreader.ReaderMessage.ReaderInput.PaymentFeatureMessage.ProcessARPC
import com.squareup.cardreader.ReaderMessage.ReaderInput.PaymentFeatureMessage.SelectAccountType
import com.squareup.cardreader.ReaderMessage.ReaderInput.PaymentFeatureMessage.SelectApplication
import com.squareup.cardreader.ReaderMessage.ReaderInput.PaymentFeatureMessage.SendReaderPowerupHint
import com.squareup.cardreader.ReaderMessage.ReaderInput.PaymentFeatureMessage.StartEmvPaymentInteraction
import com.squareup.cardreader.ReaderMessage.ReaderInput.PaymentFeatureMessage.StartTmnPaymentInteraction
import com.squareup.cardreader.ReaderMessage.ReaderInput.PaymentFeatureMessage.TmnSendBytesToReader
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import com.squareup.cardreader.ReaderMessage.ReaderOutput.PaymentFeatureOutput.CardAction
import com.squareup.cardreader.ReaderMessage.ReaderOutput.PaymentFeatureOutput.OnPaymentComplete.PaymentResult
import com.squareup.cardreader.ReaderMessage.ReaderOutput.PaymentFeatureOutput.StandardPaymentMessage
import com.squareup.cardreader.lcr.CrAudioVisualId
import com.squareup.cardreader.lcr.CrPaymentAccountType
import com.squareup.cardreader.lcr.CrPaymentCardAction
import com.squareup.cardreader.lcr.CrPaymentCardAction.*
import com.squareup.cardreader.lcr.CrPaymentPaymentResult
import com.squareup.cardreader.lcr.CrPaymentPaymentResult.*
import com.squareup.cardreader.lcr.CrPaymentResult
import com.squareup.cardreader.lcr.CrPaymentResult.CR_PAYMENT_RESULT_SUCCESS
import com.squareup.cardreader.lcr.CrPaymentStandardMessage
import com.squareup.cardreader.lcr.CrPaymentStandardMessage.*
import com.squareup.cardreader.lcr.CrsTmnAudio
import com.squareup.cardreader.lcr.CrsTmnMessage
import com.squareup.cardreader.lcr.PaymentFeatureNative
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_payment_t
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Arrays
import shadow.timber.log.Timber
import com.squareup.cardreader.lcr.CrsTmnBrandId
import com.squareup.cardreader.lcr.CrsTmnRequestType

/**
 * Holds one native payment handle at a time and sends everything outbound through posSender. It
 * implements PaymentFeature for inbound reader events and CanReset so that its owner can release
 * the native handle.
 */
internal class PaymentFeatureV2(
  private val posSender: SendsToPos<ReaderOutput.PaymentFeatureOutput>,
  private val cardreaderProvider: CardreaderPointerProvider
) : PaymentFeature, CanReset {
  /**
   * Set only by initializePayment. Because it is lateinit, reading it in any other handleMessage
   * branch before InitializePayment has run throws UninitializedPropertyAccessException.
   */
  private lateinit var featurePointer: SWIGTYPE_p_cr_payment_t
  /**
   * Guards the handle against being terminated and freed twice. initializePayment clears it for
   * each new handle, and resetIfInitilized sets it after releasing the handle.
   */
  private var freed = false

  /**
   * Each branch makes one native call and yields a CrPaymentResult code, which is then reported
   * back. No branch checks the code here; the POS receives it and decides what to do.
   */
  fun handleMessage(message: PaymentFeatureMessage) {
    // The when is used as a value, so it must cover every PaymentFeatureMessage type that reaches
    // here. Adding a new message type means adding a branch that produces a CrPaymentResult.
    val result = when (message) {
      is InitializePayment -> {
        initializePayment(message.mcc, message.currencyCode)
      }
      is StartEmvPaymentInteraction -> {
        // EMV payments always start with the default account type, passed as its raw SWIG integer.
        // The transaction type is passed the same way. The authorized amount and the six date and
        // time fields are forwarded unchanged, in year-to-second order.
        PaymentFeatureNative.payment_start_payment(
            featurePointer,
            message.amountAuthorized,
            PaymentAccountType.PAYMENT_ACCOUNT_TYPE_DEFAULT.toSwigEnum().swigValue(),
            message.transactionType.swigValue(),
            message.year,
            message.month,
            message.day,
            message.hour,
            message.minute,
            message.second
        )
      }
      is StartTmnPaymentInteraction -> {
        // Unlike the EMV start, this call takes SWIG enum objects. The request type and brand go
        // through the file-level toSwigEnum mappings, and the transaction id and amount are passed
        // as given.
        PaymentFeatureNative.payment_tmn_start_transaction(
            featurePointer,
            message.requestType.toSwigEnum(),
            message.transactionId,
            message.brandId.toSwigEnum(),
            message.amountAuthorized
        )
      }
      is CancelPayment -> {
        PaymentFeatureNative.cr_payment_cancel_payment(featurePointer)
      }
      is SelectApplication -> {
        // The chosen application is identified to the native side only by its ADF name; no other
        // field of the application is passed.
        PaymentFeatureNative.payment_select_application(featurePointer, message.application
            .getAdfName())
      }
      is ProcessARPC -> {
        // The response bytes are passed through untouched; this class does not parse or validate
        // them.
        PaymentFeatureNative.payment_process_server_response(featurePointer, message.data)
      }
      is CheckCardPresence -> {
        PaymentFeatureNative.cr_payment_request_card_presence(featurePointer)
      }
      is EnableSwipePassthrough -> {
        PaymentFeatureNative.cr_payment_enable_swipe_passthrough(featurePointer, message.enable)
      }
      is SendReaderPowerupHint -> {
        PaymentFeatureNative.payment_send_powerup_hint(featurePointer, message.timeoutSeconds)
      }
      is SelectAccountType -> {
        PaymentFeatureNative.payment_select_account_type(featurePointer,
            message.accountType.toSwigEnum())
      }
      is TmnSendBytesToReader -> {
        PaymentFeatureNative.payment_tmn_send_bytes_to_reader(featurePointer, message.tmnBytes)
      }
    }
    // Exactly one PaymentFeatureResult is sent per handled message, including InitializePayment.
    // It carries the original message so that the POS can match the code to the command that
    // produced it.
    posSender.sendResponseToPos(ReaderOutput.PaymentFeatureOutput.PaymentFeatureResult(
        result,
        message))
  }

  /**
   * Creates the native handle from the current cardreader pointer and passes this instance to the
   * library along with the mcc and currency code. The returned code is always
   * CR_PAYMENT_RESULT_SUCCESS, because no result from payment_initialize is checked here.
   */
  private fun initializePayment(mcc: Int, currencyCode: Int): CrPaymentResult {
    featurePointer = PaymentFeatureNative.payment_initialize(cardreaderProvider
        .cardreaderPointer(), PaymentFeatureV2@ this, mcc, currencyCode)
    // Clearing the flag here lets a later resetIfInitilized release this new handle even if an
    // earlier one was already freed.
    freed = false
    return CR_PAYMENT_RESULT_SUCCESS
  }

  /**
   * This terminates before freeing, so native teardown runs while the object still exists. If
   * InitializePayment never ran there is nothing to release. The pointer stays assigned afterward,
   * and freed keeps a second call from repeating the term and free on it.
   */
  override fun resetIfInitilized() {
    if (this::featurePointer.isInitialized && !freed) {
      PaymentFeatureNative.cr_payment_term(featurePointer)
      PaymentFeatureNative.cr_payment_free(featurePointer)
      freed = true
    }
  }

  private fun sendTmnBytesToReader(tmnBytes: ByteArray): CrPaymentResult {
    return PaymentFeatureNative.payment_tmn_send_bytes_to_reader(featurePointer, tmnBytes)
  }

  /**
   * Both flags are forwarded as received, with no conversion.
   */
  override fun onCardPresenceChanged(
    present: Boolean,
    willContinuePayment: Boolean
  ) = posSender.sendResponseToPos(ReaderOutput.PaymentFeatureOutput.OnCardPresenceChanged(present,
      willContinuePayment))

  /**
   * Both arguments are raw SWIG integers. Each is turned into its library enum with swigToEnum and
   * then into the POS type through the private mappings below.
   */
  override fun onCardActionRequired(
    cardActionCode: Int,
    stdMsgCode: Int
  ) {
    val action = CrPaymentCardAction.swigToEnum(cardActionCode).toCardAction()
    val message = CrPaymentStandardMessage.swigToEnum(stdMsgCode).toStandardMessage()

    posSender.sendResponseToPos(ReaderOutput.PaymentFeatureOutput.OnCardActionRequired(action,
        message))
  }

  override fun onListApplications(applications: Array<EmvApplication>) =
      posSender.sendResponseToPos(
          ReaderOutput.PaymentFeatureOutput.OnApplicationSelectionRequired(applications))

  /**
   * The account integers are converted in their original order, first to library enums and then to
   * POS enums. A CR_PAYMENT_ACCOUNT_TYPE_MAX_NUM entry makes the whole callback throw
   * IllegalStateException, so no message is sent. The application id is forwarded unchanged.
   */
  override fun onAccountSelectionRequired(
    accounts: IntArray,
    languageBytes: ByteArray,
    applicationId: String
  ) {
    val accountTypes = accountTypesFromInt(accounts).map { it.toPosEnum() }
    // Language bytes are decoded two at a time by languagePrefsFromBytes. Odd trailing bytes and
    // all-zero pairs contribute no entry.
    val languagePrefs = languagePrefsFromBytes(languageBytes)
    posSender.sendResponseToPos(
        ReaderOutput.PaymentFeatureOutput.OnAccountSelectionRequired(
            accountTypes, languagePrefs, applicationId))
  }

  /**
   * The result and standard message are mapped to POS types, and the timings array and data bytes
   * pass through unchanged.
   */
  override fun onPaymentComplete(
    data: ByteArray,
    paymentResultCode: Int,
    approvedOffline: Boolean,
    cardInfo: CardInfo?,
    stdMsgCode: Int,
    paymentTimingsArray: Array<PaymentTiming>,
    cardActionCode: Int
  ) {
    val result = CrPaymentPaymentResult.swigToEnum(paymentResultCode).toPaymentResult()
    val message = CrPaymentStandardMessage.swigToEnum(stdMsgCode).toStandardMessage()
    // Unlike onCardActionRequired, the card action here is forwarded as the library enum without
    // toCardAction.
    val action = CrPaymentCardAction.swigToEnum(cardActionCode)
    // cardInfo may be null here, in which case the POS receives a null description rather than an
    // error.
    val description: CardDescription? = cardInfo?.toCardDescription()

    posSender.sendResponseToPos(
        ReaderOutput.PaymentFeatureOutput.OnPaymentComplete(data,
            result,
            approvedOffline,
            description,
            message,
            paymentTimingsArray,
            action))
  }

  /**
   * Identical to onContactlessEmvAuthRequest except for the output type. The POS tells contact and
   * contactless authorization requests apart only by that type.
   */
  override fun onEmvAuthRequest(
    data: ByteArray,
    cardPresenceRequired: Boolean,
    cardInfo: CardInfo
  ) = posSender.sendResponseToPos(
      ReaderOutput.PaymentFeatureOutput.OnEmvAuthRequest(
          data,
          cardPresenceRequired,
          cardInfo.toCardDescription()))

  override fun onContactlessEmvAuthRequest(
    data: ByteArray,
    cardPresenceRequired: Boolean,
    cardInfo: CardInfo
  ) = posSender.sendResponseToPos(
      ReaderOutput.PaymentFeatureOutput.OnContactlessEmvAuthRequest(
          data,
          cardPresenceRequired,
          cardInfo.toCardDescription()))

  /**
   * The data bytes are forwarded as received, with no transaction id attached.
   */
  override fun onTmnAuthRequest(data: ByteArray) =
      posSender.sendResponseToPos(ReaderOutput.PaymentFeatureOutput.OnTmnAuthRequest(data))

  override fun onSwipePassthrough(
    data: ByteArray,
    cardInfo: CardInfo
  ) = posSender.sendResponseToPos(
      ReaderOutput.PaymentFeatureOutput.OnSwipePassthrough(data, cardInfo.toCardDescription()))

  override fun onCardholderNameReceived(cardInfo: CardInfo) = posSender.sendResponseToPos(
      ReaderOutput.PaymentFeatureOutput.OnCardholderNameReceived(
          cardInfo.toCardDescription()))

  /**
   * The transaction id and bytes are forwarded as a pair and not interpreted here.
   */
  override fun onTmnDataToTmn(
    transactionId: String,
    data: ByteArray
  ) = posSender.sendResponseToPos(ReaderOutput.PaymentFeatureOutput.OnTmnDataToTmn(transactionId,
      data))

  override fun onTmnTransactionComplete(
    tmnTransactionResultCode: Int,
    paymentTimingsArray: Array<PaymentTiming>
  ) {
    // The library's TmnTransactionResult shares its simple name with the POS type, so it is fully
    // qualified here. It is converted by the file-level toPosEnum.
    val result = com.squareup.cardreader.lcr.TmnTransactionResult.swigToEnum(tmnTransactionResultCode).toPosEnum()
    posSender.sendResponseToPos(
        ReaderOutput.PaymentFeatureOutput.OnTmnTransactionComplete(result,
            paymentTimingsArray))
  }

  /**
   * The message code is mapped to a POS enum. The amount and balance strings are passed through
   * unformatted.
   */
  override fun onDisplayRequest(
    displayMessageCode: Int,
    amount: String,
    balance: String
  ) {
    val message = CrsTmnMessage.swigToEnum(displayMessageCode).toPosEnum()
    posSender.sendResponseToPos(
        ReaderOutput.PaymentFeatureOutput.OnDisplayRequest(message, amount, balance))
  }

  /**
   * Converts the integer code to the library audio enum and then to the POS TmnAudio enum before
   * sending it.
   */
  override fun onAudioRequest(audioMessageCode: Int) {
    val message = CrsTmnAudio.swigToEnum(audioMessageCode)
    posSender.sendResponseToPos(ReaderOutput.PaymentFeatureOutput.OnAudioRequest(message.toPosEnum()))
  }

  override fun onTmnWriteNotify(
    balanceBefore: Int,
    amount: Int,
    miryoData: ByteArray
  ) = posSender.sendResponseToPos(ReaderOutput.PaymentFeatureOutput.OnTmnWriteNotify)

  /**
   * An exhaustive when over the library enum, so a new CrPaymentCardAction constant fails
   * compilation here until it is mapped. Most constants map one to one; INSERT_AGAIN becomes
   * ReinsertCard.
   */
  private fun CrPaymentCardAction.toCardAction(): CardAction {
    return when (this) {
      CR_PAYMENT_CARD_ACTION_NONE -> CardAction.None
      CR_PAYMENT_CARD_ACTION_INSERT -> CardAction.InsertCard
      CR_PAYMENT_CARD_ACTION_INSERT_AGAIN -> CardAction.ReinsertCard
      CR_PAYMENT_CARD_ACTION_SWIPE_TECHNICAL -> CardAction.RequestSwipeTechnical
      CR_PAYMENT_CARD_ACTION_SWIPE_SCHEME -> CardAction.RequestSwipeScheme
      CR_PAYMENT_CARD_ACTION_SWIPE_AGAIN -> CardAction.SwipeAgain
      CR_PAYMENT_CARD_ACTION_INSERT_FROM_CONTACTLESS -> CardAction.InsertFromContactless
      CR_PAYMENT_CARD_ACTION_CONTACTLESS_CARD_ERROR_TRY_ANOTHER_CARD -> CardAction
          .ContactlessErrorTryAnotherCard
      CR_PAYMENT_CARD_ACTION_CONTACTLESS_CARD_ERROR_TRY_AGAIN -> CardAction.ContactlessErrorTryAgain
      CR_PAYMENT_CARD_ACTION_CONTACTLESS_SEE_PHONE_FOR_INSTRUCTION -> CardAction
          .ContactlessSeePhone
      CR_PAYMENT_CARD_ACTION_CONTACTLESS_PRESENT_ONLY_ONE -> CardAction
          .ContactlessPresentOnlyOne
      CR_PAYMENT_CARD_ACTION_CONTACTLESS_UNLOCK_PHONE_TO_PAY -> CardAction
          .ContactlessUnlockPhoneToPay
      CR_PAYMENT_CARD_ACTION_CONTACTLESS_CARD_LIMIT_EXCEEDED_ERROR_TRY_ANOTHER_CARD -> CardAction
          .ContactlessCardLimitExceededTryAnotherCard
      CR_PAYMENT_CARD_ACTION_CONTACTLESS_CARD_LIMIT_EXCEEDED_INSERT_CARD -> CardAction
          .ContactlessLimitExceededInsertCard
      CR_PAYMENT_CARD_ACTION_REQUEST_TAP -> CardAction.RequestTap
    }
  }

  /**
   * Every library payment result has exactly one POS counterpart. The MAGSWIPE constants map to
   * the Magstripe names on the POS side.
   */
  private fun CrPaymentPaymentResult.toPaymentResult(): PaymentResult {
    return when (this) {
      CR_PAYMENT_PAYMENT_RESULT_TERMINATED -> PaymentResult.Terminated
      CR_PAYMENT_PAYMENT_RESULT_SUCCESS_ICC_APPROVE -> PaymentResult.SuccessIccApprove
      CR_PAYMENT_PAYMENT_RESULT_SUCCESS_ICC_APPROVE_WITH_SIGNATURE -> PaymentResult.SuccessIccApproveWithSignature
      CR_PAYMENT_PAYMENT_RESULT_FAILURE_ICC_DECLINE -> PaymentResult.FailureIccDecline
      CR_PAYMENT_PAYMENT_RESULT_FAILURE_ICC_REVERSE -> PaymentResult.FailureIccReverse
      CR_PAYMENT_PAYMENT_RESULT_SUCCESS_MAGSWIPE -> PaymentResult.SuccessMagstripe
      CR_PAYMENT_PAYMENT_RESULT_SUCCESS_MAGSWIPE_SCHEME_FALLBACK -> PaymentResult.SuccessMagstripeSchemeFallback
      CR_PAYMENT_PAYMENT_RESULT_SUCCESS_MAGSWIPE_TECHNICAL_FALLBACK -> PaymentResult.SuccessMagstripeTechnicalFallback
      CR_PAYMENT_PAYMENT_RESULT_TIMED_OUT -> PaymentResult.TimedOut
    }
  }

  /**
   * A one-to-one exhaustive mapping, so the set of standard messages on both sides must change
   * together.
   */
  private fun CrPaymentStandardMessage.toStandardMessage(): StandardPaymentMessage {
    return when (this) {
      CR_PAYMENT_STD_MSG_NONE -> StandardPaymentMessage.None
      CR_PAYMENT_STD_MSG_AMOUNT -> StandardPaymentMessage.Amount
      CR_PAYMENT_STD_MSG_AMOUNT_OK -> StandardPaymentMessage.AmountOk
      CR_PAYMENT_STD_MSG_APPROVED -> StandardPaymentMessage.Approved
      CR_PAYMENT_STD_MSG_CALL_YOUR_BANK -> StandardPaymentMessage.CallYourBank
      CR_PAYMENT_STD_MSG_CANCEL_OR_ENTER -> StandardPaymentMessage.CancelOrEnter
      CR_PAYMENT_STD_MSG_CARD_ERROR -> StandardPaymentMessage.CardError
      CR_PAYMENT_STD_MSG_DECLINED -> StandardPaymentMessage.Declined
      CR_PAYMENT_STD_MSG_ENTER_AMOUNT -> StandardPaymentMessage.EnterAmount
      CR_PAYMENT_STD_MSG_ENTER_PIN -> StandardPaymentMessage.EnterPin
      CR_PAYMENT_STD_MSG_INCORRECT_PIN -> StandardPaymentMessage.IncorrectPin
      CR_PAYMENT_STD_MSG_INSERT_CARD -> StandardPaymentMessage.InsertCard
      CR_PAYMENT_STD_MSG_NOT_ACCEPTED -> StandardPaymentMessage.NotAccepted
      CR_PAYMENT_STD_MSG_PIN_OK -> StandardPaymentMessage.PinOk
      CR_PAYMENT_STD_MSG_PLEASE_WAIT -> StandardPaymentMessage.PleaseWait
      CR_PAYMENT_STD_MSG_PROCESSING_ERROR -> StandardPaymentMessage.ProcessingError
      CR_PAYMENT_STD_MSG_REMOVE_CARD -> StandardPaymentMessage.RemoveCard
      CR_PAYMENT_STD_MSG_USE_CHIP_READER -> StandardPaymentMessage.UseChipReader
      CR_PAYMENT_STD_MSG_USE_MAG_STRIP -> StandardPaymentMessage.UseMagStrip
      CR_PAYMENT_STD_MSG_TRY_AGAIN -> StandardPaymentMessage.TryAgain
      CR_PAYMENT_STD_MSG_WELCOME -> StandardPaymentMessage.Welcome
      CR_PAYMENT_STD_MSG_PRESENT_CARD -> StandardPaymentMessage.PresentCard
      CR_PAYMENT_STD_MSG_PROCESSING -> StandardPaymentMessage.Processing
      CR_PAYMENT_STD_MSG_CARD_READ_OK_PLS_REMOVE_CARD -> StandardPaymentMessage
          .CardReadOkPlsRemoveCard
      CR_PAYMENT_STD_MSG_PLS_INSERT_OR_SWIPE_CARD -> StandardPaymentMessage.PlsInsertOrSwipeCard
      CR_PAYMENT_STD_MSG_PLS_PRESENT_ONE_CARD -> StandardPaymentMessage.PlsPresentOneCard
      CR_PAYMENT_STD_MSG_APPROVED_PLS_SIGN -> StandardPaymentMessage.ApprovedPlsSign
      CR_PAYMENT_STD_MSG_AUTHORISING_PLS_WAIT -> StandardPaymentMessage.AuthorisingPlsWait
      CR_PAYMENT_STD_MSG_INSERT_SWIPE_OR_TRY_ANOTHER_CARD -> StandardPaymentMessage
          .InsertSwipeOrTryAnotherCard
      CR_PAYMENT_STD_MSG_PLS_INSERT_CARD -> StandardPaymentMessage.PlsInsertCard
      CR_PAYMENT_STD_MSG_NO_MSG -> StandardPaymentMessage.NoMsg
      CR_PAYMENT_STD_MSG_SEE_PHONE_FOR_INSTRUCTIONS -> StandardPaymentMessage
          .SeePhoneForInstructions
      CR_PAYMENT_STD_MSG_PRESENT_CARD_AGAIN -> StandardPaymentMessage.PresentCardAgain
      CR_PAYMENT_STD_MSG_UNLOCK_PHONE_TO_PAY -> StandardPaymentMessage.UnlockPhoneToPay
      CR_PAYMENT_STD_MSG_TOO_MANY_TAP -> StandardPaymentMessage.TooManyTap
    }
  }

  /**
   * The audio-visual id is sent to the POS as the library enum itself, without a POS-side mapping.
   */
  override fun onAudioVisualRequest(audioVisualId: Int) {
    val id = CrAudioVisualId.swigToEnum(audioVisualId)
    posSender.sendResponseToPos(ReaderOutput.PaymentFeatureOutput.OnAudioVisualRequest(id))
  }

  /**
   * The companion's helpers hold no state, so the decoding can be used without a feature instance.
   */
  companion object {

    /**
     * Returns a new, possibly empty list. The loop bound of size minus one means a trailing odd
     * byte is never read. For example, five bytes (a, b, 0, 0, c) visit indices 0 and 2: the pair
     * a, b yields one string, the zero pair is skipped, and c is ignored, giving a one-element
     * list. An empty array gives an empty list.
     */
    fun languagePrefsFromBytes(languageBytes: ByteArray?): MutableList<String> {
      val languagePrefs = mutableListOf<String>()
      // A null array yields an empty list instead of an error.
      if (languageBytes == null) return languagePrefs
      // Each language preference is a two-byte code; all-zero pairs are skipped.
      for (i in 0 until languageBytes.size - 1 step 2) {
        // A pair is kept when either byte is nonzero, so a pair with one zero byte still produces
        // a two-character string.
        if (languageBytes[i] != 0.toByte() || languageBytes[i + 1] != 0.toByte()) {
          val language = byteArrayOf(languageBytes[i], languageBytes[i + 1])
          try {
            // Each kept pair is decoded as UTF-8 on its own, so every entry comes from exactly the
            // two bytes of its pair.
            languagePrefs.add(String(language, Charset.forName("UTF-8")))
          } catch (e: UnsupportedEncodingException) {
            Timber.w("Couldn't decode " + Arrays.toString(language))
          }
        }
      }
      return languagePrefs
    }

    /**
     * Maps each integer through swigToEnum, keeping the input's order and length. Duplicate values
     * yield duplicate entries.
     */
    fun accountTypesFromInt(accounts: IntArray): List<CrPaymentAccountType> {
      return accounts.map { CrPaymentAccountType.swigToEnum(it) }
    }
  }
}

/**
 * Copies only brand, last4 and name from the reader's CardInfo into the POS description.
 */
internal fun CardInfo.toCardDescription(): CardDescription {
  return CardDescription(
    brand, last4, name
  )
}

/**
 * An exhaustive mapping to the POS audio enum with the same constant names, so the two enums must
 * be kept in step.
 */
private fun CrsTmnAudio.toPosEnum(): TmnAudio {
  return when (this) {
    CrsTmnAudio.TMN_AUDIO_QP_SUCCESS -> TmnAudio.TMN_AUDIO_QP_SUCCESS
    CrsTmnAudio.TMN_AUDIO_ID_SUCCESS -> TmnAudio.TMN_AUDIO_ID_SUCCESS
    CrsTmnAudio.TMN_AUDIO_SUICA_SUCCESS -> TmnAudio.TMN_AUDIO_SUICA_SUCCESS
    CrsTmnAudio.TMN_AUDIO_SUICA_SUCCESS_2 -> TmnAudio.TMN_AUDIO_SUICA_SUCCESS_2
    CrsTmnAudio.TMN_AUDIO_FAILURE -> TmnAudio.TMN_AUDIO_FAILURE
    CrsTmnAudio.TMN_AUDIO_RE_TOUCH_LOOP -> TmnAudio.TMN_AUDIO_RE_TOUCH_LOOP
  }
}

/**
 * Both enums share the simple name TmnTransactionResult, so the library side is written fully
 * qualified, and the unqualified name refers to the POS enum. Every constant maps to the
 * same-named constant.
 */
private fun com.squareup.cardreader.lcr.TmnTransactionResult.toPosEnum(): TmnTransactionResult = when (this) {
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_SUCCESS -> TmnTransactionResult.TMN_RESULT_SUCCESS
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_CARD_READ_ERROR -> TmnTransactionResult.TMN_RESULT_CARD_READ_ERROR
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_DISABLED_CARD -> TmnTransactionResult.TMN_RESULT_DISABLED_CARD
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_INVALID_BRAND_SELECTION -> TmnTransactionResult.TMN_RESULT_INVALID_BRAND_SELECTION
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_CANCELLATION -> TmnTransactionResult.TMN_RESULT_CANCELLATION
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_INSUFFICIENT_BALANCE -> TmnTransactionResult.TMN_RESULT_INSUFFICIENT_BALANCE
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_WAITING_FOR_RETOUCH -> TmnTransactionResult.TMN_RESULT_WAITING_FOR_RETOUCH
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_TMN_CENTER_ERROR -> TmnTransactionResult.TMN_RESULT_TMN_CENTER_ERROR
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_POLLING_TIMEOUT -> TmnTransactionResult.TMN_RESULT_POLLING_TIMEOUT
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_IMPOSSIBLE_OPERATION -> TmnTransactionResult.TMN_RESULT_IMPOSSIBLE_OPERATION
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_MULTIPLE_CARDS_DETECTED -> TmnTransactionResult.TMN_RESULT_MULTIPLE_CARDS_DETECTED
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_EXCEED_THRESHOLD -> TmnTransactionResult.TMN_RESULT_EXCEED_THRESHOLD
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_CENTER_OPERATION_FAILED -> TmnTransactionResult.TMN_RESULT_CENTER_OPERATION_FAILED
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_INVALID_PARAMETER -> TmnTransactionResult.TMN_RESULT_INVALID_PARAMETER
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_SUMMARY_ERROR -> TmnTransactionResult.TMN_RESULT_SUMMARY_ERROR
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_DISABLED_TERMINAL -> TmnTransactionResult.TMN_RESULT_DISABLED_TERMINAL
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_ONLINE_PROCESSING_FAILURE -> TmnTransactionResult.TMN_RESULT_ONLINE_PROCESSING_FAILURE
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_MIRYO_RESOLUTION_FAILURE -> TmnTransactionResult.TMN_RESULT_MIRYO_RESOLUTION_FAILURE
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_MIRYO_RESULT_FAILURE -> TmnTransactionResult.TMN_RESULT_MIRYO_RESULT_FAILURE
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_OTHER -> TmnTransactionResult.TMN_RESULT_OTHER
}

/**
 * Converts each library display message to the same-named POS message. Because the when is
 * exhaustive, a new library constant will not compile until it is added here.
 */
private fun CrsTmnMessage.toPosEnum(): TmnMessage {
  return when (this) {
    CrsTmnMessage.TMN_MSG_UNKNOWN_ERROR -> TmnMessage.TMN_MSG_UNKNOWN_ERROR
    CrsTmnMessage.TMN_MSG_WAITING -> TmnMessage.TMN_MSG_WAITING
    CrsTmnMessage.TMN_MSG_PROCESSING_TRANSACTION -> TmnMessage.TMN_MSG_PROCESSING_TRANSACTION
    CrsTmnMessage.TMN_MSG_COMPLETE_NORMAL_SETTLE -> TmnMessage.TMN_MSG_COMPLETE_NORMAL_SETTLE
    CrsTmnMessage.TMN_MSG_INSUFFICIENT_BALANCE -> TmnMessage.TMN_MSG_INSUFFICIENT_BALANCE
    CrsTmnMessage.TMN_MSG_SEVERAL_SUICA_CARD -> TmnMessage.TMN_MSG_SEVERAL_SUICA_CARD
    CrsTmnMessage.TMN_MSG_RETAP_WAITING -> TmnMessage.TMN_MSG_RETAP_WAITING
    CrsTmnMessage.TMN_MSG_ONLINE_PROCESSING -> TmnMessage.TMN_MSG_ONLINE_PROCESSING
    CrsTmnMessage.TMN_MSG_COMPLETE_NORMAL_CHECK_BAL -> TmnMessage.TMN_MSG_COMPLETE_NORMAL_CHECK_BAL
    CrsTmnMessage.TMN_MSG_READ_ERROR -> TmnMessage.TMN_MSG_READ_ERROR
    CrsTmnMessage.TMN_MSG_WRITE_ERROR -> TmnMessage.TMN_MSG_WRITE_ERROR
    CrsTmnMessage.TMN_MSG_INVALID_CARD -> TmnMessage.TMN_MSG_INVALID_CARD
    CrsTmnMessage.TMN_MSG_CANCEL -> TmnMessage.TMN_MSG_CANCEL
    CrsTmnMessage.TMN_MSG_DIFFERENT_CARD -> TmnMessage.TMN_MSG_DIFFERENT_CARD
    CrsTmnMessage.TMN_MSG_COMMON_ERROR -> TmnMessage.TMN_MSG_COMMON_ERROR
    CrsTmnMessage.TMN_MSG_EXCEEDED_LIMIT_AMOUNT -> TmnMessage.TMN_MSG_EXCEEDED_LIMIT_AMOUNT
    CrsTmnMessage.TMN_MSG_EXPIRED_CARD -> TmnMessage.TMN_MSG_EXPIRED_CARD
    CrsTmnMessage.TMN_MSG_LOCKED_MOBILE_SERVICE -> TmnMessage.TMN_MSG_LOCKED_MOBILE_SERVICE
    CrsTmnMessage.TMN_MSG_WRONG_CARD_ERROR -> TmnMessage.TMN_MSG_WRONG_CARD_ERROR
    CrsTmnMessage.TMN_MSG_POLLING_TIMEOUT -> TmnMessage.TMN_MSG_POLLING_TIMEOUT
    CrsTmnMessage.TMN_MSG_MIRYO_RESULT_SUCCESS -> TmnMessage.TMN_MSG_MIRYO_RESULT_SUCCESS
    CrsTmnMessage.TMN_MSG_MIRYO_RESULT_FAILURE -> TmnMessage.TMN_MSG_MIRYO_RESULT_FAILURE
    CrsTmnMessage.TMN_MSG_MIRYO_RESULT_UNKNOWN -> TmnMessage.TMN_MSG_MIRYO_RESULT_UNKNOWN
  }
}

/**
 * Used only when starting a TMN transaction. It converts the POS request type to the library enum
 * name for name.
 */
private fun TmnRequestType.toSwigEnum(): CrsTmnRequestType = when (this) {
  TmnRequestType.TMN_REQUEST_TRANSACTION -> CrsTmnRequestType.TMN_REQUEST_TRANSACTION
  TmnRequestType.TMN_REQUEST_CHECK_BALANCE -> CrsTmnRequestType.TMN_REQUEST_CHECK_BALANCE
  TmnRequestType.TMN_REQUEST_CANCELLATION -> CrsTmnRequestType.TMN_REQUEST_CANCELLATION
  TmnRequestType.TMN_REQUEST_CHECK_HISTORY -> CrsTmnRequestType.TMN_REQUEST_CHECK_HISTORY
  TmnRequestType.TMN_REQUEST_ONLINE_TEST -> CrsTmnRequestType.TMN_REQUEST_ONLINE_TEST
  TmnRequestType.TMN_REQUEST_CHECK_RESULT -> CrsTmnRequestType.TMN_REQUEST_CHECK_RESULT
  TmnRequestType.TMN_REQUEST_VOID_UNKNOWN -> CrsTmnRequestType.TMN_REQUEST_VOID_UNKNOWN
}

/**
 * Converts the POS brand to the library brand with the same constant name for the TMN start call.
 */
private fun TmnBrandId.toSwigEnum(): CrsTmnBrandId = when (this) {
  TmnBrandId.TMN_BRAND_ID_COMMON -> CrsTmnBrandId.TMN_BRAND_ID_COMMON
  TmnBrandId.TMN_BRAND_ID_QUICPAY -> CrsTmnBrandId.TMN_BRAND_ID_QUICPAY
  TmnBrandId.TMN_BRAND_ID_ID -> CrsTmnBrandId.TMN_BRAND_ID_ID
  TmnBrandId.TMN_BRAND_ID_SUICA -> CrsTmnBrandId.TMN_BRAND_ID_SUICA
  TmnBrandId.TMN_BRAND_ID_RAKUTEN -> CrsTmnBrandId.TMN_BRAND_ID_RAKUTEN
  TmnBrandId.TMN_BRAND_ID_WAON -> CrsTmnBrandId.TMN_BRAND_ID_WAON
  TmnBrandId.TMN_BRAND_ID_NANACO -> CrsTmnBrandId.TMN_BRAND_ID_NANACO
  TmnBrandId.TMN_BRAND_ID_PITAPA -> CrsTmnBrandId.TMN_BRAND_ID_PITAPA
}

/**
 * Only PAYMENT_ACCOUNT_TYPE_DEFAULT is converted in this file's code, for the EMV start call. The
 * other three branches keep the when exhaustive.
 */
private fun PaymentAccountType.toSwigEnum(): CrPaymentAccountType = when (this) {
  PaymentAccountType.PAYMENT_ACCOUNT_TYPE_DEFAULT -> CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_DEFAULT
  PaymentAccountType.PAYMENT_ACCOUNT_TYPE_SAVINGS -> CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_SAVINGS
  PaymentAccountType.PAYMENT_ACCOUNT_TYPE_DEBIT -> CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_DEBIT
  PaymentAccountType.PAYMENT_ACCOUNT_TYPE_CREDIT -> CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_CREDIT
}

/**
 * The reverse of the mapping above, used for account selection callbacks. The library enum has one
 * extra constant, CR_PAYMENT_ACCOUNT_TYPE_MAX_NUM, which has no POS counterpart.
 */
private fun CrPaymentAccountType.toPosEnum(): PaymentAccountType = when (this) {
  CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_DEFAULT -> PaymentAccountType.PAYMENT_ACCOUNT_TYPE_DEFAULT
  CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_SAVINGS -> PaymentAccountType.PAYMENT_ACCOUNT_TYPE_SAVINGS
  CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_DEBIT -> PaymentAccountType.PAYMENT_ACCOUNT_TYPE_DEBIT
  CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_CREDIT -> PaymentAccountType.PAYMENT_ACCOUNT_TYPE_CREDIT
  // Throws IllegalStateException when the reader reports MAX_NUM, which aborts
  // onAccountSelectionRequired before anything is sent.
  CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_MAX_NUM -> throw IllegalStateException("invalid value")
}
