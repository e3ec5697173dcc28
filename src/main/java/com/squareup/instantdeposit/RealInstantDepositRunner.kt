/*
 * Keeps the instant-deposit state in one Snapshot relay and updates it as two server flows finish:
 * a balance-summary eligibility check and a transfer request. Each handler copies the current
 * Snapshot with a new state and response, pushes the copy to the relay, and returns that same copy
 * as a Single, so snapshot() subscribers and the caller see one value. Failures reported through
 * successOrFailure become snapshots, not Single errors. instantDepositHint turns a snapshot into
 * the text under the deposit button, with tappable settings links when those screens are visible.
 */
package com.squareup.instantdeposit

import android.app.Application
import android.content.res.Resources
import android.view.View
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.balance.core.server.transfers.TransfersService
import com.squareup.dagger.SingleInMainActivity
import com.squareup.instantdeposit.InstantDepositRunner.InstantDepositState.CAN_MAKE_DEPOSIT
import com.squareup.instantdeposit.InstantDepositRunner.InstantDepositState.DEPOSIT_FAILED
import com.squareup.instantdeposit.InstantDepositRunner.InstantDepositState.DEPOSIT_SUCCEEDED
import com.squareup.instantdeposit.InstantDepositRunner.InstantDepositState.LOADING
import com.squareup.instantdeposit.InstantDepositRunner.InstantDepositState.NOT_ELIGIBLE
import com.squareup.instantdeposit.InstantDepositRunner.InstantDepositState.SERVER_CALL_FAILED
import com.squareup.instantdeposit.InstantDepositRunner.Snapshot
import com.squareup.phrase.Phrase
import com.squareup.protos.client.Status
import com.squareup.protos.client.deposits.GetBalanceSummaryRequest
import com.squareup.protos.client.deposits.GetBalanceSummaryResponse
import com.squareup.protos.client.deposits.InstantDepositDetails
import com.squareup.protos.client.instantdeposits.EligibilityBlocker
import com.squareup.protos.deposits.BalanceActivityType
import com.squareup.protos.deposits.CreateTransferRequest
import com.squareup.protos.deposits.CreateTransferResponse
import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.ReceivedResponse.Error.NetworkError
import com.squareup.receiving.ReceivedResponse.Okay.Rejected
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.HandleSuccess
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.ShowFailure
import com.squareup.sdk.reader.api.R
import com.squareup.server.instantdeposits.InstantDepositsService
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.ui.LinkSpan
import com.squareup.ui.settings.SettingsAppletGateway
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject

