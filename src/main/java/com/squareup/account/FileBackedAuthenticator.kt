/*
 * Tracks whether a session exists and drives logout, publishing LoggedIn or LoggedOut through a
 * status relay. The relay is created lazily by the first loggedInStatus() call, which runs load()
 * to init the account services and emit state from the stored token. loggedIn stores a new token
 * and emits LoggedIn. logOut either clears data at once or queues a remote logout on logoutRelay,
 * handled by the pipeline set up in onEnterScope. Both loggedIn and logout emit on the relay, so
 * loggedInStatus() must be called before either.
 */
package com.squareup.account

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.account.LoggedInStatusProvider.LoggedInStatus
import com.squareup.account.LoggedInStatusProvider.LoggedInStatus.LoggedIn
import com.squareup.account.LoggedInStatusProvider.LoggedInStatus.LoggedOut
import com.squareup.account.accountservice.ClearCacheReason
import com.squareup.accountstatus.PersistentAccountStatusService
import com.squareup.analytics.Analytics
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.log.OhSnapLogger
import com.squareup.log.OhSnapLogger.EventType.LOG_OUT
import com.squareup.queue.CorruptQueueRecorder
import com.squareup.receiving.logFailure
import com.squareup.server.account.AuthorizationHeaders
import com.squareup.server.account.LogoutService
import com.squareup.server.account.UserUtils
import com.squareup.server.account.protos.AccountStatusResponse
import com.squareup.server.account.protos.User
import com.squareup.thread.enforcer.checkMainThread
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.mortar.disposeOnExit
import shadow.mortar.MortarScope
import shadow.timber.log.Timber

