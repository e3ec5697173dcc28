package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrAudioVisualId
import com.squareup.cardreader.lcr.CrCardreaderResult
import com.squareup.cardreader.lcr.CrCardreaderType
import com.squareup.cardreader.lcr.CrCommsVersionResult
import com.squareup.cardreader.lcr.CrFirmwareFeatureResult
import com.squareup.cardreader.lcr.CrPaymentCardAction
import com.squareup.cardreader.lcr.CrPaymentResult
import com.squareup.cardreader.lcr.CrPaymentTransactionType
import com.squareup.cardreader.lcr.CrSecureSessionMessageType
import com.squareup.cardreader.lcr.CrSecureSessionResult
import com.squareup.cardreader.lcr.CrSecureSessionServerError
import com.squareup.cardreader.lcr.CrSecureSessionUxHint
import com.squareup.cardreader.lcr.CrSystemResult
import com.squareup.cardreader.lcr.CrTamperStatus
import com.squareup.protos.logging.events.swipe_experience.SignalFound
import com.squareup.squarewave.gum.EventData
import java.nio.ByteBuffer

// Reader message hierarchy: the input lifecycle, feature, BLE and audio backend messages.
/**
 * Root of every message exchanged with the card reader backends. Because the hierarchy is sealed,
 * a `when` over ReaderMessage, ReaderOutput or one of the backend groups can be exhaustive without
 * an else branch. Adding a subtype therefore forces every such `when` to handle it. Variants
 * without fields are singleton objects, so they can be matched with `is` or by equality. The
 * generated equals and hashCode of WriteToCharacteristic and SendToReader compare their ByteArray
 * and ShortArray by reference, not by content. Two messages carrying equal bytes or samples in
 * different arrays are not equal.
 */
sealed class ReaderMessage {
  //////////////////
  /// INPUTS
  //////////////////
  /**
   * Being sealed lets a when over these inputs be exhaustive without an else branch.
   */
  sealed class ReaderInput : ReaderMessage() {
    sealed class Lifecycle : ReaderInput() {

      sealed class CreateFeatures : Lifecycle() {
        object CreateBleFeatures : CreateFeatures()
        object CreateAudioFeatures : CreateFeatures()
        object CreateInternalFeatures : CreateFeatures()
      }

      object CleanupFeatures : Lifecycle()
    }

    sealed class CardReaderFeatureMessage : ReaderInput() {
      object Initialize : CardReaderFeatureMessage()
    }

    sealed class BleBackendMessage : ReaderInput() {
      /**
       * Data-class equality compares ByteArray fields by reference, so two Initialize messages
       * with the same bytes are not equal.
       */
      data class Initialize(val commsVersion: ByteArray) : BleBackendMessage()

      data class OnDataReceived(val value: ByteArray) : BleBackendMessage()

      data class OnAckVectorReceived(val ackVector: Int) : BleBackendMessage()
      data class OnMtuReceived(val mtu: Int) : BleBackendMessage()
    }

    sealed class AudioBackendMessage : ReaderInput() {
      data class Initialize(
        val inputSampleRate: Int,
        val outputSampleRate: Int,
      ) : AudioBackendMessage()

      object PowerOnReader : AudioBackendMessage()

      object OnResume : AudioBackendMessage()

      /**
       * ByteBuffer equality depends on its position and limit, so reading from the buffer changes
       * whether two messages compare equal.
       */
      data class FeedSamples(val samples: ByteBuffer, val bytesRead: Int) : AudioBackendMessage()

      data class SetLegacyReaderType(val readerType: SignalFound.ReaderType) : AudioBackendMessage()

      /**
       * The ShortArray is compared by reference in equals and hashCode, so equal sample contents
       * do not make equal messages.
       */
      data class DecodeR4Packet(val linkType: SignalFound.LinkType, val signal: ShortArray) :
        AudioBackendMessage()
    }

    sealed class CoreDumpFeatureMessage : ReaderInput() {
      /**
       * The payload-free commands are singletons and compare equal by identity.
       */
      object Initialize : CoreDumpFeatureMessage()
      object TriggerCoreDump : CoreDumpFeatureMessage()
      object CheckForCoreDump : CoreDumpFeatureMessage()
      object RetrieveCoreDump : CoreDumpFeatureMessage()
      object EraseCoreDump : CoreDumpFeatureMessage()
    }

    sealed class EventLogFeatureMessage : ReaderInput() {
      object Initialize : EventLogFeatureMessage()
    }

