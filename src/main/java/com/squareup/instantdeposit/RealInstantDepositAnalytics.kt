/*
 * Turns instant-deposit screen activity into analytics records by forwarding each call to one
 * injected Analytics instance. Many methods log two records in a fixed order: a typed view, tap or
 * error name, then a newer string-named event (ClickEvent, DepositsImpressionsEvent or a
 * card-linking event). Boolean parameters only choose which companion-object string goes into that
 * second event. The class keeps no state of its own, so the methods can be called in any order and
 * repeated calls log duplicate records.
 */
package com.squareup.instantdeposit

import com.squareup.analytics.Analytics
import com.squareup.analytics.RegisterErrorName
import com.squareup.analytics.RegisterErrorName.INSTANT_DEPOSIT_RESEND_EMAIL_FAILED
import com.squareup.analytics.RegisterTapName
import com.squareup.analytics.RegisterTapName.INSTANT_DEPOSIT_LINK_DIFFERENT_DEBIT_CARD
import com.squareup.analytics.RegisterTapName.INSTANT_DEPOSIT_TRY_TO_LINK_CARD
import com.squareup.analytics.RegisterViewName
import com.squareup.analytics.RegisterViewName.INSTANT_DEPOSIT_DEPOSITS_REPORT_DISPLAYED_AVAILABLE_BALANCE
import com.squareup.analytics.RegisterViewName.INSTANT_DEPOSIT_DEPOSITS_REPORT_DISPLAYED_ERROR
import com.squareup.analytics.RegisterViewName.INSTANT_DEPOSIT_HEADER_DISPLAYED_SHOWING_AVAILABLE_BALANCE
import com.squareup.analytics.RegisterViewName.INSTANT_DEPOSIT_HEADER_DISPLAYED_SHOWING_ERROR
import com.squareup.analytics.RegisterViewName.INSTANT_DEPOSIT_LINK_SUCCESS
import com.squareup.analytics.RegisterViewName.INSTANT_DEPOSIT_RESEND_EMAIL_SUCCESS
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
 * One instance per logged-in scope; it only holds the Analytics reference.
 */
