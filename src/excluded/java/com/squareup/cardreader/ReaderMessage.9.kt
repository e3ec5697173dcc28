package com.squareup.cardreader

/**
 * Sealed, so a when over these messages can be exhaustive without an else branch.
 */
sealed class ReaderMessage {

  sealed class ReaderOutput : ReaderMessage() {

    sealed class PaymentFeatureOutput : ReaderOutput() {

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
    }

  }
}
