package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrAudioVisualId

/**
 * Messages are a closed hierarchy, so a `when` over ReaderOutput or its subclasses can be
 * exhaustive without an else branch; adding a subclass makes such `when` expressions fail to
 * compile until they handle it.
 */
sealed class ReaderMessage {
  sealed class ReaderOutput : ReaderMessage() {
    sealed class PaymentFeatureOutput : ReaderOutput() {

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

      /**
       * Adding, removing or reordering constants changes each constant's ordinal, so anything that
       * maps these by ordinal must change with them.
       */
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
        TooManyTap
      }

      /**
       * None means no card action is requested; any value added here needs a matching branch in
       * every exhaustive `when` over CardAction.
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

        RequestTap
      }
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
  }
}
