package com.squareup.instantdeposit

import com.squareup.analytics.RegisterActionName
import com.squareup.analytics.RegisterErrorName
import com.squareup.analytics.RegisterTapName
import com.squareup.analytics.RegisterViewName
import com.squareup.analytics.event.v1.ActionEvent
import com.squareup.analytics.event.v1.ErrorEvent
import com.squareup.analytics.event.v1.TapEvent
import com.squareup.protos.common.Money
import com.squareup.receiving.FailureMessage

/**
 * What the instant deposit screens, the debit card linking and the deposits applet log (the
 * generation after `bankaccount.InstantDepositAnalytics`: no amount-changed events, the estimated
 * fees clicks added).
 */
interface InstantDepositAnalytics {
  fun tapDepositAvailableFunds(registerTapName: RegisterTapName, amount: Money, isDepositsReportAction: Boolean)
  fun instantDepositSucceeded(registerViewName: RegisterViewName)
  fun instantDepositFailed(registerErrorName: RegisterErrorName, title: String, message: String)
  fun tapLearnMore(registerErrorName: RegisterErrorName, title: String, message: String)
  fun cardLinkSuccess(hasLinkedCard: Boolean)
  fun cardLinkFailure(hasLinkedCard: Boolean, title: String, text: String)
  fun tryToLinkCard(hasLinkedCard: Boolean, successful: Boolean)
  fun cancelCardLinking(hasLinkedCard: Boolean)
  fun instantDepositToggled(checked: Boolean)
  fun tapLinkDifferentDebitCard()
  fun resendEmailSuccess()
  fun resendEmailFailure(title: String, text: String)
  fun headerDisplayedShowingError()
  fun headerDisplayedShowingAvailableBalance()
  fun depositsReportDisplayedError()
  fun depositsReportDisplayedAvailableBalance()
  fun logDepositsReportSummaryView()
  fun logDepositsReportActiveSalesClick()
  fun logDepositsReportPendingDepositClick()
  fun logDepositsReportSentDepositClick()
  fun logDepositsAppletDisplayedAvailableBalance()
  fun logDepositsAppletDepositsReportDisplayedAvailableBalance()
  fun logDepositsAppletInstantDepositClick()
  fun logDepositsAppletDepositsReportInstantDepositClick()
  fun logDepositsAppletInstantDepositSuccess()
  fun logDepositsAppletDepositsReportInstantDepositSuccess()
  fun logDepositsAppletDepositEstimatedFeesClick()
  fun logDepositsAppletDepositEstimatedFeesLearnMoreClick()
  fun logDepositsAppletSetUpInstantDeposit()
  fun logDepositsAppletLinkDebitCardCancel()
  fun logDepositsAppletAddDebitCardAttempt(isSuccessful: Boolean)
  fun logDepositsAppletAddDebitCardSuccess()
  fun logDepositsAppletAddDebitCardFailure(failureMessage: FailureMessage)

  /** Instant deposit switched on or off ("ON"/"OFF"). */
  class InstantDepositToggleAction(val detail: String) :
    ActionEvent(RegisterActionName.INSTANT_DEPOSIT_TOGGLE)

  /** A tap to deposit the available funds, with the amount. */
  class DepositAvailableFundsTapEvent(registerTapName: RegisterTapName, val amount: Money) :
    TapEvent(registerTapName)

  /** A deposit that failed, with the text shown. */
  class DepositingErrorEvent(
    registerErrorName: RegisterErrorName,
    val title: String,
    val message: String
  ) : ErrorEvent(registerErrorName)

  /** A tap on learn more under a failure, with the text shown. */
  class LearnMoreErrorEvent(
    registerErrorName: RegisterErrorName,
    val title: String,
    val message: String
  ) : ErrorEvent(registerErrorName)

  /** A debit card that could not be linked, with the text shown. */
  class LinkCardFailedErrorEvent(val title: String, val message: String) :
    ErrorEvent(RegisterErrorName.INSTANT_DEPOSIT_LINK_CARD_FAILED)
}
