/*
 * Keeps one observable bank-account settings State for the UI, built from bank-account and
 * password-check service calls. Each action sends a request and splits the result into a
 * HandleSuccess or ShowFailure branch. That branch copies the latest State with new fields, pushes
 * it into a BehaviorRelay and returns it as a Single. Linking, cancelling and confirming end by
 * calling refresh, which reloads accounts through one of two endpoints chosen by a feature flag.
 * onEnterScope starts the first load and a watcher that clears one-shot failure and warning states
 * right after they are emitted. Linking reuses the password saved by a successful password check.
 */
package com.squareup.bankaccount

import android.content.res.Resources

import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.bankaccount.BankAccountSettings.LatestBankAccountState
import com.squareup.bankaccount.BankAccountSettings.LatestBankAccountState.COULD_NOT_LOAD
import com.squareup.bankaccount.BankAccountSettings.LatestBankAccountState.HAS_BANK_ACCOUNT
import com.squareup.bankaccount.BankAccountSettings.LatestBankAccountState.NO_BANK_ACCOUNT
import com.squareup.bankaccount.BankAccountSettings.State
import com.squareup.protos.client.bankaccount.BankAccountDetails
import com.squareup.protos.client.bankaccount.CancelVerificationRequest
import com.squareup.protos.client.bankaccount.CancelVerificationResponse
import com.squareup.protos.client.bankaccount.ConfirmBankAccountRequest
import com.squareup.protos.client.bankaccount.ConfirmBankAccountResponse
import com.squareup.protos.client.bankaccount.GetBankAccountsRequest
import com.squareup.protos.client.bankaccount.GetBankAccountsResponse
import com.squareup.protos.client.bankaccount.GetLatestBankAccountRequest
import com.squareup.protos.client.bankaccount.GetLatestBankAccountResponse
import com.squareup.protos.client.bankaccount.LinkBankAccountRequest
import com.squareup.protos.client.bankaccount.LinkBankAccountResponse
import com.squareup.protos.client.bankaccount.ResendVerificationEmailRequest
import com.squareup.protos.client.bankaccount.ResendVerificationEmailResponse
import com.squareup.protos.client.multipass.CheckPasswordRequest
import com.squareup.protos.client.multipass.CheckPasswordResponse
import com.squareup.receiving.FailureMessage.Parts
import com.squareup.receiving.FailureMessageFactory
import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.HandleSuccess
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.ShowFailure
import com.squareup.sdk.reader.api.R
import com.squareup.server.bankaccount.BankAccountService
import com.squareup.server.multipass.MultipassService
import com.squareup.settings.server.Features
import com.squareup.util.disposeOnExit

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import shadow.mortar.MortarScope