@SingleInMainActivity
class RealInstantDepositRunner @Inject constructor(
  private val application: Application,
  private val res: Resources,
  private val instantDepositsService: InstantDepositsService,
  private val transfersService: TransfersService,
  private val settings: AccountStatusSettings,
  private val settingsAppletGateway: SettingsAppletGateway
) : InstantDepositRunner {

  /**
   * The relay starts with a default Snapshot, so the value!! reads below hold from construction
   * on. Every update copies the latest value, so any field a copy does not name carries over from
   * earlier calls.
   */
  private val snapshot = BehaviorRelay.createDefault(Snapshot())
  /**
   * Emits once for each transfer result that reaches the flatMap, whether the transfer succeeded
   * or failed.
   */
  private val onInstantDepositMade = PublishRelay.create<Unit>()

  override fun snapshot(): Observable<Snapshot> = snapshot
  override fun onInstantDepositMade(): Observable<Unit> = onInstantDepositMade

  override fun checkIfEligibleForInstantDeposit(
    includeRecentActivity: Boolean
  ): Single<Snapshot> = onCheckEligibility(includeRecentActivity)

  override fun sendInstantDeposit(): Single<Snapshot> = onSendInstantDeposit()

  /**
   * A card that supports instant deposit is checked first, so the bank account is only used when
   * the card does not qualify. If neither qualifies, only the eligibility description is returned
   * and no country pattern is used.
   */
  override fun instantDepositHint(snapshot: Snapshot): CharSequence {
    val countryCode = settings.userSettings.countryCode
    // The == true test treats a missing card and a null flag the same way, as unsupported, which
    // makes the linkedCard()!! below non-null.
    val hintPhrase = if (snapshot.linkedCard()?.supports_instant_deposit == true) {
      if (settingsAppletGateway.isInstantDepositsVisible) {
        // The "deposits_settings" placeholder becomes tappable text whose click opens deposits
        // settings through DepositsSettingsLinkSpan.
        LinkSpan.Builder(application)
            .pattern(
                InstantDepositCountryResources.instantDepositButtonHint(countryCode),
                "deposits_settings"
            )
            .clickableText(R.string.deposits_settings)
            .clickableSpan(DepositsSettingsLinkSpan())
            .asPhrase()
      } else {
        // When the settings screen is hidden, the same placeholder gets plain text, so the hint
        // reads the same but has nothing to tap.
        Phrase.from(res, InstantDepositCountryResources.instantDepositButtonHint(countryCode))
            .put("deposits_settings", res.getText(R.string.deposits_settings))
      }.put("pan_suffix", snapshot.linkedCard()!!.pan_suffix)
    } else if (snapshot.linkedBankAccount()?.supports_instant_deposit == true) {
      // Mirrors the card branch, with the bank_account_settings placeholder and
      // BankAccountSettingsLinkSpan.
      if (settingsAppletGateway.isBankAccountsVisible) {
        LinkSpan.Builder(application)
            .pattern(
                InstantDepositCountryResources.instantDepositButtonHint(countryCode),
                "bank_account_settings"
            )
            .clickableText(R.string.bank_account_settings)
            .clickableSpan(BankAccountSettingsLinkSpan())
            .asPhrase()
      } else {
        Phrase.from(res, InstantDepositCountryResources.instantDepositButtonHint(countryCode))
            .put("bank_account_settings", res.getText(R.string.bank_account_settings))
      }.put("bank_name", snapshot.linkedBankAccount()!!.bank_name)
          .put(
              "account_number_suffix",
              snapshot.linkedBankAccount()!!.account_number_suffix
          )
    } else {
      return snapshot.eligibilityDescription()
    }
    // Both the card and bank branches reach this line after filling their own keys, so every
    // pattern gets balance_description last.
    return hintPhrase.put("balance_description", snapshot.eligibilityDescription()).format()
  }

  override fun setIsConfirmingInstantTransfer() {
    // Only this flag changes here. The next eligibility check resets it to false.
    snapshot.accept(snapshot.value!!.copy(isConfirmingInstantTransfer = true))
  }

  private fun onCheckEligibility(includeRecentActivity: Boolean): Single<Snapshot> {
    // LOADING is published before the request goes out, so observers see it at once. The previous
    // response stays in the snapshot until a result replaces it.
    snapshot.accept(
        snapshot.value!!.copy(state = LOADING, isConfirmingInstantTransfer = false)
    )

    return instantDepositsService.getBalanceSummary(
        GetBalanceSummaryRequest(includeRecentActivity)
    ).successOrFailure()
        .flatMap { result ->
          when (result) {
            is HandleSuccess -> onCanMakeDeposit(result.response)
            is ShowFailure -> onNotEligible(result.received)
          }
        }
  }

  /**
   * Success keeps the full server response, which later feeds depositAmount() and the hint text.
   */
  private fun onCanMakeDeposit(response: GetBalanceSummaryResponse): Single<Snapshot> {
    val newSnapshot = snapshot.value!!.copy(
        state = CAN_MAKE_DEPOSIT,
        getBalanceSummaryResponse = response
    )
    snapshot.accept(newSnapshot)
    return Single.just(newSnapshot)
  }

  private fun onNotEligible(failure: ReceivedResponse<GetBalanceSummaryResponse>): Single<Snapshot> {
    // A Rejected result keeps the server's own response. A network error and every other failure
    // get a locally built response with different title and message strings.
    val response = when (failure) {
      is Rejected -> failure.response
      is NetworkError -> {
        createErrorResponse(
            R.string.instant_deposits_network_error_title,
            R.string.instant_deposits_network_error_message
        )
      }
      else -> {
        createErrorResponse(
            R.string.instant_deposits_unavailable,
            R.string.instant_deposits_unavailable_hint
        )
      }
    }

    // All three failure kinds end in NOT_ELIGIBLE, including plain network errors.
    val newSnapshot = snapshot.value!!.copy(
        state = NOT_ELIGIBLE,
        getBalanceSummaryResponse = response
    )
    snapshot.accept(newSnapshot)
    return Single.just(newSnapshot)
  }

  private fun onSendInstantDeposit(): Single<Snapshot> {
    // A new random idempotence key is made on each call, so every call to sendInstantDeposit is a
    // separate transfer request. The amount is read from whichever snapshot is current at call
    // time.
    val request = CreateTransferRequest.Builder()
        .idempotence_key(UUID.randomUUID().toString())
        .unit_token(settings.userSettings.token)
        .amount(snapshot.value!!.depositAmount())
        .balance_activity_type(BalanceActivityType.INSTANT_PAYOUT)
        .build()

    return transfersService.createTransfer(request)
        .successOrFailure()
        .flatMap { result ->
          onInstantDepositMade.accept(Unit)
          // onInstantDepositMade has already fired by this point, so listeners are told even when
          // the transfer failed.
          when (result) {
            is HandleSuccess -> onDepositSucceeded(result.response)
            is ShowFailure -> onDepositFailed(result.received)
          }
        }
  }

  private fun onDepositSucceeded(response: CreateTransferResponse): Single<Snapshot> {
    val newSnapshot = snapshot.value!!.copy(
        state = DEPOSIT_SUCCEEDED,
        createTransferResponse = response
    )
    snapshot.accept(newSnapshot)
    return Single.just(newSnapshot)
  }

  private fun onDepositFailed(failure: ReceivedResponse<CreateTransferResponse>): Single<Snapshot> {
    val newSnapshot = when (failure) {
      is Rejected -> {
        // A rejection keeps the server's transfer response next to DEPOSIT_FAILED, so its content
        // stays available to observers.
        snapshot.value!!.copy(
            state = DEPOSIT_FAILED,
            createTransferResponse = failure.response
        )
      }
      // Any other failure carries no transfer response.
      else -> {
        snapshot.value!!.copy(state = SERVER_CALL_FAILED)
      }
    }
    snapshot.accept(newSnapshot)
    return Single.just(newSnapshot)
  }

  /**
   * Builds a balance summary whose eligibility status is unsuccessful, with localized title and
   * description and an UNKNOWN blocker.
   */
  private fun createErrorResponse(
    titleId: Int,
    descriptionId: Int
  ): GetBalanceSummaryResponse {
    val eligibilityStatus = Status.Builder()
        .success(false)
        .localized_title(res.getString(titleId))
        .localized_description(res.getString(descriptionId))
        .build()
    val details = InstantDepositDetails.Builder()
        .eligibility_status(eligibilityStatus)
        .eligibility_blocker(EligibilityBlocker.UNKNOWN)
        .build()

    // If an earlier summary exists, only its instant_deposit_details are replaced and its other
    // fields are kept. Otherwise a response holding just the details is built. For example, if a
    // check succeeds and a later refresh hits a network error, the earlier summary's other fields
    // remain while the details carry the network-error strings.
    return snapshot.value!!.getBalanceSummaryResponse?.newBuilder()
        ?.instant_deposit_details(details)
        ?.build()
        ?: GetBalanceSummaryResponse.Builder().instant_deposit_details(details).build()
  }

  /**
   * It is an inner class so its click handler can reach settingsAppletGateway, and its constructor
   * can reach res for LinkSpan's default color.
   */
  private inner class DepositsSettingsLinkSpan : LinkSpan(
      /*default color*/ res.getColor(LinkSpan.DEFAULT_COLOR_ID)) {
    override fun onClick(widget: View) {
      settingsAppletGateway.activateDepositsSettings()
    }
  }

  /**
   * Same as DepositsSettingsLinkSpan, except a click opens bank account settings instead.
   */
  private inner class BankAccountSettingsLinkSpan : LinkSpan(
      /*default color*/ res.getColor(LinkSpan.DEFAULT_COLOR_ID)) {
    override fun onClick(widget: View) {
      settingsAppletGateway.activateBankAccountSettings()
    }
  }
}