@SingleIn(LoggedInScope::class)
class RealInstantDepositAnalytics @Inject constructor(
  private val analytics: Analytics
) : InstantDepositAnalytics {
  /**
   * Logs the typed tap event carrying the amount, then a ClickEvent whose name depends only on
   * isDepositsReportAction. For example, true sends "Deposits Report: Deposit Available Funds
   * Click" and false sends "Transactions: Deposit Available Funds Click". registerTapName goes
   * into the first event unchanged and has no effect on which click string is chosen.
   */
  override fun tapDepositAvailableFunds(
    registerTapName: RegisterTapName,
    amount: Money,
    isDepositsReportAction: Boolean
  ) {
    val viewForAnalytics = if (isDepositsReportAction) DEPOSITS_REPORT_DEPOSIT_AVAILABLE_FUNDS_CLICK else
      TRANSACTIONS_DEPOSIT_AVAILABLE_FUNDS_CLICK
    analytics.logEvent(InstantDepositAnalytics.DepositAvailableFundsTapEvent(registerTapName, amount))
    analytics.logEvent(ClickEvent(viewForAnalytics))
  }

  /**
   * Logs only the view name the caller passes and returns whatever logView returns; no ClickEvent
   * or impression is added here.
   */
  override fun instantDepositSucceeded(registerViewName: RegisterViewName) = analytics.logView(registerViewName)

  /**
   * Sends one event holding the error name, title and message; unlike the card-link failure path,
   * no string-named companion event follows.
   */
  override fun instantDepositFailed(
    registerErrorName: RegisterErrorName,
    title: String,
    message: String
  ) = analytics.logEvent(InstantDepositAnalytics.DepositingErrorEvent(registerErrorName, title, message))

  /**
   * Same shape as instantDepositFailed but records a learn-more tap, so both share the caller's
   * error name, title and message.
   */
  override fun tapLearnMore(
    registerErrorName: RegisterErrorName,
    title: String,
    message: String
  ) = analytics.logEvent(InstantDepositAnalytics.LearnMoreErrorEvent(registerErrorName, title, message))

  /**
   * hasLinkedCard true means a card was already on file, so the result is tagged as a change;
   * false tags it as an add. The success view is logged before the result event.
   */
  override fun cardLinkSuccess(hasLinkedCard: Boolean) {
    val debitCardResult = if (hasLinkedCard) CHANGE_DEBIT_CARD_RESULT else ADD_DEBIT_CARD_RESULT
    analytics.logView(INSTANT_DEPOSIT_LINK_SUCCESS)
    analytics.logEvent(CardLinkingResultEvent(debitCardResult, success = true))
  }

  /**
   * Unlike cardLinkSuccess, no view is logged. The error text joins title and message with ": ",
   * so title "Declined" and message "Try again" become "Declined: Try again".
   */
  override fun cardLinkFailure(
    hasLinkedCard: Boolean,
    title: String,
    message: String
  ) {
    val debitCardResult = if (hasLinkedCard) CHANGE_DEBIT_CARD_RESULT else ADD_DEBIT_CARD_RESULT
    analytics.logEvent(InstantDepositAnalytics.LinkCardFailedErrorEvent(title, message))
    analytics.logEvent(
        CardLinkingResultEvent(debitCardResult, success = false, error = "$title: $message"))
  }

  /**
   * The tap is logged whatever isSuccessful is; that flag only travels inside the attempt event,
   * whose name again depends on hasLinkedCard.
   */
  override fun tryToLinkCard(
    hasLinkedCard: Boolean,
    isSuccessful: Boolean
  ) {
    val debitCardAttempt = if (hasLinkedCard) CHANGE_DEBIT_CARD_ATTEMPT else ADD_DEBIT_CARD_ATTEMPT
    analytics.logTap(INSTANT_DEPOSIT_TRY_TO_LINK_CARD)
    analytics.logEvent(CardLinkingAttemptEvent(debitCardAttempt, isSuccessful))
  }

  /**
   * Only a ClickEvent is logged; there is no typed tap counterpart for cancelling.
   */
  override fun cancelCardLinking(hasLinkedCard: Boolean) {
    val debitCardCancel = if (hasLinkedCard) CHANGE_DEBIT_CARD_CANCEL else ADD_DEBIT_CARD_CANCEL
    analytics.logEvent(ClickEvent(debitCardCancel))
  }

  /**
   * One flag drives two strings: checked true sends status "ON" with the Allow click name, false
   * sends "OFF" with the Disallow click name.
   */
  override fun instantDepositToggled(checked: Boolean) {
    val status = if (checked) ON else OFF
    val viewName = if (checked) ALLOW else DISALLOW
    analytics.logEvent(InstantDepositAnalytics.InstantDepositToggleAction(status))
    analytics.logEvent(ClickEvent(viewName))
  }

  /**
   * Both names are fixed, so this call does not distinguish an add from a change the way the
   * card-linking methods do.
   */
  override fun tapLinkDifferentDebitCard() {
    analytics.logTap(INSTANT_DEPOSIT_LINK_DIFFERENT_DEBIT_CARD)
    analytics.logEvent(ClickEvent(CHANGE_DEBIT_CARD))
  }

  /**
   * View first, then the email event marked successful.
   */
  override fun resendEmailSuccess() {
    analytics.logView(INSTANT_DEPOSIT_RESEND_EMAIL_SUCCESS)
    analytics.logEvent(DebitVerificationEmailEvent(success = true))
  }

  /**
   * Failure goes through logError rather than logView, and the note uses the same "title: message"
   * joining as cardLinkFailure.
   */
  override fun resendEmailFailure(
    title: String,
    message: String
  ) {
    analytics.logError(INSTANT_DEPOSIT_RESEND_EMAIL_FAILED)
    analytics.logEvent(DebitVerificationEmailEvent(success = false, note = "$title: $message"))
  }

  /**
   * This and the next three methods each pair one typed view with one impression string; they
   * differ only in the screen (transactions header or deposits report) and in whether an error or
   * the balance was shown.
   */
  override fun headerDisplayedShowingError() {
    analytics.logView(INSTANT_DEPOSIT_HEADER_DISPLAYED_SHOWING_ERROR)
    analytics.logEvent(DepositsImpressionsEvent(TRANSACTIONS_SHOW_ERROR))
  }

  override fun headerDisplayedShowingAvailableBalance() {
    analytics.logView(INSTANT_DEPOSIT_HEADER_DISPLAYED_SHOWING_AVAILABLE_BALANCE)
    analytics.logEvent(DepositsImpressionsEvent(TRANSACTIONS_SHOW_BALANCE))
  }

  override fun depositsReportDisplayedError() {
    analytics.logView(INSTANT_DEPOSIT_DEPOSITS_REPORT_DISPLAYED_ERROR)
    analytics.logEvent(DepositsImpressionsEvent(DEPOSITS_REPORT_SHOW_ERROR))
  }

  override fun depositsReportDisplayedAvailableBalance() {
    analytics.logView(INSTANT_DEPOSIT_DEPOSITS_REPORT_DISPLAYED_AVAILABLE_BALANCE)
    analytics.logEvent(DepositsImpressionsEvent(DEPOSITS_REPORT_SHOW_BALANCE))
  }

  /**
   * The deposits-report summary and click methods from here on log a single string-named event
   * with no typed view or tap beside it.
   */
  override fun logDepositsReportSummaryView() {
    analytics.logEvent(DepositsImpressionsEvent(DEPOSITS_REPORT_SUMMARY))
  }

  override fun logDepositsReportActiveSalesClick() {
    analytics.logEvent(ClickEvent(DEPOSITS_REPORT_ACTIVE_SALES))
  }

  override fun logDepositsReportPendingDepositClick() {
    analytics.logEvent(ClickEvent(DEPOSITS_REPORT_PENDING_DEPOSIT))
  }

  override fun logDepositsReportSentDepositClick() {
    analytics.logEvent(ClickEvent(DEPOSITS_REPORT_SENT_DEPOSIT))
  }

  /**
   * The deposits-applet methods also log only string-named events; the report variants differ from
   * the plain ones only by the constant they send.
   */
  override fun logDepositsAppletDisplayedAvailableBalance() {
    analytics.logEvent(DepositsImpressionsEvent(DEPOSITS_APPLET_SHOW_BALANCE))
  }

  override fun logDepositsAppletDepositsReportDisplayedAvailableBalance() {
    analytics.logEvent(DepositsImpressionsEvent(DEPOSITS_APPLET_DEPOSITS_REPORT_SHOW_BALANCE))
  }

  override fun logDepositsAppletInstantDepositClick() {
    analytics.logEvent(ClickEvent(DEPOSITS_APPLET_DEPOSIT_AVAILABLE_FUNDS_CLICK))
  }

  override fun logDepositsAppletDepositsReportInstantDepositClick() {
    analytics.logEvent(ClickEvent(DEPOSITS_APPLET_DEPOSITS_REPORT_DEPOSIT_AVAILABLE_FUNDS_CLICK))
  }

  override fun logDepositsAppletInstantDepositSuccess() {
    analytics.logEvent(DepositsImpressionsEvent(DEPOSITS_APPLET_DEPOSIT_SUCCESSFUL))
  }

  override fun logDepositsAppletDepositsReportInstantDepositSuccess() {
    analytics.logEvent(
      DepositsImpressionsEvent(DEPOSITS_APPLET_DEPOSITS_REPORT_DEPOSIT_SUCCESSFUL)
    )
  }

  override fun logDepositsAppletDepositEstimatedFeesClick() {
    analytics.logEvent(ClickEvent(DEPOSITS_APPLET_DEPOSIT_ESTIMATED_FEES))
  }

  override fun logDepositsAppletDepositEstimatedFeesLearnMoreClick() {
    analytics.logEvent(ClickEvent(DEPOSITS_APPLET_DEPOSIT_ESTIMATED_FEES_LEARN_MORE))
  }

  /**
   * One call records both the set-up click and an impression named for linking a debit card, in
   * that order.
   */
  override fun logDepositsAppletSetUpInstantDeposit() {
    analytics.logEvent(ClickEvent(DEPOSITS_APPLET_SET_UP_INSTANT_DEPOSIT))
    analytics.logEvent(DepositsImpressionsEvent(DEPOSITS_APPLET_LINK_DEBIT_CARD))
  }

  override fun logDepositsAppletLinkDebitCardCancel() {
    analytics.logEvent(
      ClickEvent(DEPOSITS_APPLET_LINK_DEBIT_CARD_CANCEL)
    )
  }

  /**
   * Unlike tryToLinkCard, no tap is logged and the attempt name is fixed, since this path has no
   * change-versus-add choice.
   */
  override fun logDepositsAppletAddDebitCardAttempt(isSuccessful: Boolean) {
    analytics.logEvent(
      CardLinkingAttemptEvent(DEPOSITS_APPLET_ADD_DEBIT_CARD_ATTEMPT, isSuccessful)
    )
  }

  override fun logDepositsAppletAddDebitCardSuccess() {
    analytics.logEvent(
      CardLinkingResultEvent(DEPOSITS_APPLET_ADD_DEBIT_CARD_RESULT, success = true)
    )
  }

  /**
   * The error text is failureMessage.toString(), so its format comes from FailureMessage rather
   * than the "title: message" joining used by the settings methods.
   */
  override fun logDepositsAppletAddDebitCardFailure(failureMessage: FailureMessage) {
    analytics.logEvent(
      CardLinkingResultEvent(
        DEPOSITS_APPLET_ADD_DEBIT_CARD_RESULT,
        success = false,
        error = failureMessage.toString()
      )
    )
  }

  /**
   * These strings are the exact names the events are recorded under; editing one changes the
   * recorded name for every method that uses it.
   */
  companion object {

    private const val TRANSACTIONS_DEPOSIT_AVAILABLE_FUNDS_CLICK = "Transactions: Deposit Available Funds Click"

    private const val DEPOSITS_REPORT_DEPOSIT_AVAILABLE_FUNDS_CLICK =
      "Deposits Report: Deposit Available Funds Click"

    /**
     * The CHANGE and ADD pairs below are picked by the hasLinkedCard flag in the settings
     * card-linking methods.
     */
    private const val CHANGE_DEBIT_CARD_RESULT =
      "Settings Instant Deposit: Change Debit Card Result"

    private const val ADD_DEBIT_CARD_RESULT =
      "Settings Instant Deposit: Add Debit Card Result"

    private const val CHANGE_DEBIT_CARD_ATTEMPT =
      "Settings Instant Deposit: Change Debit Card Attempt"

    private const val CHANGE_DEBIT_CARD_CANCEL =
      "Settings Instant Deposit: Change Debit Card Cancel"

    private const val ADD_DEBIT_CARD_CANCEL =
      "Settings Instant Deposit: Add Debit Card Cancel"

    private const val ADD_DEBIT_CARD_ATTEMPT =
      "Settings Instant Deposit: Add Debit Card Attempt"

    /**
     * ALLOW and DISALLOW are click names, while ON and OFF below are the status values carried in
     * the toggle action event.
     */
    private const val ALLOW = "Settings Instant Deposit: Allow Instant Deposit"
    private const val DISALLOW = "Settings Instant Deposit: Disallow Instant Deposit"
    private const val CHANGE_DEBIT_CARD = "Settings Instant Deposit: Change Debit Card"

    private const val ON = "ON"
    private const val OFF = "OFF"

    /**
     * Impression strings used by the header and deposits-report display methods, one per screen
     * and outcome.
     */
    private const val TRANSACTIONS_SHOW_BALANCE = "Transactions: Showing Available Balance"
    private const val TRANSACTIONS_SHOW_ERROR = "Transactions: Showing Error"
    private const val DEPOSITS_REPORT_SHOW_BALANCE = "Deposits Report: Showing Available Balance"
    private const val DEPOSITS_REPORT_SHOW_ERROR = "Deposits Report: Showing Error"

    private const val DEPOSITS_REPORT_SUMMARY = "Deposits: Deposit Reports Summary"
    private const val DEPOSITS_REPORT_ACTIVE_SALES = "Deposits: Deposit Reports Active Sales"
    private const val DEPOSITS_REPORT_PENDING_DEPOSIT = "Deposits: Deposit Reports Pending Deposit"
    private const val DEPOSITS_REPORT_SENT_DEPOSIT = "Deposits: Deposits Reports Sent Deposit"

    /**
     * Deposits-applet strings; several report-related ones share the "Deposits: Deposit Reports"
     * prefix even when their constant name omits "REPORT".
     */
    private const val DEPOSITS_APPLET_SHOW_BALANCE = "Deposits: Showing Available Balance"
    private const val DEPOSITS_APPLET_DEPOSITS_REPORT_SHOW_BALANCE =
      "Deposits: Deposit Reports Showing Available Balance"
    private const val DEPOSITS_APPLET_DEPOSIT_AVAILABLE_FUNDS_CLICK = "Deposits: Deposit Available Funds Click"
    private const val DEPOSITS_APPLET_DEPOSITS_REPORT_DEPOSIT_AVAILABLE_FUNDS_CLICK =
      "Deposits: Deposit Reports Deposit Available Funds Click"
    private const val DEPOSITS_APPLET_DEPOSIT_SUCCESSFUL = "Deposits: Deposit Successful"
    private const val DEPOSITS_APPLET_DEPOSITS_REPORT_DEPOSIT_SUCCESSFUL =
      "Deposits: Deposit Reports Deposit Successful"
    private const val DEPOSITS_APPLET_DEPOSIT_ESTIMATED_FEES =
      "Deposits: Deposit Reports Estimated Fees Info"
    private const val DEPOSITS_APPLET_DEPOSIT_ESTIMATED_FEES_LEARN_MORE =
      "Deposits: Deposit Reports Learn More From Estimated Fees Info"
    private const val DEPOSITS_APPLET_SET_UP_INSTANT_DEPOSIT = "Deposits: Set Up Instant Deposit"
    private const val DEPOSITS_APPLET_LINK_DEBIT_CARD = "Deposits: Link Debit Card"
    private const val DEPOSITS_APPLET_LINK_DEBIT_CARD_CANCEL = "Deposits: Link Debit Card Cancel"
    private const val DEPOSITS_APPLET_ADD_DEBIT_CARD_RESULT = "Deposits: Add Debit Card Result"
    private const val DEPOSITS_APPLET_ADD_DEBIT_CARD_ATTEMPT =
      "Deposits: Add Debit Card Attempt"
  }
}
