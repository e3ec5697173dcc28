package com.squareup.ui.main.errors

import com.squareup.cardreader.CardReaderInfo
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest
import com.squareup.ui.main.SmartPaymentResult
import com.squareup.wavpool.swipe.SwipeEvents

/** What [PaymentInputHandler] heard from the readers: a card to charge, an issue, or a failure. */
sealed class PaymentEvent

data class TakeSwipePayment(val swipe: SwipeEvents.SuccessfulSwipe) : PaymentEvent()

data class TakeDipPayment(val cardReaderInfo: CardReaderInfo) : PaymentEvent()

data class TakeTapPayment(val smartPaymentResult: SmartPaymentResult) : PaymentEvent()

data class ReportReaderIssue(val issue: ReaderIssueScreenRequest) : PaymentEvent()

data class CardFailed(val failureReason: PaymentError) : PaymentEvent()

/** Why a card could not be charged. */
sealed class PaymentError

/** The amount is outside the account's card payment limits. */
object PaymentOutOfRange : PaymentError()

/** The same, for a card that may be a gift card. */
object PaymentOutOfRangeGiftCard : PaymentError()

/** A swipe that was read crooked. */
object SwipeStraight : PaymentError()

/** A swipe that failed for another reason. */
object TryAgain : PaymentError()