class RealBankAccountSettings
@Inject
constructor(
  private val bankAccountService: BankAccountService,
  private val multipassService: MultipassService,
  private val messageFactory: FailureMessageFactory,
  private val analytics: BankAccountSettingsAnalytics,
  private val res: Resources,
  private val features: Features
) : BankAccountSettings {

  // Starting with a default State keeps _state.value non-null, which every !! read below depends
  // on. Each handler copies the latest value, so fields it does not set keep whatever other calls
  // wrote while its request was in flight.
  private val _state = BehaviorRelay.createDefault(State())

  // BehaviorRelay replays its latest value, so a new subscriber gets the current State at once and
  // then every later change.
  override fun state(): Observable<State> = _state

  // Both subscriptions are disposed when the scope exits. The watcher reacts to emissions it
  // causes: a FAILURE emission triggers resetRequestState, whose own emission finds every watched
  // state INITIAL, so it stops after one extra emission.
  override fun onEnterScope(scope: MortarScope) {
    refresh().subscribe().also { scope.disposeOnExit(it) }
    // Failure and warning states are one-shot: clear them as soon as they have been emitted.
    _state.subscribe { if (shouldResetRequestState()) resetRequestState() }
        .also { scope.disposeOnExit(it) }
  }

  // With the flag off, the single-account endpoint is used and activeBankAccount is always null.
  // With it on, active and pending accounts are filled separately. Both paths emit LOADING when
  // this is called, even before anyone subscribes.
  override fun refresh(): Single<State> {
    return if (features.isEnabled(Features.Feature.BANK_LINKING_WITH_TWO_ACCOUNTS)) {
      onGetBankAccounts()
    } else {
      onGetLatestBankAccount()
    }
  }

  // These public methods only delegate to the private on-prefixed versions, which hold the request
  // and state logic.
  override fun checkPassword(password: String) = onCheckPassword(password)

  override fun linkBankAccount(bankAccountDetails: BankAccountDetails, isOnboarding: Boolean) =
      onLinkBankAccount(bankAccountDetails, isOnboarding)

  override fun cancelVerification() = onCancelVerification()

  override fun resendVerificationEmail() = onResendVerificationEmail()

  override fun confirmBankAccount(confirmationToken: String) = onConfirmBankAccount(confirmationToken)

  override fun resetRequestState() = onResetRequestState()

  // setLoadingState runs at call time, not on subscription, so LOADING is emitted even if the
  // returned Single is never subscribed.
  private fun onGetLatestBankAccount(): Single<State> {
    setLoadingState()
    return bankAccountService.getLatestBankAccount(GetLatestBankAccountRequest())
        .successOrFailure()
        .flatMap {
          when (it) {
            is HandleSuccess -> onGetLatestBankAccountSuccess(it.response)
            is ShowFailure -> onGetLatestBankAccountFailure(it)
          }
        }
  }

  private fun onGetBankAccounts(): Single<State> {
    setLoadingState()
    return bankAccountService.getBankAccounts(GetBankAccountsRequest())
        .successOrFailure()
        .flatMap {
          when (it) {
            is HandleSuccess -> onGetBankAccountsSuccess(it.response)
            is ShowFailure -> onGetBankAccountsFailure(it)
          }
        }
  }

  private fun onCheckPassword(password: String): Single<State> {
    // IN_PROGRESS is emitted at call time, before the request is subscribed.
    _state.accept(_state.value!!.copy(checkPasswordState = BankAccountSettings.CheckPasswordState.IN_PROGRESS))
    val checkPasswordRequest = CheckPasswordRequest.Builder().password(password).build()
    return multipassService.checkPassword(checkPasswordRequest)
        .successOrFailure()
        .flatMap {
          // The response body is not read on success; the typed password is what gets kept, for
          // use by onLinkBankAccount.
          when (it) {
            is HandleSuccess -> onCheckPasswordSuccess(password)
            is ShowFailure -> onCheckPasswordFailure(it)
          }
        }
  }

  private fun onLinkBankAccount(
    bankAccountDetails: BankAccountDetails,
    isOnboarding: Boolean
  ): Single<State> {
    _state.accept(_state.value!!.copy(linkBankAccountState = BankAccountSettings.LinkBankAccountState.IN_PROGRESS))

    // The password comes from the State, where only onCheckPasswordSuccess in this class sets it;
    // with no prior successful check the request carries whatever the State holds.
    val linkBankAccountRequest = LinkBankAccountRequest.Builder()
        .bank_account_details(bankAccountDetails)
        .password(_state.value!!.password)
        .build()

    return bankAccountService.linkBankAccount(linkBankAccountRequest)
        .successOrFailure()
        .flatMap {
          when (it) {
            is HandleSuccess -> onLinkBankAccountSuccess(isOnboarding)
            is ShowFailure -> onLinkBankAccountFailure(isOnboarding, it)
          }
        }
  }

  private fun onCancelVerification(): Single<State> {
    // bankAccount is read with !!, so this must only run once the State holds an account;
    // otherwise it throws before any request is built.
    val cancelVerificationRequest = CancelVerificationRequest.Builder()
        .bank_account_token(_state.value!!.bankAccount!!.bank_account_token)
        .build()
    return bankAccountService.cancelVerification(cancelVerificationRequest)
        .successOrFailure()
        .flatMap {
          when (it) {
            is HandleSuccess -> onCancelVerificationSuccess()
            is ShowFailure -> onCancelVerificationFailure(it)
          }
        }
  }

  private fun onResendVerificationEmail(): Single<State> {
    // Same precondition as cancelling: the State must already hold bankAccount, or the !! throws
    // here.
    val resendVerificationEmailRequest = ResendVerificationEmailRequest.Builder()
        .bank_account_token(_state.value!!.bankAccount!!.bank_account_token)
        .build()
    return bankAccountService.resendVerificationEmail(resendVerificationEmailRequest)
        .successOrFailure()
        .flatMap {
          when (it) {
            is HandleSuccess -> onResendVerificationEmailSuccess()
            is ShowFailure -> onResendVerificationEmailFailure(it)
          }
        }
  }

  private fun onConfirmBankAccount(confirmationToken: String): Single<State> {
    val confirmBankAccountRequest = ConfirmBankAccountRequest.Builder()
        .confirmation_token(confirmationToken)
        .build()
    return bankAccountService.confirmBankAccount(confirmBankAccountRequest)
        .successOrFailure()
        .flatMap {
          when (it) {
            is HandleSuccess -> onConfirmBankAccountSuccess()
            is ShowFailure -> onConfirmBankAccountFailure(it)
          }
        }
  }

  private fun onResetRequestState() {
    // Clears every request state and the failure message, but leaves account data,
    // latestBankAccountState, requiresPassword and the saved password as they are.
    _state.accept(
        _state.value!!.copy(
            checkPasswordState = BankAccountSettings.CheckPasswordState.INITIAL,
            linkBankAccountState = BankAccountSettings.LinkBankAccountState.INITIAL,
            cancelVerificationState = BankAccountSettings.CancelVerificationState.INITIAL,
            resendEmailState = BankAccountSettings.ResendEmailState.INITIAL,
            confirmBankAccountState = BankAccountSettings.ConfirmBankAccountState.INITIAL,
            failureMessage = null
        ))
  }

  private fun onGetLatestBankAccountSuccess(response: GetLatestBankAccountResponse): Single<State> {
    val latestBankAccount = response.latest_bank_account
    // This endpoint returns at most one account, which is stored as pending while the active
    // account is cleared.
    val latestBankAccountState = if (latestBankAccount == null) NO_BANK_ACCOUNT else HAS_BANK_ACCOUNT
    val newState = _state.value!!.copy(
        latestBankAccountState = latestBankAccountState,
        requiresPassword = response.requires_password,
        activeBankAccount = null,
        pendingBankAccount = latestBankAccount,
        failureMessage = null
    )
    _state.accept(newState)
    return Single.just(newState)
  }

  private fun onGetLatestBankAccountFailure(
    failure: ShowFailure<GetLatestBankAccountResponse>
  ): Single<State> {
    // A failed load clears both accounts so no stale account stays on screen; requiresPassword
    // keeps its previous value.
    val failureMessage = messageFactory.get(
        failure, R.string.load_bank_account_error_title
    ) { Parts() }
    val newState = _state.value!!.copy(
        latestBankAccountState = COULD_NOT_LOAD,
        activeBankAccount = null,
        pendingBankAccount = null,
        failureMessage = failureMessage
    )
    _state.accept(newState)
    return Single.just(newState)
  }

  private fun onGetBankAccountsSuccess(response: GetBankAccountsResponse): Single<State> {
    // Each slot falls back to a second field: with no active account but a recently failed one,
    // the failed one fills activeBankAccount. The state is NO_BANK_ACCOUNT only when all four
    // response fields are null.
    val activeBankAccount = response.active_bank_account ?: response.recently_failed_bank_account
    val latestBankAccount = response.pending_bank_account ?: response.recently_failed_verification_bank_account
    val bankAccountState = if (activeBankAccount == null && latestBankAccount == null) {
      NO_BANK_ACCOUNT
    } else {
      HAS_BANK_ACCOUNT
    }
    val newState = _state.value!!.copy(
        latestBankAccountState = bankAccountState,
        requiresPassword = response.password_required_to_link,
        activeBankAccount = activeBankAccount,
        pendingBankAccount = latestBankAccount,
        failureMessage = null
    )
    _state.accept(newState)
    return Single.just(newState)
  }

  private fun onGetBankAccountsFailure(
    failure: ShowFailure<GetBankAccountsResponse>
  ): Single<State> {
    // Same handling as the single-account load failure: both accounts cleared, COULD_NOT_LOAD set,
    // and the message shown under the load-error title.
    val failureMessage = messageFactory.get(
        failure, R.string.load_bank_account_error_title
    ) { Parts() }
    val newState = _state.value!!.copy(
        latestBankAccountState = COULD_NOT_LOAD,
        activeBankAccount = null,
        pendingBankAccount = null,
        failureMessage = failureMessage
    )
    _state.accept(newState)
    return Single.just(newState)
  }

  private fun onCheckPasswordSuccess(password: String): Single<State> {
    val newState = _state.value!!.copy(
        password = password,
        checkPasswordState = BankAccountSettings.CheckPasswordState.SUCCESS,
        failureMessage = null
    )
    _state.accept(newState)
    return Single.just(newState)
  }

  private fun onCheckPasswordFailure(
    failure: ShowFailure<CheckPasswordResponse>
  ): Single<State> {
    // The fallback body is a fixed string resource, used when messageFactory does not take its
    // text from the response.
    val failureMessage = messageFactory.get(failure, R.string.invalid_password) {
      Parts().withBody(res.getString(R.string.invalid_password_subtext))
    }
    // Analytics are logged only for Rejected, where the server answered and refused. Other
    // failures still set FAILURE but are not logged.
    if (failure.received is ReceivedResponse.Okay.Rejected) {
      analytics.logCheckPasswordFailure()
    }
    val newState = _state.value!!.copy(
        checkPasswordState = BankAccountSettings.CheckPasswordState.FAILURE,
        failureMessage = failureMessage
    )
    _state.accept(newState)
    return Single.just(newState)
  }

  private fun onLinkBankAccountSuccess(isOnboarding: Boolean): Single<State> {
    // Onboarding takes priority. Otherwise no saved password logs an add and a saved password logs
    // a change; for example, isOnboarding false with a saved password logs a change.
    when {
      isOnboarding -> analytics.logOnboardingAddBankAccountSuccess()
      _state.value!!.password == null -> analytics.logAddBankAccountSuccess()
      else -> analytics.logChangeBankAccountSuccess()
    }

    _state.accept(
        _state.value!!.copy(
            linkBankAccountState = BankAccountSettings.LinkBankAccountState.SUCCESS,
            failureMessage = null
        ))

    // The caller gets the reloaded State. Because refresh copies the current value,
    // linkBankAccountState is still SUCCESS in it.
    return refresh()
  }

  private fun onLinkBankAccountFailure(
    isOnboarding: Boolean,
    failure: ShowFailure<LinkBankAccountResponse>
  ): Single<State> {
    val failureMessage = messageFactory.get(
        failure, R.string.bank_account_linking_failed
    ) { Parts().withBody(it.error_message) }

    // Rejected gives FAILURE plus analytics with the message body. Any other failure gives
    // WARNING, which the watcher from onEnterScope resets right after emission, while FAILURE
    // stays until resetRequestState is called.
    val newState = if (failure.received is ReceivedResponse.Okay.Rejected) {
      when {
        isOnboarding ->
          analytics.logOnboardingAddBankAccountFailure(failureMessage.body)
        _state.value!!.password == null -> analytics.logAddBankAccountFailure(failureMessage.body)
        else -> analytics.logChangeBankAccountFailure(failureMessage.body)
      }
      _state.value!!.copy(
          linkBankAccountState = BankAccountSettings.LinkBankAccountState.FAILURE,
          failureMessage = failureMessage
      )
    } else {
      _state.value!!.copy(
          linkBankAccountState = BankAccountSettings.LinkBankAccountState.WARNING,
          failureMessage = failureMessage
      )
    }

    _state.accept(newState)
    return Single.just(newState)
  }

  private fun onCancelVerificationSuccess(): Single<State> {
    // Nothing else is set on success; cancelVerificationState keeps its value and only the
    // reloaded account data changes.
    return refresh()
  }

  private fun onCancelVerificationFailure(
    failure: ShowFailure<CancelVerificationResponse>
  ): Single<State> {
    val failureMessage = messageFactory.get(
        failure,
        R.string.cancel_verification_failed
    ) {
      // The body comes from the response's message field when messageFactory builds the message
      // from a server reply.
      Parts().withBody(it.message)
    }
    val newState = _state.value!!.copy(
        cancelVerificationState = BankAccountSettings.CancelVerificationState.FAILURE,
        failureMessage = failureMessage
    )
    _state.accept(newState)
    return Single.just(newState)
  }

  private fun onResendVerificationEmailSuccess(): Single<State> {
    // failureMessage is left as it is here. ResendEmailState FAILURE is not watched by
    // shouldResetRequestState, so both persist until resetRequestState runs.
    val newState = _state.value!!.copy(resendEmailState = BankAccountSettings.ResendEmailState.SUCCESS)
    _state.accept(newState)
    return Single.just(newState)
  }

  private fun onResendVerificationEmailFailure(
    failure: ShowFailure<ResendVerificationEmailResponse>
  ): Single<State> {
    val failureMessage = messageFactory.get(
        failure,
        R.string.email_resending_failed
    ) { Parts() }
    val newState = _state.value!!.copy(
        resendEmailState = BankAccountSettings.ResendEmailState.FAILURE,
        failureMessage = failureMessage
    )
    _state.accept(newState)
    return Single.just(newState)
  }

  private fun onConfirmBankAccountSuccess(): Single<State> {
    return refresh()
  }

  private fun onConfirmBankAccountFailure(
    failure: ShowFailure<ConfirmBankAccountResponse>
  ): Single<State> {
    val failureMessage = messageFactory.get(
        failure,
        R.string.confirm_bank_account_failed
    ) {
      // The title and body come from the response's status, so a server reply replaces the default
      // title resource.
      Parts().withTitle(it.status.localized_title).withBody(it.status.localized_description)
    }
    val newState = _state.value!!.copy(
        confirmBankAccountState = BankAccountSettings.ConfirmBankAccountState.FAILURE,
        failureMessage = failureMessage
    )
    _state.accept(newState)
    return Single.just(newState)
  }

  // Lists the one-shot states the watcher clears. Link FAILURE and resend-email FAILURE are not
  // included and stay until reset explicitly.
  private fun shouldResetRequestState(): Boolean =
    _state.value!!.run {
      checkPasswordState == BankAccountSettings.CheckPasswordState.FAILURE
          || linkBankAccountState == BankAccountSettings.LinkBankAccountState.WARNING
          || cancelVerificationState == BankAccountSettings.CancelVerificationState.FAILURE
          || confirmBankAccountState == BankAccountSettings.ConfirmBankAccountState.FAILURE
    }

  private fun setLoadingState() {
    val oldState = _state.value!!
    // Skips re-emitting when already LOADING, so overlapping refreshes do not push duplicate
    // LOADING States to subscribers.
    if (oldState.latestBankAccountState != LatestBankAccountState.LOADING) {
      _state.accept(oldState.copy(latestBankAccountState = LatestBankAccountState.LOADING))
    }
  }

  // Nothing to release here, since both subscriptions made on entry are handed to
  // scope.disposeOnExit.
  override fun onExitScope() {}
}
