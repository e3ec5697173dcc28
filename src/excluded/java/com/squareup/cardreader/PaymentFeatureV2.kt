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

internal class PaymentFeatureV2(
  private val posSender: SendsToPos<ReaderOutput.PaymentFeatureOutput>,
  private val cardreaderProvider: CardreaderPointerProvider
) : PaymentFeature, CanReset {
  private lateinit var featurePointer: SWIGTYPE_p_cr_payment_t

  /**
   * Every message is forwarded to the native payment feature and its CrPaymentResult is echoed
   * back to the POS, paired with the message that produced it, so the POS can match a result to
   * its request. Every message except InitializePayment reads featurePointer, which throws until
   * InitializePayment has set it.
   */
  fun handleMessage(message: PaymentFeatureMessage) {
    // The when must stay exhaustive over PaymentFeatureMessage, since its value is the result that
    // is always sent below. Adding a message type requires a branch here.
    val result = when (message) {
      is InitializePayment -> {
        initializePayment(message.mcc, message.currencyCode)
      }
      is StartEmvPaymentInteraction -> {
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
        PaymentFeatureNative.payment_select_application(featurePointer, message.application
            .getAdfName())
      }
      is ProcessARPC -> {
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
    posSender.sendResponseToPos(ReaderOutput.PaymentFeatureOutput.PaymentFeatureResult(
        result,
        message))
  }

  /**
   * This assigns featurePointer, which every other native call depends on. It passes this object
   * to native code, which calls back into the on* methods below. It always reports success,
   * because payment_initialize returns only the pointer.
   */
  private fun initializePayment(mcc: Int, currencyCode: Int): CrPaymentResult {
    // Initializing again replaces the pointer without terminating or freeing the previous one.
    featurePointer = PaymentFeatureNative.payment_initialize(cardreaderProvider
        .cardreaderPointer(), PaymentFeatureV2@ this, mcc, currencyCode)
    return CR_PAYMENT_RESULT_SUCCESS
  }

  /**
   * This terminates before freeing, so native teardown runs while the object still exists. If
   * InitializePayment never ran there is nothing to release. The pointer stays assigned afterward,
   * so a second call would repeat the term and free on the same pointer.
   */
  override fun resetIfInitilized() {
    if (this::featurePointer.isInitialized) {
      PaymentFeatureNative.cr_payment_term(featurePointer)
      PaymentFeatureNative.cr_payment_free(featurePointer)
    }
  }

  private fun sendTmnBytesToReader(tmnBytes: ByteArray): CrPaymentResult {
    return PaymentFeatureNative.payment_tmn_send_bytes_to_reader(featurePointer, tmnBytes)
  }

  override fun onCardPresenceChanged(
    present: Boolean,
    willContinuePayment: Boolean
  ) = posSender.sendResponseToPos(ReaderOutput.PaymentFeatureOutput.OnCardPresenceChanged(present,
      willContinuePayment))

  override fun onCardActionRequired(
    cardActionCode: Int,
    stdMsgCode: Int
  ) {
    // swigToEnum is given codes that come straight from native code. The mapping below covers
    // every constant, so every known code reaches the POS as a CardAction.
    val action = CrPaymentCardAction.swigToEnum(cardActionCode).toCardAction()
    val message = CrPaymentStandardMessage.swigToEnum(stdMsgCode).toStandardMessage()

    posSender.sendResponseToPos(ReaderOutput.PaymentFeatureOutput.OnCardActionRequired(action,
        message))
  }

  override fun onListApplications(applications: Array<EmvApplication>) =
      posSender.sendResponseToPos(
          ReaderOutput.PaymentFeatureOutput.OnApplicationSelectionRequired(applications))

  override fun onAccountSelectionRequired(
    accounts: IntArray,
    languageBytes: ByteArray,
    applicationId: String
  ) {
    // Native account codes are first mapped to CrPaymentAccountType and then to the POS-side enum.
    // The order of the accounts is kept.
    val accountTypes = accountTypesFromInt(accounts).map { it.toPosEnum() }
    // languageBytes is the reader's language preference list. An empty or all-zero array yields no
    // preferences.
    val languagePrefs = languagePrefsFromBytes(languageBytes)
    posSender.sendResponseToPos(
        ReaderOutput.PaymentFeatureOutput.OnAccountSelectionRequired(
            accountTypes, languagePrefs, applicationId))
  }

  /**
   * The POS gets a result, a message and an optional card description. A null cardInfo becomes a
   * null description instead of failing.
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
    // Unlike onCardActionRequired, the action here stays the raw Cr enum and is not converted with
    // toCardAction.
    val action = CrPaymentCardAction.swigToEnum(cardActionCode)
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

  override fun onTmnDataToTmn(
    transactionId: String,
    data: ByteArray
  ) = posSender.sendResponseToPos(ReaderOutput.PaymentFeatureOutput.OnTmnDataToTmn(transactionId,
      data))

  override fun onTmnTransactionComplete(
    tmnTransactionResultCode: Int,
    paymentTimingsArray: Array<PaymentTiming>
  ) {
    // The native result code is converted through the lcr TmnTransactionResult enum to its POS
    // form before being sent.
    val result = com.squareup.cardreader.lcr.TmnTransactionResult.swigToEnum(tmnTransactionResultCode).toPosEnum()
    posSender.sendResponseToPos(
        ReaderOutput.PaymentFeatureOutput.OnTmnTransactionComplete(result,
            paymentTimingsArray))
  }

  override fun onDisplayRequest(
    displayMessageCode: Int,
    amount: String,
    balance: String
  ) {
    val message = CrsTmnMessage.swigToEnum(displayMessageCode).toPosEnum()
    posSender.sendResponseToPos(
        ReaderOutput.PaymentFeatureOutput.OnDisplayRequest(message, amount, balance))
  }

  override fun onAudioRequest(audioMessageCode: Int) {
    val message = CrsTmnAudio.swigToEnum(audioMessageCode)
    posSender.sendResponseToPos(ReaderOutput.PaymentFeatureOutput.OnAudioRequest(message.toPosEnum()))
  }

  /**
   * Only the notification itself is forwarded. balanceBefore, amount and miryoData are not passed
   * to the POS.
   */
  override fun onTmnWriteNotify(
    balanceBefore: Int,
    amount: Int,
    miryoData: ByteArray
  ) = posSender.sendResponseToPos(ReaderOutput.PaymentFeatureOutput.OnTmnWriteNotify)

  /**
   * This is an exhaustive when with no else branch. A new native constant makes it fail to compile
   * until a mapping is added here, instead of falling through silently.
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
   * This is exhaustive over the native payment results, so every completion code reaches the POS
   * as a typed PaymentResult.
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
   * This is exhaustive. Native standard messages map one-to-one to the POS-side
   * StandardPaymentMessage.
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

  override fun onAudioVisualRequest(audioVisualId: Int) {
    // The audio-visual id is forwarded as the native enum, with no conversion to a POS type.
    val id = CrAudioVisualId.swigToEnum(audioVisualId)
    posSender.sendResponseToPos(ReaderOutput.PaymentFeatureOutput.OnAudioVisualRequest(id))
  }

  companion object {

    /**
     * Splits reader language bytes into two-byte codes, skipping pairs that are both zero. A null
     * array gives an empty list. Example: bytes 'e','n',0,0,'f','r' give ["en", "fr"].
     */
    fun languagePrefsFromBytes(languageBytes: ByteArray?): MutableList<String> {
      val languagePrefs = mutableListOf<String>()
      if (languageBytes == null) return languagePrefs
      // Each language preference is a two-byte code; all-zero pairs are skipped.
      for (i in 0 until languageBytes.size - 1 step 2) {
        if (languageBytes[i] != 0.toByte() || languageBytes[i + 1] != 0.toByte()) {
          val language = byteArrayOf(languageBytes[i], languageBytes[i + 1])
          try {
            // Charset.forName("UTF-8") does not throw UnsupportedEncodingException, and the String
            // constructor replaces malformed bytes rather than throwing, so the catch below is not
            // reached by a bad pair.
            languagePrefs.add(String(language, Charset.forName("UTF-8")))
          } catch (e: UnsupportedEncodingException) {
            Timber.w("Couldn't decode " + Arrays.toString(language))
          }
        }
      }
      return languagePrefs
    }

    /**
     * Each int must be a valid native account-type code. The conversion is done by swigToEnum, and
     * an empty array gives an empty list.
     */
    fun accountTypesFromInt(accounts: IntArray): List<CrPaymentAccountType> {
      return accounts.map { CrPaymentAccountType.swigToEnum(it) }
    }
  }
}
