/*
 * Declares the analytics calls made around instant deposits, card linking, the balance disclosure
 * shown in headers and deposit reports, and the deposits applet, together with the event classes
 * that carry their extra fields. Each event class takes its values through the constructor, copies
 * them into read-only properties in an init block, and passes a fixed or caller-given name up to
 * ActionEvent, TapEvent or ErrorEvent. NoInstantDepositAnalytics is the injectable implementation.
 * It keeps no state of its own and hands every call, with its arguments unchanged, to a single
 * delegate that allMethodsThrowUnsupportedOperation builds once at construction.
 */
package com.squareup.bankaccount

import com.squareup.analytics.RegisterActionName
import com.squareup.analytics.RegisterErrorName
import com.squareup.analytics.RegisterTapName
import com.squareup.analytics.RegisterViewName
import com.squareup.analytics.event.v1.ActionEvent
import com.squareup.analytics.event.v1.ErrorEvent
import com.squareup.analytics.event.v1.TapEvent
import com.squareup.protos.common.Money
import com.squareup.receiving.FailureMessage
import com.squareup.util.allMethodsThrowUnsupportedOperation
import javax.inject.Inject

/**
 * The methods take raw values such as flags, names, titles and messages rather than the nested
 * event classes, so nothing in the interface ties a call to a particular event object.
 */
interface InstantDepositAnalytics {
  /** Instant deposit UI  */
  fun instantDepositToggled(checked: Boolean)
  fun instantDepositSucceeded(registerViewName: RegisterViewName)
  fun instantDepositFailed(registerErrorName: RegisterErrorName, title: String, message: String)
  /**
   * The tap name and amount match the two constructor arguments of DepositAvailableFundsTapEvent,
   * but isDepositsReport is an extra flag that event class has no field for.
   */
  fun tapDepositAvailableFunds(registerTapName: RegisterTapName, amount: Money, isDepositsReport: Boolean)
  fun amountChanged(isDepositsReport: Boolean)
  fun confirmAmountChanged(registerTapName: RegisterTapName, isDepositsReport: Boolean)
  fun cancelAmountChanged(
    registerTapName: RegisterTapName,
    isDepositsReport: Boolean
  )

  fun tryToLinkCard(hasLinkedCard: Boolean, isSuccessful: Boolean)
  fun cardLinkSuccess(hasLinkedCard: Boolean)
  fun cardLinkFailure(hasLinkedCard: Boolean, title: String, message: String)
  fun cancelCardLinking(hasLinkedCard: Boolean)
  fun resendEmailSuccess()
  fun resendEmailFailure(title: String, message: String)
  fun tapLearnMore(registerErrorName: RegisterErrorName, title: String, message: String)

  fun tapLinkDifferentDebitCard()

  /** Amount disclosure  */
  fun depositsReportDisplayedAvailableBalance()
  fun headerDisplayedShowingAvailableBalance()
  fun headerDisplayedShowingError()
  fun depositsReportDisplayedError()

  /** Deposits in Applet Analytics  */
  fun logDepositsReportSentDepositClick()
  fun logDepositsAppletDepositsReportInstantDepositClick()
  fun logDepositsReportPendingDepositClick()
  fun logDepositsReportActiveSalesClick()
  fun logDepositsAppletDepositsReportDisplayedAvailableBalance()
  fun logDepositsAppletDepositsReportInstantDepositSuccess()
  fun logDepositsReportSummaryView()
  fun logDepositsAppletSetUpInstantDeposit()
  fun logDepositsAppletDisplayedAvailableBalance()
  fun logDepositsAppletInstantDepositClick()
  fun logDepositsAppletInstantDepositSuccess()

  /**
   * Unlike the other failure calls, this one takes a FailureMessage object rather than separate
   * title and message strings.
   */
  fun logDepositsAppletAddDebitCardFailure(failureMessage: FailureMessage)
  fun logDepositsAppletAddDebitCardAttempt(isSuccessful: Boolean)
  fun logDepositsAppletAddDebitCardSuccess()
  fun logDepositsAppletLinkDebitCardCancel()

