/*
 * Redeems a mobile authorization code for a session token, checks that the account may use the
 * SDK, and only then records the login and reports a Location to the caller. login validates
 * input, then chains two calls: the redeem request and an account status request that uses the new
 * token. Both failure mappers throw AuthorizationException, which the subscribe block turns into
 * an error result for the callback. The in-progress flag, sequence UUID and start time are shared
 * across these steps. The success and failure analytics events reuse the UUID and start time that
 * login set.
 */
package com.squareup.sdk.reader.authorization

import com.squareup.account.LegacyAuthenticator
import com.squareup.analytics.Analytics
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.log.UUIDGenerator
import com.squareup.protos.oauth.v1.RedeemMobileAuthorizationCodeRequest
import com.squareup.protos.oauth.v1.RedeemMobileAuthorizationCodeResponse
import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.StandardReceiver
import com.squareup.sdk.reader.ClientIdProvider
import com.squareup.sdk.reader.ReaderSdkConversionUtils
import com.squareup.sdk.reader.authorization.AuthorizeErrorResult.ACCOUNT_NOT_SUPPORTED
import com.squareup.sdk.reader.authorization.AuthorizeErrorResult.ACCOUNT_STATUS_NO_NETWORK
import com.squareup.sdk.reader.authorization.AuthorizeErrorResult.ACCOUNT_STATUS_NO_SERVER
import com.squareup.sdk.reader.authorization.AuthorizeErrorResult.ACCOUNT_STATUS_UNKNOWN_ERROR
import com.squareup.sdk.reader.authorization.AuthorizeErrorResult.ALREADY_IN_PROGRESS
import com.squareup.sdk.reader.authorization.AuthorizeErrorResult.CODE_ALREADY_USED
import com.squareup.sdk.reader.authorization.AuthorizeErrorResult.DEVICE_ALREADY_AUTHORIZED
import com.squareup.sdk.reader.authorization.AuthorizeErrorResult.EMPTY_CODE
import com.squareup.sdk.reader.authorization.AuthorizeErrorResult.EXPIRED_CODE
import com.squareup.sdk.reader.authorization.AuthorizeErrorResult.INVALID_CODE
import com.squareup.sdk.reader.authorization.AuthorizeErrorResult.LOGIN_NO_NETWORK
import com.squareup.sdk.reader.authorization.AuthorizeErrorResult.LOGIN_UNEXPECTED_HTTP_ERROR
import com.squareup.sdk.reader.authorization.AuthorizeErrorResult.NULL_CODE
import com.squareup.sdk.reader.checkout.CurrencyCode
import com.squareup.sdk.reader.checkout.Money
import com.squareup.sdk.reader.core.Result
import com.squareup.sdk.reader.core.ResultError
import com.squareup.server.account.AuthorizationHeaders
import com.squareup.server.account.protos.AccountStatusResponse
import com.squareup.server.accountstatus.AccountStatusService
import com.squareup.server.sdk.ReaderSdkAuthorizationService
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.settings.server.PaymentSettings
import com.squareup.settings.server.UserSettings
import com.squareup.util.Clock
import com.squareup.util.Res
import com.squareup.util.nullToEmpty

import dagger.internal.Preconditions

import io.reactivex.exceptions.Exceptions
import io.reactivex.exceptions.OnErrorNotImplementedException

import java.net.HttpURLConnection
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_CONFLICT
import java.net.HttpURLConnection.HTTP_GONE
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAVAILABLE

import javax.inject.Inject

import kotlin.NotImplementedError

/**
 * Takes a user-provided mobile authorization code, redeems it, and then stores the resulting OAuth
 * token in the [LegacyAuthenticator].
 */
