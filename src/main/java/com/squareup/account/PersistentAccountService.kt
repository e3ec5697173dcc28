/*
 * Keeps the log-in response cache, the account-status delegate and the single sign-on token in
 * step: a successful log-in writes to all three, while a failed log-in or clearCache empties all
 * three. The create and reportOutOfBandReader calls go to AccountService and leave the stores
 * untouched.
 */
package com.squareup.account

import com.squareup.account.accountservice.AppAccountCache
import com.squareup.account.accountservice.ClearCacheReason
import com.squareup.accountstatus.PersistentAccountStatusService
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.server.ErrorLoggingCallback
import com.squareup.server.SimpleResponse
import com.squareup.server.account.AccountService
import com.squareup.server.account.CreateBody
import com.squareup.server.account.CreateResponse
import com.squareup.server.account.protos.AccountStatusResponse
import com.squareup.singlesignon.ClearSessionReason
import com.squareup.singlesignon.SingleSignOn
import dagger.Lazy
import io.reactivex.Single
import javax.inject.Inject

/**
 * Combines the caches for account status and log-in responses into one service.
 *
 * Also keeps the session token, which is shared with single sign-on.
 *
 * Use [onLoginResponseReceived] to persist a new log-in response, and [init] to initialize
 * the log-in response cache.
 */
@SingleIn(AppScope::class)
class PersistentAccountService @Inject
constructor(
  private val service: Lazy<AccountService>,
  private val cache: LogInResponseCache,
  private val delegate: PersistentAccountStatusService,
  private val singleSignOn: SingleSignOn
) : AppAccountCache {
  val sessionToken: String get() = cache.sessionToken

  fun init() {
    cache.init(delegate)
  }

  fun onLoginResponseReceived(sessionToken: String, response: AccountStatusResponse) {
    // success is nullable, so both null and false count as failure and clear every store.
    if (response.success == true) {
      // The token goes into the local cache and single sign-on before the delegate gets the
      // response.
      cache.replaceCache(sessionToken)
      singleSignOn.setSessionToken(sessionToken)
      delegate.onLoginResponseReceived(response)
    } else {
      clearCache()
    }
  }

  fun create(request: CreateBody): Single<SuccessOrFailure<CreateResponse>> {
    // The inner map runs populateDefaultValue on the response held inside the SuccessOrFailure.
    return service.get().create(request)
        .successOrFailure()
        .map { it.map { response -> response.populateDefaultValue() } }
  }

  fun reportOutOfBandReader(postHack: String): Single<SuccessOrFailure<SimpleResponse>> {
    return service.get().reportOutOfBandReader(postHack)
        .successOrFailure()
  }

  fun refreshAfterProfileUpdate() {
    // Nothing is returned; failures are only logged under "Profile Updated".
    delegate.status(ErrorLoggingCallback("Profile Updated"))
  }

  override fun clearCache(reason: ClearCacheReason) {
    cache.clearCache()
    delegate.clearCache()
    // Only a device-code switch passes data along, its deviceCode.
    singleSignOn.clearSessionToken(reason.toClearSessionReason())
  }

  // The when covers every ClearCacheReason subclass, so a new subclass needs a branch here.
  private fun ClearCacheReason.toClearSessionReason(): ClearSessionReason = when (this) {
    is ClearCacheReason.Default -> ClearSessionReason.ClearCache
    is ClearCacheReason.SwitchToDeviceCodeSession -> ClearSessionReason.SwitchToDeviceCodeSession(
        deviceCode = deviceCode
    )
  }
}