    sealed class FirmwareUpdateFeatureMessage : ReaderInput() {
      object Initialize : FirmwareUpdateFeatureMessage()
      object RequestManifest : FirmwareUpdateFeatureMessage()
      /**
       * Data class equality compares these ByteArray fields by reference, not content, so
       * two Updates with identical bytes are unequal and hash differently.
       */
      data class Update(val header: ByteArray,
          val encryptedData: ByteArray,
          val blockIndexTableBytes: ByteArray): FirmwareUpdateFeatureMessage()
      object PauseUpdates : FirmwareUpdateFeatureMessage()
    }

    /** Requests to be sent to [Feature.PAYMENT].  */
    sealed class PaymentFeatureMessage : ReaderInput() {
      /**
       * @param mcc Merchant category code.
       *
       * @param currencyCode Currency code.
       */
      data class InitializePayment(val mcc: Int, val currencyCode: Int) : PaymentFeatureMessage()

      /**
       * The date and time travel as six separate Int fields, so this class does not check
       * that they form a valid moment.
       */
      @Suppress("LongParameterList")
      data class StartEmvPaymentInteraction(
          val amountAuthorized: Long,
          val transactionType: CrPaymentTransactionType,
          val year: Int,
          val month: Int,
          val day: Int,
          val hour: Int,
          val minute: Int,
          val second: Int) : PaymentFeatureMessage()

      data class StartTmnPaymentInteraction(
          val requestType: TmnRequestType,
          val transactionId: String,
          val brandId: TmnBrandId,
          val amountAuthorized: Long) : PaymentFeatureMessage()

      object CancelPayment : PaymentFeatureMessage()

      /**
       * Requests that the reader selects this [EmvApplication] for the current payment.
       */
      data class SelectApplication(
        val application: com.squareup.cardreader.EmvApplication
      ) : PaymentFeatureMessage()

      /**
       * Applies ARPC to reader and starts processing step 2 of the payment flow.
       */
      data class ProcessARPC(
        val data: ByteArray
      ) : PaymentFeatureMessage()

      /** Tells the reader to begin polling for an inserted IC card.  */
      object CheckCardPresence : PaymentFeatureMessage()

      /**
       * Warns the reader in advance about an imminent magnetic stripe card swipe, enabling or
       * disabling swipe passthrough according to [enable].
       */
      data class EnableSwipePassthrough(val enable: Boolean) : PaymentFeatureMessage()

      /**
       * Sends a hint signal to the reader to power up, with the given [timeoutSeconds].
       */
      data class SendReaderPowerupHint(
        val timeoutSeconds: Int
      ) : PaymentFeatureMessage()

      /**
       * Carries the account type chosen for the current payment, wrapped so it travels through the
       * same payment feature channel as the other requests. The ByteArray payloads in the classes
       * here compare by reference in the generated equals and hashCode, so two messages holding
       * equal bytes are not equal; ProcessARPC, TmnSendBytesToReader and ProcessServerMessage
       * should not be relied on as map keys or for deduplication. Objects in this hierarchy carry
       * no state and are singletons, so identity checks on them are sound.
       */
      data class SelectAccountType(
        val accountType: PaymentAccountType
      ) : PaymentFeatureMessage()

      /**
       * Send bytes from the terminal (POS) to the stored value server, through the downstream reader
       */
      data class TmnSendBytesToReader(
        val tmnBytes: ByteArray
      ) : PaymentFeatureMessage()
    }

    /** Requests to be sent to [Feature.POWER].  */
    sealed class PowerFeatureMessage : ReaderInput() {
      /** Requests that the reader/library initialize the power feature.  */
      object InitializePowerFeature : PowerFeatureMessage()

      /** Requests the battery status of the connected reader. */
      object RequestPowerStatus : PowerFeatureMessage()

      /** Instructs the reader to prepare to power off. */
      object PowerOff : PowerFeatureMessage()
    }

    /** Requests to be sent to [Feature.SECURE_SESSION].  */
    sealed class SecureSessionFeatureMessage : ReaderInput() {
      /**
       * Notifies the library of session-scoped configuration information and performs basic setup of the
       * secure session feature.
       */
      data class Initialize(
        val isReaderSdkApp: Boolean,
        val minesweeperTicket: Any
      ) : SecureSessionFeatureMessage()

      /**
       * Tells the reader to process the given message from the server.
       */
      data class ProcessServerMessage(
        val data: ByteArray
      ) : SecureSessionFeatureMessage()