@SingleIn(AppScope::class)
class ReaderSdkAuthenticator @Inject constructor(
  private val authenticator: LegacyAuthenticator,
  private val res: Res,
  private val accountStatusService: AccountStatusService,
  private val uuidGenerator: UUIDGenerator,
  private val clock: Clock,
  private val analytics: Analytics,
  private val clientIdProvider: ClientIdProvider,
  private val readerSdkAuthorizationService: ReaderSdkAuthorizationService,
  private val accountStatusSettings: AccountStatusSettings
) {
  /**
   * Volatile so that a reset written from the subscribe callback is seen by a later login call on
   * another thread.
   */
  @Volatile
  var isAuthenticationInProgress = false
    private set
  /**
   * Set by each login that gets past the in-progress check; read when logging that attempt's
   * success or failure event, so all events of one attempt share a start time.
   */
  private var requestStartTime: Long = 0L
  private var sequenceUuid: String? = null

  /**
   * Only one redemption runs at a time; a call made while another is in progress fails with
   * [ALREADY_IN_PROGRESS].
   */
  fun login(
    code: String?,
    callback: AuthorizeCallback
  ) {
    val clientId = clientIdProvider.clientId
    if (isAuthenticationInProgress) {
      // A separate UUID and uptime are used here, so the fields of the attempt still running keep
      // its own analytics sequence intact.
      val alreadyInProgressUuid: String = uuidGenerator.randomUUID()
      val alreadyInProgressUptime: Long = clock.uptimeMillis
      analytics.logEvent(
          ReaderSdkLoginEvent(clock, alreadyInProgressUuid, clientId, alreadyInProgressUptime)
      )
      analytics.logEvent(
          ReaderSdkLoginFailureEvent(
              clock, alreadyInProgressUuid, clientId, ALREADY_IN_PROGRESS, alreadyInProgressUptime
          )
      )
      callback.onResult(createLoginErrorResult(ALREADY_IN_PROGRESS))
      return
    }
    // Every early return below resets this flag before calling back, so a callback that retries
    // login is not refused as ALREADY_IN_PROGRESS.
    isAuthenticationInProgress = true

    sequenceUuid = uuidGenerator.randomUUID()
    requestStartTime = clock.uptimeMillis
    // The start event is logged before the checks, so each check that fails below still produces a
    // start event paired with a failure event.
    analytics.logEvent(
        ReaderSdkLoginEvent(clock, sequenceUuid, clientId, requestStartTime)
    )

    if (authenticator.isLoggedIn) {
      isAuthenticationInProgress = false
      onLoginError(clientId, callback, DEVICE_ALREADY_AUTHORIZED)
      return
    }

    if (code == null) {
      isAuthenticationInProgress = false
      onLoginError(clientId, callback, NULL_CODE)
      return
    }
    if (code.isEmpty()) {
      isAuthenticationInProgress = false
      onLoginError(clientId, callback, EMPTY_CODE)
      return
    }

    readerSdkAuthorizationService.login(
        clientIdProvider.clientId,
        RedeemMobileAuthorizationCodeRequest(code)
    ).receivedResponse()
        .onErrorReturn {
          // Any error from the redeem call becomes a 404 client error, which onLoginError maps to
          // INVALID_CODE.
          val result = ReceivedResponse.Error.ClientError(null, HttpURLConnection.HTTP_NOT_FOUND)
          result
        }
        .flatMap { redeemCodeResponse ->
          if (redeemCodeResponse !is ReceivedResponse.Okay.Accepted) {
            // onLoginError returns Nothing and always throws, so only an Accepted response gets
            // past here; that is why reading response.session_token below compiles.
            onLoginError(redeemCodeResponse)
          }
          // Authorization succeeded!

          // Before storing the auth token, check the account status to see whether the
          // account is allowed to use the SDK.
          val rawAuthTokenInMemory: String = redeemCodeResponse.response
              .session_token

          // The new token is used only in the Authorization header here and is held in memory. It
          // is handed to the authenticator only after the account passes the check.
          accountStatusService.getAccountStatus(
              AuthorizationHeaders.authorizationHeaderValueFrom(rawAuthTokenInMemory)
          )
              .successOrFailure()
              .map {
                // An accepted status whose use_paysdk flag is false or missing becomes a Rejected
                // response, which onAccountStatusError maps to ACCOUNT_NOT_SUPPORTED.
                StandardReceiver.rejectIfNot(it) { status ->
                  status.features?.devplatmobile?.use_paysdk ?: false
                }
              }
              .map { response ->
                when (response) {
                  is StandardReceiver.SuccessOrFailure.HandleSuccess -> {
                    // Defaults are filled in before the response is stored with the token, so the
                    // stored status and the emitted value are the same object.
                    val accountStatusResponse = response.response.populateDefaults()
                    authenticator.loggedIn(rawAuthTokenInMemory, accountStatusResponse)
                    accountStatusResponse
                  }
                  is StandardReceiver.SuccessOrFailure.ShowFailure -> {
                    // This always throws, so a failed status check never emits a value and ends up
                    // in the throwable branch of subscribe.
                    onAccountStatusError(response.received)
                  }
                }
              }
        }
        .subscribe { response: AccountStatusResponse?, throwable: Throwable? ->
          if (response != null) {
            // Yay, success!
            analytics.logEvent(
                ReaderSdkLoginSuccessEvent(
                    clock,
                    sequenceUuid,
                    clientId,
                    requestStartTime
                )
            )
            // This runs after authenticator.loggedIn in the chain above. buildLocation throws if
            // the user token or currency is null.
            val location = buildLocation()
            isAuthenticationInProgress = false
            callback.onResult(Result.newSuccess(location))
          } else if (throwable != null) {
            if (throwable is AuthorizationException) {
              try {
                isAuthenticationInProgress = false
                onLoginError(clientId, callback, throwable.errorResult)
              } catch (e: Exception) {
                // An exception thrown by the error callback is wrapped so it is not mistaken for
                // the login error being handled.
                throw OnErrorNotImplementedException(
                    "Exception caught when handling Reader SDK login error.", e
                )
              }
            } else {
              // Unexpected error.
              throw Exceptions.propagate(throwable)
            }
          }
        }
  }

  /**
   * Maps a failed redeem response to an exception for the Rx chain. For example, 409 gives
   * CODE_ALREADY_USED, 410 gives EXPIRED_CODE, and both 400 and unlisted codes give
   * LOGIN_UNEXPECTED_HTTP_ERROR. An Okay result yields NotImplementedError, which is not an
   * AuthorizationException, so subscribe propagates it.
   */
  private fun onLoginError(result: ReceivedResponse<RedeemMobileAuthorizationCodeResponse>): Nothing {
    throw when (result) {
      is ReceivedResponse.Okay -> {
        // No error on network.
        NotImplementedError("Not an error $result")
      }
      is ReceivedResponse.Error.NetworkError -> {
        AuthorizationException(LOGIN_NO_NETWORK)
      }
      is ReceivedResponse.Error.ClientError -> {
        AuthorizationException(
            when (result.statusCode) {
              HTTP_BAD_REQUEST -> LOGIN_UNEXPECTED_HTTP_ERROR
              HTTP_NOT_FOUND -> INVALID_CODE
              HTTP_CONFLICT -> CODE_ALREADY_USED
              HTTP_GONE -> EXPIRED_CODE
              else -> LOGIN_UNEXPECTED_HTTP_ERROR
            }
        )
      }
      is ReceivedResponse.Error.ServerError,
      is ReceivedResponse.Error.SessionExpired -> {
        AuthorizationException(LOGIN_UNEXPECTED_HTTP_ERROR)
      }
    }
  }

  /**
   * Maps a failed account status response to an exception. A 400 or 404 client error, or a 500 or
   * 503 server error, gives ACCOUNT_STATUS_NO_SERVER; other codes and an expired session give
   * ACCOUNT_STATUS_UNKNOWN_ERROR. Rejected, which comes from the use_paysdk check, gives
   * ACCOUNT_NOT_SUPPORTED.
   */
  private fun onAccountStatusError(result: ReceivedResponse<AccountStatusResponse>): Nothing {
    throw when (result) {
      is ReceivedResponse.Okay.Accepted -> {
        NotImplementedError("Not an error $result")
      }
      is ReceivedResponse.Okay.Rejected -> {
        AuthorizationException(ACCOUNT_NOT_SUPPORTED)
      }
      is ReceivedResponse.Error.NetworkError -> {
        AuthorizationException(ACCOUNT_STATUS_NO_NETWORK)
      }
      is ReceivedResponse.Error.SessionExpired -> {
        AuthorizationException(ACCOUNT_STATUS_UNKNOWN_ERROR)
      }
      is ReceivedResponse.Error.ClientError ->
        AuthorizationException(
            when (result.statusCode) {
              HTTP_BAD_REQUEST, HTTP_NOT_FOUND -> ACCOUNT_STATUS_NO_SERVER
              else -> ACCOUNT_STATUS_UNKNOWN_ERROR
            }
        )
      is ReceivedResponse.Error.ServerError ->
        AuthorizationException(
            when (result.statusCode) {
              HTTP_INTERNAL_ERROR -> ACCOUNT_STATUS_NO_SERVER
              // Server unavailable.
              HTTP_UNAVAILABLE -> ACCOUNT_STATUS_NO_SERVER
              else -> ACCOUNT_STATUS_UNKNOWN_ERROR
            }
        )
    }
  }

  /**
   * Build the [Location] object from the SDK-provided user settings.
   */
  fun buildLocation(): Location {
    val userSettings: UserSettings = accountStatusSettings.userSettings
    // Throws when the stored user has no token, so this must only be called once login has stored
    // account settings.
    val token: String = Preconditions.checkNotNull(userSettings.token!!, "userSettings.getToken()")
    // A null name or business name becomes an empty string rather than failing.
    val name = userSettings.name.nullToEmpty()
    val businessName = userSettings.businessName.nullToEmpty()
    val acceptsCards = accountStatusSettings.onboardingSettings.acceptsCards()
    val currency: CurrencyCode = ReaderSdkConversionUtils.from(
        Preconditions.checkNotNull<com.squareup.protos.common.CurrencyCode>(
            userSettings.currency, "userSettings.getCurrency()"
        )
    )
    val paymentSettings: PaymentSettings = accountStatusSettings.paymentSettings
    // Both limits use the account currency, so the minimum and maximum amounts always share the
    // Location's currency.
    val minimumMoney: Money = Money(paymentSettings.transactionMinimum, currency)
    val maximumMoney: Money = Money(paymentSettings.transactionMaximum, currency)
    return Location.newBuilder(token, currency)
        .name(name)
        .businessName(businessName)
        .cardProcessingActivated(acceptsCards)
        .minimumCardPaymentAmountMoney(minimumMoney)
        .maximumCardPaymentAmountMoney(maximumMoney)
        .build()
  }

  /**
   * Logs the failure event with the current sequenceUuid and requestStartTime, pairing it with the
   * start event for this attempt, and then reports the error. Callers reset the in-progress flag
   * before calling this.
   */
  private fun onLoginError(
    clientId: String,
    callback: AuthorizeCallback,
    detailedResult: AuthorizeErrorResult
  ) {
    val resultError = createLoginErrorResult(detailedResult)
    // Logs the failure to Analytics.
    analytics.logEvent(
        ReaderSdkLoginFailureEvent(clock, sequenceUuid, clientId, detailedResult, requestStartTime)
    )
    callback.onResult(resultError)
  }

  /**
   * Shared by the in-progress refusal and every other failure path, so all error results are built
   * the same way from the AuthorizeErrorResult and res.
   */
  private fun createLoginErrorResult(
    errorResult: AuthorizeErrorResult
  ): Result<Location, ResultError<AuthorizeErrorCode>> {
    return errorResult.toResultError(res)
  }
}
