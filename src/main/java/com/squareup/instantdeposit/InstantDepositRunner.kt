/*
 * Defines the contract for an instant deposit flow. It has a state enum, an immutable Snapshot
 * that pairs the state with the latest balance-summary and create-transfer responses, and
 * operations that return or emit snapshots. Most Snapshot accessors read those responses through
 * !!. Callers may use the balance accessors only once a GetBalanceSummaryResponse is set, and the
 * transfer accessors only once a CreateTransferResponse is set. The eligibility helpers combine
 * the state with the blocker from instant_deposit_details.
 */
package com.squareup.instantdeposit

import com.squareup.protos.client.bankaccount.BankAccount
import com.squareup.protos.client.bizbank.CardActivityEvent
import com.squareup.protos.client.deposits.BalanceActivityType
import com.squareup.protos.client.deposits.CardInfo
import com.squareup.protos.client.deposits.EligibilityDetails
import com.squareup.protos.client.deposits.GetBalanceSummaryResponse
import com.squareup.protos.client.deposits.InstantDepositDetails
import com.squareup.protos.client.instantdeposits.EligibilityBlocker
import com.squareup.protos.common.Money
import com.squareup.protos.deposits.CreateTransferResponse
import com.squareup.util.allMethodsThrowUnsupportedOperation
import io.reactivex.Observable
import io.reactivex.Single

interface InstantDepositRunner {
  /** Represents states which the instant deposit flow might consider the user to be in. */
  enum class InstantDepositState {
    LOADING,
    CAN_MAKE_DEPOSIT,
    NOT_ELIGIBLE,
    DEPOSIT_SUCCEEDED,
    DEPOSIT_FAILED,
    SERVER_CALL_FAILED
  }