      /**
       * Instructs the reader to reset/reinitialize the pin pad hardware.
       */
      object PinPadReset : SecureSessionFeatureMessage()

      /**
       * The callback to call when the user has entered a digit in the pin pad UI.
       */
      data class OnPinDigitEntered(val digit: Int) : SecureSessionFeatureMessage()

      /** The callback to call when the user has confirmed the pin entry.  */
      object SubmitPinBlock : SecureSessionFeatureMessage()

      /** The callback to call when the payment flow results in no PIN entry.  */
      object OnPinBypass : SecureSessionFeatureMessage()
    }

    ///////////////
    // LCR System Feature Input
    ///////////////
    internal sealed class SystemFeatureMessage : ReaderInput() {
      /**
       * Several features declare an object named Initialize; they are distinct types, so
       * references must be qualified by the enclosing feature class.
       */
      internal object Initialize : SystemFeatureMessage()
      /**
       * As a data class, equality compares the flag lists element by element, so the same flags in
       * another order are a different message.
       */
      internal data class SetFeatureFlags(val featureFlags : List<ReaderFeatureFlag>) : SystemFeatureMessage()

      internal object RequestSystemInfo : SystemFeatureMessage()
    }

    ///////////////
    // LCR Tamper Feature Input
    ///////////////
    internal sealed class TamperFeatureMessage : ReaderInput() {
      internal object InitializeTamperFeature : TamperFeatureMessage()
      internal object RequestTamperStatus : TamperFeatureMessage()
      internal object RequestTamperData : TamperFeatureMessage()
      internal object ClearFlaggedStatus : TamperFeatureMessage()
    }

    /////////////
    // User Interaction Feature
    /////////////
    internal sealed class UserInteractionFeatureMessage : ReaderInput() {
      internal object Initialize : UserInteractionFeatureMessage()
      internal object Identify : UserInteractionFeatureMessage()
    }

    /////////////
    // SecureTouch Feature
    /////////////
    internal sealed class SecureTouchFeatureMessage : ReaderInput() {
      internal object Initialize : SecureTouchFeatureMessage()
    }

    /////////////////
    // LCR X2 System Feature Input
    /////////////////
    internal sealed class X2SystemFeatureMessage : ReaderInput() {
    }
  }

  //////////////////
  /// OUTPUTS
  //////////////////
  // ------- Card Reader Output messages -------
  /**
   * Messages from the card reader.
   */
  sealed class ReaderOutput : ReaderMessage() {
    /////////////////
    // CreateCardReader Output
    /////////////////
    internal sealed class Lifecycle : ReaderOutput() {
      /**
       * Error is nested under Lifecycle, so an exhaustive when over Lifecycle must handle both
       * error cases as well as CreatedFeatures.
       */
      internal sealed class Error : Lifecycle() {
        internal object DuplicateCardreader : Error()
        internal object NonExistantCardReader : Error()
      }

      internal object CreatedFeatures : Lifecycle()

    }

    /////////////////
    // CardReader Feature Output
    /////////////////
    internal sealed class CardReaderFeatureOutput : ReaderOutput() {
      internal object OnInitialized : CardReaderFeatureOutput()
      /**
       * Equality compares only the carried result code.
       */
      internal data class OnFailed(val error: CrCardreaderResult) : CardReaderFeatureOutput()
      internal object OnReaderError : CardReaderFeatureOutput()
      internal data class OnReaderReady(val readerType: CrCardreaderType) : CardReaderFeatureOutput()
      /**
       * The three version numbers are carried as raw Ints next to the result, and nothing here
       * ties them to it or checks their range. Being a data class, two outputs are equal only when
       * the result and all three versions match.
       */
      internal data class OnCommsVersionAcquired(val resultValue : CrCommsVersionResult,
                                                 val transportVersion: Int,
                                                 val appVersion: Int,
                                                 val endpointVersion: Int) : CardReaderFeatureOutput()

      /**
       * endPoint is a bare Int identifier and message is free text; neither is validated here.
       */
      internal data class OnReportError(val endPoint: Int,
                                        val message: String) : CardReaderFeatureOutput()

      internal object OnRpcCallbackRecvd : CardReaderFeatureOutput()
    }

    /**
     * A [ReaderMessage] that represents a message sent to the BLE backend.
     */
    sealed class BleBackendOutput : ReaderOutput() {
      /** Notify that the BLE backend is initialized. */
      object OnInitialized : BleBackendOutput()

      /**
       * Instruct the BLE backend to write the given [data] over Bluetooth connection.
       */
      data class WriteToCharacteristic(val data: ByteArray) : BleBackendOutput()

