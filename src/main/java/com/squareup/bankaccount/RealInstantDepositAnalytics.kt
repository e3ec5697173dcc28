/*
 * Turns instant-deposit and deposits-report user actions into analytics records, with one method
 * for each moment a user sees or does something. Each override takes flags or error text from its
 * caller. It picks an event name string, often by whether the action came from the deposits report
 * applet or the transactions screen, or by whether a debit card is already linked. It then hands
 * one or two events to the injected Analytics. The class keeps no state beyond that reference, so
 * calls can come in any order and each stands alone.
 */
package com.squareup.bankaccount

import com.squareup.bankaccount.InstantDepositAnalytics.BalanceMismatchTapEvent
import com.squareup.bankaccount.InstantDepositAnalytics.DepositAvailableFundsTapEvent
import com.squareup.bankaccount.InstantDepositAnalytics.DepositingErrorEvent
import com.squareup.bankaccount.InstantDepositAnalytics.InstantDepositToggleAction
import com.squareup.bankaccount.InstantDepositAnalytics.LearnMoreErrorEvent
import com.squareup.bankaccount.InstantDepositAnalytics.LinkCardFailedErrorEvent
import com.squareup.analytics.Analytics
import com.squareup.analytics.RegisterErrorName
import com.squareup.analytics.RegisterTapName
import com.squareup.analytics.RegisterViewName
import com.squareup.analytics.event.ClickEvent
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.log.deposits.CardLinkingAttemptEvent
import com.squareup.log.deposits.CardLinkingResultEvent
import com.squareup.log.deposits.DebitVerificationEmailEvent
import com.squareup.log.deposits.DepositsImpressionsEvent
import com.squareup.protos.common.Money
import com.squareup.receiving.FailureMessage

import javax.inject.Inject

/**
 * One instance is shared for the logged-in scope. Because it holds no mutable state, sharing it
 * only shares the Analytics sink.
 */
