package com.squareup.cardreader

/**
 * Root of every message exchanged with the reader; being sealed, a `when` over it must cover each
 * subclass, so adding a message forces every exhaustive handler to be updated.
 */
sealed class ReaderMessage {
  /** Messages that can be sent to the reader. */
  sealed class ReaderInput : ReaderMessage() {
    /** Requests to be sent to [Feature.PAYMENT].  */
    sealed class PaymentFeatureMessage : ReaderInput() {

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
  }
}
