package com.squareup.bankaccount

import androidx.annotation.CheckResult
import com.squareup.protos.client.bankaccount.BankAccount
import com.squareup.protos.client.bankaccount.BankAccountDetails
import com.squareup.protos.client.bankaccount.BankAccountVerificationState
import com.squareup.receiving.FailureMessage
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.jvm.JvmField
import shadow.mortar.Scoped

/** Loads and caches this merchant's bank account info.  */
interface BankAccountSettings : Scoped {
  /** Current bank account state.  */
  enum class LatestBankAccountState {
    /** Request is loading.  */
    LOADING,

    /** Has bank account running on server.  */
    HAS_BANK_ACCOUNT,

    /** No bank account running on server.  */
    NO_BANK_ACCOUNT,

    /** Failed to deliver request.  */
    COULD_NOT_LOAD,
  }

  /** Progress of check password request.  */
  enum class CheckPasswordState {
    /** Check password request has not been started.  */
    INITIAL,

    /** Check password request has been started.  */
    IN_PROGRESS,

    /** Successfully checked password.  */
    SUCCESS,

    /** Failed to deliver request.  */
    FAILURE,
  }

  /** Progress of link bank account request.  */
  enum class LinkBankAccountState {
    /** Link bank account request has not been started.  */
    INITIAL,

    /** Link bank account request is loading.  */
    IN_PROGRESS,

    /** Bank account linking was successful.  */
    SUCCESS,

    /** Bank account linking was successful, but unverified.  */
    WARNING,

    /** Failed to deliver request.  */
    FAILURE
  }

  /** Progress of cancel verification request.  */
  enum class CancelVerificationState {
    /** Cancel verification request has not been started.  */
    INITIAL,

    /** Failed to deliver request.  */
    FAILURE,
  }

  /**
   * Progress of resend verification email request.
   */
  enum class ResendEmailState {
    INITIAL,
    SUCCESS,
    FAILURE
  }

  /** Progress of confirm bank account request.  */
  enum class ConfirmBankAccountState {
    /** Confirm bank account request has not been started.  */
    INITIAL,

    /** Failed to deliver request.  */
    FAILURE
  }

  /**
   * Reloads bank account info from the server and emits the resulting state.
   */
  @CheckResult fun refresh(): Single<State>

  /**
   * Returns the bank account state at the current step of the flow as well
   * as any messages (i.e. errors or success messages) that want to be
   * conveyed to the user through a head-up notification.
   */
  @CheckResult fun state(): Observable<State>

  /**
   * Verifies the password before a password-gated operation such as linking.
   */
  @CheckResult fun checkPassword(password: String): Single<State>

  @CheckResult
  fun linkBankAccount(
    bankAccountDetails: BankAccountDetails,
    isOnboarding: Boolean
  ): Single<State>

  /** Sets [State.linkBankAccountState] to INITIAL.  */
  fun resetRequestState()

  @CheckResult fun cancelVerification(): Single<State>

  @CheckResult fun confirmBankAccount(confirmationToken: String): Single<State>

  @CheckResult fun resendVerificationEmail(): Single<State>

  /**
   * Constructor is internal so only this module builds states; defaults describe a fresh load with
   * no requests started.
   */
  data class State
  internal constructor(
    /**
     * Indicates the state of this merchant's bank accounts running on the
     * server after a refresh. For simply knowing when a refresh begins and
     * ends, observe the results of [refresh].
     */
    @JvmField val latestBankAccountState: LatestBankAccountState = LatestBankAccountState.LOADING,

    /** The entered password is required when a password is requested.  */
    @JvmField val password: String? = null,
    /** Flag to indicate if current operation needs a password.  */
    @JvmField val requiresPassword: Boolean = false,
    /**
     * If present, a currently linked bank account that is verified and
     * usable.
     */
    @JvmField val activeBankAccount: BankAccount? = null,
    /**
     * State of asynchronous verification of the bank account currently being
     * linked.
     */
    @JvmField val pendingBankAccount: BankAccount? = null,
    /** Progress of check password request.  */
    @JvmField val checkPasswordState: CheckPasswordState = CheckPasswordState.INITIAL,
    /** Progress of linking bank account flow.  */
    @JvmField val linkBankAccountState: LinkBankAccountState = LinkBankAccountState.INITIAL,
    /** Progress of cancel verification flow.  */
    @JvmField val cancelVerificationState: CancelVerificationState = CancelVerificationState.INITIAL,
    /** Progress after a request to resend email verification link  */
    @JvmField val resendEmailState: ResendEmailState = ResendEmailState.INITIAL,
    /** Progress of confirm bank account flow.  */
    @JvmField val confirmBankAccountState: ConfirmBankAccountState = ConfirmBankAccountState.INITIAL,
    /** Message of error state.  */
    @JvmField val failureMessage: FailureMessage? = null
  ) {
    // True once a load has finished with a definite answer, whether or not an account exists;
    // false while LOADING or after COULD_NOT_LOAD.
    val isSuccessful: Boolean
      get() =
        latestBankAccountState === LatestBankAccountState.NO_BANK_ACCOUNT ||
            latestBankAccountState === LatestBankAccountState.HAS_BANK_ACCOUNT

    // Prefers the pending account, so an account still being verified hides the active one.
    @get:JvmName("bankAccount")
    val bankAccount: BankAccount?
      get() = pendingBankAccount ?: activeBankAccount

    // Offers linking only when the server reported no account, never while loading or after a
    // failed load.
    @get:JvmName("showLinkBankAccount")
    val showLinkBankAccount: Boolean
      get() = latestBankAccountState === LatestBankAccountState.NO_BANK_ACCOUNT

    @get:JvmName("hasBankAccount")
    val hasBankAccount: Boolean
      get() = latestBankAccountState === LatestBankAccountState.HAS_BANK_ACCOUNT

    @get:JvmName("verificationState")
    val verificationState: BankAccountVerificationState?
      get() = bankAccount?.verification_state

    // Only pending or active accounts still awaiting debit authorization, email confirmation or
    // verification can be canceled; false when there is no account.
    fun canBeCanceled(): Boolean {
      val bankAccount = bankAccount
      return bankAccount != null && (bankAccount.verification_state
          === BankAccountVerificationState.AWAITING_DEBIT_AUTHORIZATION
          || bankAccount.verification_state === BankAccountVerificationState.AWAITING_EMAIL_CONFIRMATION
          || bankAccount.verification_state === BankAccountVerificationState.VERIFICATION_IN_PROGRESS)
    }

    // Resending applies only while the shown account awaits email confirmation; a null account
    // gives false because null never equals that state.
    fun canResendEmail(): Boolean {
      val bankAccount = bankAccount
      return bankAccount?.verification_state === BankAccountVerificationState.AWAITING_EMAIL_CONFIRMATION
    }
  }
}