@SingleIn(AppScope::class)
class FileBackedAuthenticator @Inject constructor(
  private val accountService: PersistentAccountService,
  private val accountStatusService: PersistentAccountStatusService,
  private val analytics: Analytics,
  private val snapLogger: OhSnapLogger,
  private val logoutService: LogoutService,
  private val corruptQueueRecorder: CorruptQueueRecorder
) : LegacyAuthenticator {
  /**
   * Created only in load(); whether it is initialized is what limits load() to one run per
   * process.
   */
  private lateinit var loggedInStatusRelay: BehaviorRelay<LoggedInStatus>

  /**
   * Fires once per queued remote logout, before the network call; local-only logouts do not emit
   * here.
   */
  private val onLoggingOut = PublishRelay.create<Unit>()
  /**
   * A PublishRelay does not replay, so logouts accepted before onEnterScope subscribes are
   * dropped.
   */
  private val logoutRelay = PublishRelay.create<LogOutData>()

  /**
   * Forwards to the interface default, which uses LogOutReason.Normal.
   */
  override fun logOut() = super.logOut()

  /**
   * An empty or whitespace-only token counts as logged out even when a user is cached.
   */
  override val isLoggedIn: Boolean
    get() = !(sessionIdPII.isNullOrBlank() || user == null)

  private val user: User?
    get() = accountStatusService.status.user

  /**
   * Both subscriptions end when the scope exits.
   */
  override fun onEnterScope(scope: MortarScope) {
    scope.disposeOnExit(
        accountStatusService.accountStatusResponse()
            .subscribe {
              onStatusResponse(it)
            }
    )

    scope.disposeOnExit(
        logoutRelay
            .flatMapSingle { logOutData ->
              onLoggingOut.accept(Unit)

              // Attempt to log out remotely. Note that our actual logged in state doesn't depend
              // on a successful logout call.
              val networkResult = logoutService.logOut(
                  AuthorizationHeaders.authorizationHeaderValueFrom(logOutData.sessionId),
                  ""
              )
                  .successOrFailure()
                  .doOnSuccess { r ->
                    r.logFailure("Remote Logout")
                  }

              // Clear local data.
              logOutLocally(logOutData.reason)

              // logOutLocally above runs before flatMapSingle subscribes to this Single, so local
              // state is already LoggedOut whether the request fails or is slow.
              networkResult
            }
            .subscribe {
              Timber.d("Network logOut call finished")
            }
    )
  }

  override fun onLoggingOut(): Observable<Unit> = onLoggingOut

  override val sessionIdPII: String?
    get() = accountService.sessionToken

  override fun onExitScope() {}

  private fun load() {
    // A second call throws IllegalStateException.
    check(!::loggedInStatusRelay.isInitialized) { "load() should only be called once per process." }
    loggedInStatusRelay = BehaviorRelay.create<LoggedInStatus>()

    accountService.init()
    accountStatusService.init()

    // A blank token such as "  " becomes null and leads to LoggedOut.
    val sessionToken = sessionIdPII.takeUnless { it.isNullOrBlank() }
    if (sessionToken != null) {
      val currentResponse = accountStatusService.status
      // Sets the analytics and queue-recorder user before LoggedIn is emitted.
      onStatusResponse(currentResponse)
      loggedInStatusRelay.accept(
          LoggedInStatus.LoggedIn(
              authToken = sessionToken,
              response = currentResponse
          )
      )
    } else {
      loggedInStatusRelay.accept(LoggedOut)
    }
  }

  override fun loggedInStatus(): Observable<LoggedInStatus> {
    if (!::loggedInStatusRelay.isInitialized) {
      load()
    }
    return loggedInStatusRelay
  }

  override fun loggedIn(
    sessionToken: String,
    status: AccountStatusResponse
  ) {
    // Guards that login handling runs on the main thread.
    checkMainThread()
    // The token is persisted before observers receive LoggedIn.
    accountService.onLoginResponseReceived(sessionToken, status)
    onLoginResponse(sessionToken, status)
  }

  private fun logOutLocally(reason: LogOutReason) {
    // The "had user" value is "true" only when both the user and its id are non-null.
    this.user.let { user ->
      analytics.log(
          EVENT_LOG_OUT,
          PARAM_REASON,
          reason.analyticsName,
          PARAM_HAD_USER,
          (user?.id != null).toString()
      )
    }

    snapLogger.log(LOG_OUT, "logged out due to ${reason.analyticsName}")
    // Only SwitchToDeviceCodeSession carries data, its device code, into cache clearing; other
    // reasons map to Default.
    accountService.clearCache(reason.toClearCacheReason())
    analytics.clearUser()

    corruptQueueRecorder.setLoggedInUser(null)
    // Throws if the relay was never created by loggedInStatus().
    loggedInStatusRelay.accept(LoggedOut)
  }

  override fun logOut(reason: LogOutReason) {
    val sessionId = sessionIdPII
    // With no token there is nothing to revoke remotely, so clearing is synchronous. Otherwise it
    // happens once the onEnterScope pipeline handles the event.
    if (sessionId.isNullOrBlank()) {
      logOutLocally(reason)
    } else {
      logoutRelay.accept(LogOutData(sessionId, reason))
    }
  }

  private fun onLoginResponse(
    sessionToken: String,
    loginResponse: AccountStatusResponse
  ) {
    onStatusResponse(loginResponse)
    loggedInStatusRelay.accept(
        LoggedIn(
            authToken = sessionToken,
            response = loginResponse
        )
    )

    // Called only after LoggedIn has been emitted.
    accountStatusService.onLoggedIn()
  }

  private fun onStatusResponse(response: AccountStatusResponse) {
    val user = response.user
    if (user == null) {
      // A missing user is allowed only when success is not true. Null or false returns quietly,
      // while true throws.
      check(response.success != true) { "AccountStatusResponse should not be successful without a user: $response" }
      return
    }

    // The country is null when UserUtils finds no country code.
    analytics.setUser(user.token, user.merchant_token, user.countryAsString)
    corruptQueueRecorder.setLoggedInUser(user.id)
  }

  private val User.countryAsString
    get() = UserUtils.getCountryCodeOrNull(this)?.name

  /**
   * Holds the token read when logOut was called, so the remote call revokes that session.
   */
  private data class LogOutData(
    val sessionId: String,
    val reason: LogOutReason
  )

  companion object {
    const val EVENT_LOG_OUT = "Log out"
    const val PARAM_REASON = "reason"
    const val PARAM_HAD_USER = "had user"
  }
}

/**
 * The when is exhaustive over the sealed class, so a new reason needs a branch here.
 */
private fun LogOutReason.toClearCacheReason(): ClearCacheReason =
  when (this) {
    is LogOutReason.SwitchToDeviceCodeSession -> ClearCacheReason.SwitchToDeviceCodeSession(deviceCode)
    LogOutReason.Normal,
    LogOutReason.UserPasswordIncorrect,
    is LogOutReason.SessionExpired,
    is LogOutReason.Legacy -> ClearCacheReason.Default
  }