      /** Instruct the BLE backend to read the current ACK vector from the reader. */
      object ReadAckVector : BleBackendOutput()

      /** Instruct the BLE backend to read the current MTU value from the reader. */
      object ReadMtu : BleBackendOutput()
    }

    /**
     * A [ReaderMessage] that represents a message sent to the audio backend.
     */
    sealed class AudioBackendOutput : ReaderOutput() {
      /** Notify that the audio backend is initialized. */
      object OnInitialized : AudioBackendOutput()

      /**
       * Enable transmission on the audio engine.
       */
      object EnableTransmission : AudioBackendOutput()

      /** Notify the reader that the transmission has completed. */
      object NotifyTransmissionComplete : AudioBackendOutput()

      /** Stop sending sound packets to reader */
      object StopSendingToReader : AudioBackendOutput()

      /** Notify state machine about carrier detect event that was triggered */
      data class OnCarrierDetectEvent(val eventData: EventData) : AudioBackendOutput()

      /**
       * Send [samples] to the reader.
       *
       * If [loop] is true, the [samples] will continuously be played.
       */
      data class SendToReader(val loop: Boolean, val samples: ShortArray) :
        AudioBackendOutput()

      /**
       * Sent when the connection has timed out.
       */
      object OnConnectionTimeout : AudioBackendOutput()

      /**
       * Sent once a comms rate update has been calculated.
       *
       * Includes the in and out comms rates together with their string values.
       */
      data class OnCommsRateUpdated(
        val inCommsRate: Int,
        val inCommsRateValue: String,
        val outCommsRate: Int,
        val outCommsRateValue: String
      ) : AudioBackendOutput()

      /**
       * Decode payload data for R4 response.
       */
      data class DecodeR4PacketResponse(val packet: Any) : AudioBackendOutput()
    }

    public sealed class CoreDumpFeatureOutput : ReaderOutput() {
      // Nested here, but a direct subclass of ReaderOutput.
      public object OnInitialized : ReaderOutput()

      // Plain data holder; not a ReaderMessage.
      public data class OnCheckForCoreDump(public val crCoredumpResultSwigValue: Int)

      // Plain data holder; not a ReaderMessage.
      public data class OnRetrieveCoreDump(public val crCoredumpResultSwigValue: Int)

      public data class OnCoreDumpTriggered(public val wasTriggered: Boolean) :
          CoreDumpFeatureOutput()

      public data class OnCoreDumpInfo(public val isCoredump: Boolean) :
          CoreDumpFeatureOutput()

      /**
       * ByteArray properties use reference equality in the generated equals and hashCode, so two
       * instances holding equal bytes compare unequal.
       */
      public data class OnCoreDumpReceived(
        public val keyBytes: ByteArray,
        public val dataBytes: ByteArray
      ) : CoreDumpFeatureOutput()

      /**
       * The three counts are passed through unchanged; nothing here checks that they are
       * non-negative or that bytesSoFar stays within bytesTotal.
       */
      public data class OnCoreDumpProgress(
        public val bytesReceived: Int,
        public val bytesSoFar: Int,
        public val bytesTotal: Int
      ) : CoreDumpFeatureOutput()

      public object OnCoreDumpErased : CoreDumpFeatureOutput()
    }

    /**
     * Base class for the event log messages.
     */
    public sealed class EventLogFeatureOutput : ReaderOutput() {
      /**
       * An event log event was received.
       */
      public data class OnEventLogReceived(
        public val timestamp: Long,
        public val event: Int,
        public val sourceCode: Int,
        public val message: String
      ) : EventLogFeatureOutput()
    }

    sealed class FirmwareUpdateFeatureOutput : ReaderOutput() {

      /**
       * Array equality here is by reference too; compare contents with contentEquals when
       * deduplicating.
       */
      data class OnVersionInfo(val firmwareVersions: Array<FirmwareAssetVersionInfo>) :
          FirmwareUpdateFeatureOutput()

      /**
       * Data class equality compares ByteArray by reference, so two messages carrying identical
       * manifest bytes are not equal unless they share the same array.
       */
      data class ReceivedManifest(val manifest: ByteArray, val requiredUpdate: Boolean, val result: Int)
        : FirmwareUpdateFeatureOutput()