  /**
   * Represents the current state of the instant deposit flow.
   */
  data class Snapshot(
    val state: InstantDepositState = InstantDepositState.LOADING,
    val getBalanceSummaryResponse: GetBalanceSummaryResponse? = null,
    val createTransferResponse: CreateTransferResponse? = null,
    val isConfirmingInstantTransfer: Boolean = false
  ) {
    /**
     * This is the maximum deposit amount from the instant deposit details; it throws if no balance
     * summary is set.
     */
    fun depositAmount(): Money {
      return instantDepositDetails().max_deposit_amount
    }

    fun balance(): Money = getBalanceSummaryResponse!!.balance

    fun linkedCard(): CardInfo? = getBalanceSummaryResponse!!.linked_card
    fun linkedBankAccount(): BankAccount? = getBalanceSummaryResponse!!.linked_bank_account

    fun allowPartialDeposit(): Boolean = getBalanceSummaryResponse!!.allow_partial_deposit
    fun allowAddMoney(): Boolean {
      val eligibility = debitCardPayInEligibility()
      // All four checks must hold. For example, a DEBIT_CARD_PAY_IN entry with blocker
      // UNVERIFIED_FUNDING_SOURCE and both amounts set gives true, while the same entry with
      // max_amount null gives false.
      return eligibility != null &&
          isAllowedBlockerForAddMoney(eligibility.blocker) &&
          eligibility.min_amount != null &&
          eligibility.max_amount != null
    }

    /**
     * Takes the first eligibility entry of type DEBIT_CARD_PAY_IN, or null when there is none.
     */
    fun debitCardPayInEligibility(): EligibilityDetails? =
      getBalanceSummaryResponse!!.eligibility_details.find {
        it.balance_activity_type == BalanceActivityType.DEBIT_CARD_PAY_IN
      }

    fun recentCardActivity(): List<CardActivityEvent> =
        getBalanceSummaryResponse!!.card_activity

    fun recentDepositActivity(): GetBalanceSummaryResponse.DepositActivity? =
        getBalanceSummaryResponse!!.deposit_activity

    fun balanceSummaryLoaded(): Boolean {
      // NOT_ELIGIBLE with an UNKNOWN blocker counts as couldNotLoadBalance instead, so the two
      // results never both hold. In LOADING or any other state, both checks stop at the state test
      // without reading the response, so the result is false even when the response is null.
      return canMakeDeposit() || (notEligible() && !hasUnknownEligibilityBlocker())
    }

    /** Returns true if we are not able to load the balance summary. */
    fun couldNotLoadBalance(): Boolean {
      return notEligible() && hasUnknownEligibilityBlocker()
    }

    fun eligibilityTitle(): String {
      return instantDepositDetails().eligibility_status.localized_title
    }

    fun eligibilityDescription(): String {
      return instantDepositDetails().eligibility_status.localized_description
    }

    fun eligibilityBlocker(): EligibilityBlocker {
      return instantDepositDetails().eligibility_blocker
    }

    fun noLinkedBankAccount(): Boolean {
      // notEligible() runs first, so the blocker, and with it the response, is read only in the
      // NOT_ELIGIBLE state.
      return notEligible() && eligibilityBlocker() == EligibilityBlocker.NO_LINKED_BANK_ACCOUNT
    }

    fun noLinkedDebitCard(): Boolean {
      return notEligible() && eligibilityBlocker() == EligibilityBlocker.NO_FUNDING_SOURCE
    }

    /**
     * The transfer accessors require createTransferResponse to be set and throw otherwise.
     */
    fun sentDepositAmount(): Money = createTransferResponse!!.balance_activity.amount

    fun depositFailedTitle(): String = createTransferResponse!!.status_message.title

    fun depositFailedDescription(): String = createTransferResponse!!.status_message.description

    /**
     * A missing flag is treated as false.
     */
    fun showPriceChangeModal(): Boolean =
        instantDepositDetails().show_price_change_modal ?: false

    fun loading(): Boolean {
      return state == InstantDepositState.LOADING
    }

    private fun canMakeDeposit(): Boolean {
      return state == InstantDepositState.CAN_MAKE_DEPOSIT
    }

    private fun notEligible(): Boolean {
      return state == InstantDepositState.NOT_ELIGIBLE
    }

    private fun hasUnknownEligibilityBlocker(): Boolean {
      return instantDepositDetails().eligibility_blocker == EligibilityBlocker.UNKNOWN
    }

    private fun instantDepositDetails(): InstantDepositDetails {
      return getBalanceSummaryResponse!!.instant_deposit_details
    }

    private fun isAllowedBlockerForAddMoney(blocker: EligibilityBlocker?) =
        // Explicitly mention the blockers that are allowed.
        when {
          // No blocker is allowed only when a card is linked.
          blocker == null && linkedCard() != null -> true
          // These two blockers pass whether or not a card is linked; any other non-null blocker
          // falls through to false.
          blocker == EligibilityBlocker.UNVERIFIED_FUNDING_SOURCE -> true
          blocker == EligibilityBlocker.NO_FUNDING_SOURCE -> true
          else -> false
        }

  }

  fun checkIfEligibleForInstantDeposit(includeRecentActivity: Boolean): Single<Snapshot>

  fun instantDepositHint(snapshot: Snapshot): CharSequence

  /** Emits an item when an instant deposit has been made. */
  fun onInstantDepositMade(): Observable<Unit>

  fun sendInstantDeposit(): Single<Snapshot>

  /** Indicate that the user is confirming an instant transfer. */
  fun setIsConfirmingInstantTransfer()

  fun snapshot(): Observable<Snapshot>

  /**
   * The companion object, named NOT_SUPPORTED, implements the interface by delegating to what
   * allMethodsThrowUnsupportedOperation builds from the interface class, so
   * InstantDepositRunner.NOT_SUPPORTED can be passed wherever a runner is required.
   */
  companion object NOT_SUPPORTED : InstantDepositRunner by allMethodsThrowUnsupportedOperation(
      InstantDepositRunner::class.java, null
  )
}
