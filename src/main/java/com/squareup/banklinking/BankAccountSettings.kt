package com.squareup.banklinking

import com.squareup.protos.client.bankaccount.BankAccount
import com.squareup.protos.client.bankaccount.BankAccountDetails
import com.squareup.protos.client.bankaccount.BankAccountVerificationState
import com.squareup.receiving.FailureMessage
import io.reactivex.Observable
import io.reactivex.Single
import shadow.mortar.Scoped

interface BankAccountSettings : Scoped {
  enum class LatestBankAccountState {
    /**
     * Loading the state of the [BankAccount].
     */
    LOADING,

    /**
     * There is an [BankAccount] already linked
     */
    HAS_BANK_ACCOUNT,

    /**
     * There is no [BankAccount] linked.
     */
    NO_BANK_ACCOUNT,

    /**
     * There was a failure when trying to load the [BankAccount].
     */
    COULD_NOT_LOAD
  }

  enum class CheckPasswordState {
    /** Check password has not been requested. */
    INITIAL,

    /** Check password request is in progress. */
    IN_PROGRESS,

    /** Password confirmed correct. */
    SUCCESS,

    /** Attempted and failed to confirm password. */
    FAILURE
  }

  enum class LinkBankAccountState {
    /** Link bank account has not been requested. */
    INITIAL,

    /** Link bank account request is in progress. */
    IN_PROGRESS,

    /** Link bank account request succeeded. */
    SUCCESS,

    /** Link bank account request returned a warning. */
    WARNING,

    /** Link bank account request failed. */
    FAILURE
  }

  enum class CancelVerificationState {
    /** Cancel verification has not been requested. */
    INITIAL,

    /** Cancel verification request failed. */
    FAILURE
  }

  enum class ResendEmailState {
    /** Resend email has not been requested. */
    INITIAL,

    /** Email resent successfully. */
    SUCCESS,

    /** Resend email request failed. */
    FAILURE
  }

  enum class ConfirmBankAccountState {
    /** Confirm bank account has not been attempted. */
    INITIAL,

    /** Confirm bank account request failed. */
    FAILURE
  }

  /**
   * Emits the current [State].
   */
  fun state(): Observable<State>

  /**
   * Check the if the given password is correct.
   */
  fun checkPassword(password: String): Single<State>

  /** Connect a new [BankAccount] to the merchant's account.  */
  fun linkBankAccount(
    bankAccountDetails: BankAccountDetails,
    isOnboarding: Boolean
  ): Single<State>

  /**
   * Reset to default link bank account state
   */
  fun resetRequestState()

  /** Cancel verification of the [BankAccount].  */
  fun cancelVerification(): Single<State>

  /**
   * Refresh the user's current linked bank account from the server.
   */
  fun refresh(): Single<State>

  /** Resend verification email for current bank account  */
  fun resendVerificationEmail(): Single<State>

  /** Confirm a pending bank account  */
  fun confirmBankAccount(confirmationToken: String): Single<State>

  /**
   * Immutable snapshot of bank account loading plus the outcome of each request; the defaults
   * describe a load in progress with nothing requested.
   */
  data class State(
    val latestBankAccountState: LatestBankAccountState = LatestBankAccountState.LOADING,
    val password: String? = null,
    val requiresPassword: Boolean = false,
    val activeBankAccount: BankAccount? = null,
    val pendingBankAccount: BankAccount? = null,
    val checkPasswordState: CheckPasswordState = CheckPasswordState.INITIAL,
    val linkBankAccountState: LinkBankAccountState = LinkBankAccountState.INITIAL,
    val cancelVerificationState: CancelVerificationState = CancelVerificationState.INITIAL,
    val resendEmailState: ResendEmailState = ResendEmailState.INITIAL,
    val confirmBankAccountState: ConfirmBankAccountState = ConfirmBankAccountState.INITIAL,
    val failureMessage: FailureMessage? = null
  ) {
    /**
     * True once it is known whether a bank account is linked.
     */
    fun isSuccessful(): Boolean =
      latestBankAccountState === LatestBankAccountState.NO_BANK_ACCOUNT ||
          latestBankAccountState === LatestBankAccountState.HAS_BANK_ACCOUNT

    /**
     * Treat a "pending" account, if it exists, as the active account.
     */
    fun bankAccount() = pendingBankAccount ?: activeBankAccount

    // Linking is offered only once the load has found no account and no password check is
    // outstanding.
    fun showLinkBankAccount(): Boolean =
      latestBankAccountState === LatestBankAccountState.NO_BANK_ACCOUNT && !requiresPassword

    fun hasBankAccount(): Boolean =
      latestBankAccountState == LatestBankAccountState.HAS_BANK_ACCOUNT

    // Reads from the pending account when present, matching bankAccount().
    fun verificationState(): BankAccountVerificationState? = bankAccount()?.verification_state

    /**
     * If a bank account is pending verification, it can be canceled by the user.
     */
    fun canBeCanceled(): Boolean = with(bankAccount()?.verification_state) {
      // Identity comparison is enough for enum constants, and a null state never matches, so no
      // account means false.
      this === BankAccountVerificationState.AWAITING_DEBIT_AUTHORIZATION ||
          this === BankAccountVerificationState.AWAITING_EMAIL_CONFIRMATION ||
          this === BankAccountVerificationState.VERIFICATION_IN_PROGRESS
    }

    /**
     * If a bank account is awaiting email confirmation, the email can be resent.
     */
    fun canResendEmail(): Boolean =
      bankAccount()?.verification_state === BankAccountVerificationState.AWAITING_EMAIL_CONFIRMATION
  }
}