      data class UpdateProgress(val percentage: Int)  : FirmwareUpdateFeatureOutput()
      data class UpdateComplete(val result: Int) : FirmwareUpdateFeatureOutput()
      data class OnFirmwareUpdateTmsCountryChanges(val countryCode: String) : FirmwareUpdateFeatureOutput()
      /**
       * Pairs a result with the input message it answers, so callers can tell which request
       * failed.
       */
      data class FirmwareUpdateResult(
          val result: CrFirmwareFeatureResult,
          val message: ReaderInput.FirmwareUpdateFeatureMessage
      ) : FirmwareUpdateFeatureOutput()
    }

    sealed class PaymentFeatureOutput : ReaderOutput() {
      data class PaymentFeatureResult(
        val result: CrPaymentResult, val message: ReaderMessage.ReaderInput.PaymentFeatureMessage
      ) : PaymentFeatureOutput()

      data class OnCardPresenceChanged(
          val present: Boolean, val willContinuePayment: Boolean): PaymentFeatureOutput()

      data class OnCardActionRequired(
          val cardAction: CardAction,
          val stdMsg: StandardPaymentMessage,
      ) : PaymentFeatureOutput()

      enum class StandardPaymentMessage {
       None,
       Amount,
       AmountOk,
       Approved,
       CallYourBank,
       CancelOrEnter,
       CardError,
       Declined,
       EnterAmount,
       EnterPin,
       IncorrectPin,
       InsertCard,
       NotAccepted,
       PinOk,
       PleaseWait,
       ProcessingError,
       RemoveCard,
       UseChipReader,
       UseMagStrip,
       TryAgain,
       Welcome,
       PresentCard,
       Processing,
       CardReadOkPlsRemoveCard,
       PlsInsertOrSwipeCard,
       PlsPresentOneCard,
       ApprovedPlsSign,
       AuthorisingPlsWait,
       InsertSwipeOrTryAnotherCard,
       PlsInsertCard,
       NoMsg,
       SeePhoneForInstructions,
       PresentCardAgain,
       UnlockPhoneToPay,
       TooManyTap,
      }

      /**
       * Entry order fixes each ordinal, so reordering changes any ordinal-based mapping.
       */
      enum class CardAction {
       None,
       InsertCard,
       ReinsertCard,
       RequestSwipeTechnical,
       RequestSwipeScheme,
       SwipeAgain,
       InsertFromContactless,
       ContactlessErrorTryAnotherCard,
       ContactlessErrorTryAgain,
       ContactlessSeePhone,
       ContactlessPresentOnlyOne,
       ContactlessUnlockPhoneToPay,
       ContactlessCardLimitExceededTryAnotherCard,
       ContactlessLimitExceededInsertCard,
       RequestTap,
      }

      data class OnAccountSelectionRequired(
          val accountTypes: List<PaymentAccountType>,
          val languagePrefs: List<String>,
          val applicationId: String,
      ) : PaymentFeatureOutput()

      /**
       * The generated equals compares applications by array reference, not by element.
       */
      data class OnApplicationSelectionRequired(
          val applications: Array<EmvApplication>
      ) : PaymentFeatureOutput()

      /**
       * Equality and hashCode of this data class compare data and paymentTimingsArray by
       * reference, not by content, so two results with equal bytes are not equal.
       */
      data class OnPaymentComplete(
          val data: ByteArray,
          val paymentResult: PaymentResult,
          val approvedOffline: Boolean,
          val cardDescription: CardDescription?,
          val stdMsg: StandardPaymentMessage,
          val paymentTimingsArray: Array<PaymentTiming>,
          val cardAction: CrPaymentCardAction,
      ) : PaymentFeatureOutput() {
        /**
         * A new result must be handled wherever results are matched exhaustively.
         */
        enum class PaymentResult {
          Terminated,
          SuccessIccApprove,
          SuccessIccApproveWithSignature,
          FailureIccDecline,
          FailureIccReverse,
          SuccessMagstripe,
          SuccessMagstripeSchemeFallback,
          SuccessMagstripeTechnicalFallback,
          TimedOut,
        }
      }

      /**
       * Generated equals and hashCode compare ByteArray fields by reference, so two messages with
       * identical bytes are unequal unless they share the same array instance.
       */
      @Suppress("ArrayInDataClass")
      data class OnEmvAuthRequest(
        val data: ByteArray,
        val cardPresenceRequired: Boolean,
        val cardDescription: CardDescription,
      ) : PaymentFeatureOutput()

      @Suppress("ArrayInDataClass")
      data class OnContactlessEmvAuthRequest(
        val data: ByteArray,
        val cardPresenceRequired: Boolean,
        val cardDescription: CardDescription,
      ) : PaymentFeatureOutput()