  /**
   * Always reported under RegisterActionName.INSTANT_DEPOSIT_TOGGLE; only the free-form detail
   * differs between instances.
   */
  class InstantDepositToggleAction(detail: String) : ActionEvent(RegisterActionName.INSTANT_DEPOSIT_TOGGLE) {
    val detail: String

    init {
      this.detail = detail
    }
  }

  class DepositAvailableFundsTapEvent(registerTapName: RegisterTapName, amount: Money) :
    TapEvent(registerTapName) {
    val amount: Money

    init {
    this.amount = amount

    }
  }

  /**
   * Unlike LinkCardFailedErrorEvent, the error name comes from the caller, so one class can report
   * several different depositing failures, each with its own title and message.
   */
  class DepositingErrorEvent(
    registerErrorName: RegisterErrorName,
    title: String,
    message: String
  ) : ErrorEvent(registerErrorName) {
    val title: String
    val message: String

    init {
      this.title = title
      this.message = message
    }
  }

  /**
   * Has the same constructor and fields as DepositingErrorEvent but is a separate type, so the two
   * kinds of error event stay distinguishable by class even when given the same RegisterErrorName.
   */
  class LearnMoreErrorEvent(
    registerErrorName: RegisterErrorName,
    title: String,
    message: String
  ) : ErrorEvent(registerErrorName) {
    val title: String
    val message: String

    init {
      this.title = title
      this.message = message
    }
  }

  /**
   * The error name is fixed to INSTANT_DEPOSIT_LINK_CARD_FAILED, so callers pass only the title
   * and message.
   */
  class LinkCardFailedErrorEvent(title: String, message: String) :
    ErrorEvent(RegisterErrorName.INSTANT_DEPOSIT_LINK_CARD_FAILED) {
    val title: String
    val message: String

    init {
      this.title = title
      this.message = message
    }
  }

  /**
   * Mismatch between expected and actual current account balance.
   */
  class BalanceMismatchTapEvent(registerTapName: RegisterTapName, detail: String) :
    TapEvent(registerTapName) {
    /**
     * The class has no numeric balance fields, so anything about the expected and actual balances
     * travels in this string.
     */
    val detail: String

    init {
      this.detail = detail
    }
  }

  class NoInstantDepositAnalytics @Inject constructor() : InstantDepositAnalytics {
    /**
     * Assigned once in init and never reassigned; every override below reads it.
     */
    private val delegate: InstantDepositAnalytics

    init {
      // Passes the interface class and null. What the delegate does on each call is decided by
      // allMethodsThrowUnsupportedOperation, not by this class.
      delegate = allMethodsThrowUnsupportedOperation(
        InstantDepositAnalytics::class.java, null
      )
    }

    /**
     * Each override is a one-line forward with the same arguments and no checks, logging or
     * fallback, so whatever the delegate does on a call, including throwing, reaches the caller
     * directly.
     */
    override fun instantDepositToggled(checked: Boolean) {
      delegate.instantDepositToggled(checked)
    }

    override fun instantDepositSucceeded(registerViewName: RegisterViewName) {
      delegate.instantDepositSucceeded(registerViewName)
    }

    override fun instantDepositFailed(
      registerErrorName: RegisterErrorName,
      title: String,
      message: String
    ) {
      delegate.instantDepositFailed(registerErrorName, title, message)
    }

    override fun tapDepositAvailableFunds(
      registerTapName: RegisterTapName,
      amount: Money, isDepositsReport: Boolean
    ) {
      delegate.tapDepositAvailableFunds(registerTapName, amount, isDepositsReport)
    }

    override fun amountChanged(isDepositsReport: Boolean) {
      delegate.amountChanged(isDepositsReport)
    }

    override fun confirmAmountChanged(
      registerTapName: RegisterTapName,
      isDepositsReport: Boolean
    ) {
      delegate.confirmAmountChanged(registerTapName, isDepositsReport)
    }

    override fun cancelAmountChanged(
      registerTapName: RegisterTapName, isDepositsReport: Boolean
    ) {
      delegate.cancelAmountChanged(registerTapName, isDepositsReport)
    }

