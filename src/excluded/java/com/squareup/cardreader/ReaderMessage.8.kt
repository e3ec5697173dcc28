package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrPaymentCardAction

/**
 * Sealed, so every when over these messages can be exhaustive; adding a subclass breaks such when
 * expressions until they handle it.
 */
sealed class ReaderMessage {

  sealed class ReaderOutput : ReaderMessage() {

    sealed class PaymentFeatureOutput : ReaderOutput() {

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
    }
  }

}