@SingleIn(LoggedInScope::class)
class RealInstantDepositAnalytics @Inject constructor(
  private val analytics: Analytics
) : InstantDepositAnalytics {

  override fun tapDepositAvailableFunds(
    tapName: RegisterTapName,
    amount: Money,
    isDepositsReportApplet: Boolean
  ) {
    // Example: with isDepositsReportApplet = true, the click is logged as "Deposits Report:
    // Deposit Available Funds Click", and with false as the "Transactions:" name. Both events are
    // logged on every call, the typed event carrying tapName and amount first.
    val clickEventName = if (isDepositsReportApplet) {
      "Deposits Report: Deposit Available Funds Click"
    } else {
      "Transactions: Deposit Available Funds Click"
    }
    analytics.logEvent(DepositAvailableFundsTapEvent(tapName, amount))
    analytics.logEvent(ClickEvent(clickEventName))
  }

  /**
   * Only records a view under the name the caller supplies, with no deposit-specific event added.
   */
  override fun instantDepositSucceeded(viewName: RegisterViewName) {
    analytics.logView(viewName)
  }

  override fun instantDepositFailed(
    errorName: RegisterErrorName,
    errorTitle: String,
    errorContent: String
  ) {
    // errorTitle and errorContent pass through unchanged, so empty strings are logged as given.
    analytics.logEvent(DepositingErrorEvent(errorName, errorTitle, errorContent))
  }

  override fun amountChanged(isDepositsReportApplet: Boolean) {
    // Logs the impression of the balance mismatch prompt. confirmAmountChanged and
    // cancelAmountChanged log the user's answer with the same screen prefix.
    val impressionEventName = if (isDepositsReportApplet) {
      "Deposits Report: Balance Mismatch"
    } else {
      "Transactions: Balance Mismatch"
    }
    analytics.logEvent(DepositsImpressionsEvent(impressionEventName))
  }

  override fun confirmAmountChanged(tapName: RegisterTapName, isDepositsReportApplet: Boolean) {
    val clickEventName = if (isDepositsReportApplet) {
      "Deposits Report: Balance Mismatch Continue"
    } else {
      "Transactions: Balance Mismatch Continue"
    }
    // The literal "Continue" here and "Cancel" in cancelAmountChanged are the only difference
    // between the typed events of these two methods.
    analytics.logEvent(BalanceMismatchTapEvent(tapName, "Continue"))
    analytics.logEvent(ClickEvent(clickEventName))
  }

  override fun cancelAmountChanged(tapName: RegisterTapName, isDepositsReportApplet: Boolean) {
    val clickEventName = if (isDepositsReportApplet) {
      "Deposits Report: Balance Mismatch Cancel"
    } else {
      "Transactions: Balance Mismatch Cancel"
    }
    analytics.logEvent(BalanceMismatchTapEvent(tapName, "Cancel"))
    analytics.logEvent(ClickEvent(clickEventName))
  }

  override fun tapLearnMore(
    errorName: RegisterErrorName,
    errorTitle: String,
    errorContent: String
  ) {
    analytics.logEvent(LearnMoreErrorEvent(errorName, errorTitle, errorContent))
  }

  override fun cardLinkSuccess(hasLinkedCard: Boolean) {
    // hasLinkedCard true names a replacement ("Change") and false a first card ("Add").
    // cardLinkFailure, tryToLinkCard and cancelCardLinking use the same split, so attempt, result
    // and cancel names line up for one flow.
    val eventName = if (hasLinkedCard) {
      "Settings Instant Deposit: Change Debit Card Result"
    } else {
      "Settings Instant Deposit: Add Debit Card Result"
    }
    analytics.logView(RegisterViewName.INSTANT_DEPOSIT_LINK_SUCCESS)
    // true marks success. cardLinkFailure logs the same result name with false and a note.
    analytics.logEvent(CardLinkingResultEvent(eventName, true))
  }

  override fun cardLinkFailure(hasLinkedCard: Boolean, errorTitle: String, errorContent: String) {
    val resultEventName = if (hasLinkedCard) {
      "Settings Instant Deposit: Change Debit Card Result"
    } else {
      "Settings Instant Deposit: Add Debit Card Result"
    }
    analytics.logEvent(LinkCardFailedErrorEvent(errorTitle, errorContent))
    // The note joins the two strings as "title: content", e.g. "Card declined" and "Try another
    // card" give "Card declined: Try another card".
    analytics.logEvent(CardLinkingResultEvent(resultEventName, false, "$errorTitle: $errorContent"))
  }

  override fun tryToLinkCard(hasLinkedCard: Boolean, isValid: Boolean) {
    val eventName = if (hasLinkedCard) {
      "Settings Instant Deposit: Change Debit Card Attempt"
    } else {
      "Settings Instant Deposit: Add Debit Card Attempt"
    }
    analytics.logTap(RegisterTapName.INSTANT_DEPOSIT_TRY_TO_LINK_CARD)
    // isValid is forwarded as given, since no validation happens here.
    analytics.logEvent(CardLinkingAttemptEvent(eventName, isValid))
  }

  override fun cancelCardLinking(hasLinkedCard: Boolean) {
    val eventName = if (hasLinkedCard) {
      "Settings Instant Deposit: Change Debit Card Cancel"
    } else {
      "Settings Instant Deposit: Add Debit Card Cancel"
    }
    analytics.logEvent(ClickEvent(eventName))
  }

  override fun instantDepositToggled(enabled: Boolean) {
    // Example: enabled = true logs toggle action "ON" and click "Settings Instant Deposit: Allow
    // Instant Deposit". false logs "OFF" and the Disallow name.
    analytics.logEvent(InstantDepositToggleAction(if (enabled) "ON" else "OFF"))
    analytics.logEvent(ClickEvent(if (enabled) {
      "Settings Instant Deposit: Allow Instant Deposit"
    } else {
      "Settings Instant Deposit: Disallow Instant Deposit"
    }))
  }

  override fun tapLinkDifferentDebitCard() {
    analytics.logTap(RegisterTapName.INSTANT_DEPOSIT_LINK_DIFFERENT_DEBIT_CARD)
    analytics.logEvent(ClickEvent("Settings Instant Deposit: Change Debit Card"))
  }

  override fun resendEmailSuccess() {
    analytics.logView(RegisterViewName.INSTANT_DEPOSIT_RESEND_EMAIL_SUCCESS)
    analytics.logEvent(DebitVerificationEmailEvent(success = true))
  }

  override fun resendEmailFailure(errorTitle: String, errorMessage: String) {
    // Success logs a view, but failure logs an error name, then the email event with success false
    // and "title: message" as its note.
    analytics.logError(RegisterErrorName.INSTANT_DEPOSIT_RESEND_EMAIL_FAILED)
    analytics.logEvent(
        DebitVerificationEmailEvent(
            success = false, note = "$errorTitle: $errorMessage"
        )
    )
  }

  /**
   * This method and the next three each log a fixed view name plus an impression whose prefix
   * matches the screen. No argument changes what they record.
   */
  override fun headerDisplayedShowingError() {
    analytics.logView(RegisterViewName.INSTANT_DEPOSIT_HEADER_DISPLAYED_SHOWING_ERROR)
    analytics.logEvent(DepositsImpressionsEvent("Transactions: Showing Error"))
  }

  override fun headerDisplayedShowingAvailableBalance() {
    analytics.logView(RegisterViewName.INSTANT_DEPOSIT_HEADER_DISPLAYED_SHOWING_AVAILABLE_BALANCE)
    analytics.logEvent(DepositsImpressionsEvent("Transactions: Showing Available Balance"))
  }

  override fun depositsReportDisplayedError() {
    analytics.logView(RegisterViewName.INSTANT_DEPOSIT_DEPOSITS_REPORT_DISPLAYED_ERROR)
    analytics.logEvent(DepositsImpressionsEvent("Deposits Report: Showing Error"))
  }

  override fun depositsReportDisplayedAvailableBalance() {
    analytics.logView(RegisterViewName.INSTANT_DEPOSIT_DEPOSITS_REPORT_DISPLAYED_AVAILABLE_BALANCE)
    analytics.logEvent(DepositsImpressionsEvent("Deposits Report: Showing Available Balance"))
  }

  /**
   * From here down, the deposits applet methods log a generic event or a card-linking event
   * without a view, tap or error name. Only the set-up method logs two events.
   */
  override fun logDepositsReportSummaryView() {
    analytics.logEvent(DepositsImpressionsEvent("Deposits: Deposit Reports Summary"))
  }

  override fun logDepositsReportActiveSalesClick() {
    analytics.logEvent(ClickEvent("Deposits: Deposit Reports Active Sales"))
  }

  override fun logDepositsReportPendingDepositClick() {
    analytics.logEvent(ClickEvent("Deposits: Deposit Reports Pending Deposit"))
  }

  override fun logDepositsReportSentDepositClick() {
    analytics.logEvent(ClickEvent("Deposits: Deposits Reports Sent Deposit"))
  }

  override fun logDepositsAppletDisplayedAvailableBalance() {
    analytics.logEvent(DepositsImpressionsEvent("Deposits: Showing Available Balance"))
  }

  override fun logDepositsAppletDepositsReportDisplayedAvailableBalance() {
    analytics.logEvent(DepositsImpressionsEvent("Deposits: Deposit Reports Showing Available Balance"))
  }

  override fun logDepositsAppletInstantDepositClick() {
    analytics.logEvent(ClickEvent("Deposits: Deposit Available Funds Click"))
  }

  override fun logDepositsAppletDepositsReportInstantDepositClick() {
    analytics.logEvent(ClickEvent("Deposits: Deposit Reports Deposit Available Funds Click"))
  }

  override fun logDepositsAppletInstantDepositSuccess() {
    analytics.logEvent(DepositsImpressionsEvent("Deposits: Deposit Successful"))
  }

  override fun logDepositsAppletDepositsReportInstantDepositSuccess() {
    analytics.logEvent(DepositsImpressionsEvent("Deposits: Deposit Reports Deposit Successful"))
  }

  /**
   * One call records both the set-up click and the impression of the link-card screen that
   * follows, click first.
   */
  override fun logDepositsAppletSetUpInstantDeposit() {
    analytics.logEvent(ClickEvent("Deposits: Set Up Instant Deposit"))
    analytics.logEvent(DepositsImpressionsEvent("Deposits: Link Debit Card"))
  }

  override fun logDepositsAppletLinkDebitCardCancel() {
    analytics.logEvent(ClickEvent("Deposits: Link Debit Card Cancel"))
  }

  override fun logDepositsAppletAddDebitCardAttempt(isValid: Boolean) {
    // The applet flow always uses fixed "Add" names for attempt and result, unlike the settings
    // flow, which chooses Add or Change from hasLinkedCard.
    analytics.logEvent(CardLinkingAttemptEvent("Deposits: Add Debit Card Attempt", isValid))
  }

  override fun logDepositsAppletAddDebitCardSuccess() {
    analytics.logEvent(CardLinkingResultEvent("Deposits: Add Debit Card Result", true))
  }

  override fun logDepositsAppletAddDebitCardFailure(failureMessage: FailureMessage) {
    // The note is failureMessage.toString(), so its text depends on how FailureMessage renders
    // itself, not on a "title: content" join as in cardLinkFailure.
    analytics.logEvent(
      CardLinkingResultEvent(
        "Deposits: Add Debit Card Result",
        false,
        failureMessage.toString()
      )
    )
  }
}