    override fun tryToLinkCard(hasLinkedCard: Boolean, isSuccessful: Boolean) {
      delegate.tryToLinkCard(hasLinkedCard, isSuccessful)
    }

    override fun cardLinkSuccess(hasLinkedCard: Boolean) {
      delegate.cardLinkSuccess(hasLinkedCard)
    }

    override fun cardLinkFailure(hasLinkedCard: Boolean, title: String, message: String) {
      delegate.cardLinkFailure(hasLinkedCard, title, message)
    }

    override fun cancelCardLinking(hasLinkedCard: Boolean) {
      delegate.cancelCardLinking(hasLinkedCard)
    }

    override fun resendEmailSuccess() {
      delegate.resendEmailSuccess()
    }

    override fun resendEmailFailure(title: String, message: String) {
      delegate.resendEmailFailure(title, message)
    }

    override fun tapLearnMore(
      registerErrorName: RegisterErrorName, title: String,
      message: String
    ) {
      delegate.tapLearnMore(registerErrorName, title, message)
    }

    override fun tapLinkDifferentDebitCard() {
      delegate.tapLinkDifferentDebitCard()
    }

    override fun depositsReportDisplayedAvailableBalance() {
      delegate.depositsReportDisplayedAvailableBalance()
    }

    override fun headerDisplayedShowingAvailableBalance() {
      delegate.headerDisplayedShowingAvailableBalance()
    }

    override fun headerDisplayedShowingError() {
      delegate.headerDisplayedShowingError()
    }

    override fun depositsReportDisplayedError() {
      delegate.depositsReportDisplayedError()
    }

    override fun logDepositsReportSentDepositClick() {
      delegate.logDepositsReportSentDepositClick()
    }

    override fun logDepositsAppletDepositsReportInstantDepositClick() {
      delegate.logDepositsAppletDepositsReportInstantDepositClick()
    }

    override fun logDepositsReportPendingDepositClick() {
      delegate.logDepositsReportPendingDepositClick()
    }

    override fun logDepositsReportActiveSalesClick() {
      delegate.logDepositsReportActiveSalesClick()
    }

    override fun logDepositsAppletDepositsReportDisplayedAvailableBalance() {
      delegate.logDepositsAppletDepositsReportDisplayedAvailableBalance()
    }

    override fun logDepositsAppletDepositsReportInstantDepositSuccess() {
      delegate.logDepositsAppletDepositsReportInstantDepositSuccess()
    }

    override fun logDepositsReportSummaryView() {
      delegate.logDepositsReportSummaryView()
    }

    override fun logDepositsAppletSetUpInstantDeposit() {
      delegate.logDepositsAppletSetUpInstantDeposit()
    }

    override fun logDepositsAppletDisplayedAvailableBalance() {
      delegate.logDepositsAppletDisplayedAvailableBalance()
    }

    override fun logDepositsAppletInstantDepositClick() {
          delegate.logDepositsAppletInstantDepositClick()
    }

    override fun logDepositsAppletInstantDepositSuccess() {
          delegate.logDepositsAppletInstantDepositSuccess()
    }

    /**
     * The FailureMessage is forwarded as is; this class never reads what it contains.
     */
    override fun logDepositsAppletAddDebitCardFailure(failureMessage: FailureMessage) {
      delegate.logDepositsAppletAddDebitCardFailure(failureMessage)
    }

    override fun logDepositsAppletAddDebitCardAttempt(isSuccessful: Boolean) {
          delegate.logDepositsAppletAddDebitCardAttempt(isSuccessful)
    }

    override fun logDepositsAppletAddDebitCardSuccess() {
      delegate.logDepositsAppletAddDebitCardSuccess()
    }

    /**
     * A method added to the interface needs a matching override here, because the class implements
     * the interface directly rather than through Kotlin "by" delegation.
     */
    override fun logDepositsAppletLinkDebitCardCancel() {
          delegate.logDepositsAppletLinkDebitCardCancel()
    }
  }
}