      @Suppress("ArrayInDataClass")
      data class OnTmnAuthRequest(
        val data: ByteArray,
      ) : PaymentFeatureOutput()

      @Suppress("ArrayInDataClass")
      data class OnSwipePassthrough(
        val data: ByteArray,
        val cardDescription: CardDescription,
      ) : PaymentFeatureOutput()

      data class OnCardholderNameReceived(
        val cardDescription: CardDescription,
      ) : PaymentFeatureOutput()

      /**
       * The data array also uses reference equality in equals and hashCode.
       */
      data class OnTmnDataToTmn(
        val transactionId: String,
        val data: ByteArray,
      ) : PaymentFeatureOutput()

      /**
       * The timings array compares by reference, so equal contents do not make equal messages.
       */
      data class OnTmnTransactionComplete(
        val tmnTransactionResult: TmnTransactionResult,
        val paymentTimingsArray: Array<PaymentTiming>,
      ) : PaymentFeatureOutput()

      data class OnDisplayRequest(
        val displayMessage: TmnMessage,
        val amount: String,
        val balance: String
      ) : PaymentFeatureOutput()

      data class OnAudioRequest(val audioMessage: TmnAudio) : PaymentFeatureOutput()

      /**
       * A singleton because the notification carries no data; compare it by identity or `is`, not
       * by fields.
       */
      object OnTmnWriteNotify : PaymentFeatureOutput()

      data class OnAudioVisualRequest(
        val audioVisualId: CrAudioVisualId
      ) : PaymentFeatureOutput()
    }

    sealed class PowerFeatureOutput : ReaderOutput() {

      /**
       * Responds with the current battery status of the device
       */
      data class OnPowerStatus(
        val percentage: Int,
        val current: Int,
        val voltage: Int,
        val temperature: Int,
        val isCritical: Boolean,
        val batteryStatus: Int
      ) : PowerFeatureOutput()
    }

    sealed class SecureTouchFeatureOutput : ReaderOutput() {
    }

    /**
     * Contains the state machine messages from the card reader related to the "secure session"
     * feature.
     */
    sealed class SecureSessionFeatureOutput : ReaderOutput() {
      /**
       * Pairs a result with the input message it belongs to, so a receiver can tell which request
       * produced it.
       */
      data class SecureSessionResult(
        val result: CrSecureSessionResult,
        val message: ReaderInput.SecureSessionFeatureMessage
      ) : SecureSessionFeatureOutput()

      /**
       * Equality and hashing compare the packet array by reference, not by content, so two
       * messages holding equal bytes in separate arrays are not equal.
       */
      data class OnSecureSessionSendToServer(val msgType: CrSecureSessionMessageType, val packet: ByteArray) : SecureSessionFeatureOutput()

      data class OnSecureSessionValid(val sessionId: Long, val readerTransactionCount: Long, val readerUtcEpochTime: Long) : SecureSessionFeatureOutput()

      /**
       * A single shared instance, since it carries no data.
       */
      object OnSecureSessionInvalid : SecureSessionFeatureOutput()

      data class OnSecureSessionResult(val result: CrSecureSessionResult, val serverError: CrSecureSessionServerError, val uxHint: CrSecureSessionUxHint, val localizedTitle: String, val localizedDescription: String) : SecureSessionFeatureOutput()

      /**
       * The reader requests a PIN for the card described by [cardDescription]; [canSkip] tells
       * whether entry may be skipped and [finalPinAttempt] whether this is the last attempt.
       */
      data class OnPinRequested(val canSkip: Boolean, val cardDescription: CardDescription, val finalPinAttempt: Boolean) : SecureSessionFeatureOutput()
    }

    sealed class SystemFeatureOutput : ReaderOutput() {
      object FeatureFlagsSuccess : SystemFeatureOutput()
      data class FeatureFlagsFailed(val error: CrSystemResult) : SystemFeatureOutput()
    }

    sealed class TamperFeatureOutput : ReaderOutput() {
      data class OnTamperStatus(val tamperStatus: CrTamperStatus) : TamperFeatureOutput()

      /**
       * A data class over ByteArray compares and hashes the array by reference, so two
       * OnTamperData with equal bytes are not equal.
       */
      data class OnTamperData(val tamperData: ByteArray) : TamperFeatureOutput()
    }

    sealed class UserInteractionFeatureOutput : ReaderOutput()

    sealed class X2SystemFeatureOutput : ReaderOutput()
  }
}
