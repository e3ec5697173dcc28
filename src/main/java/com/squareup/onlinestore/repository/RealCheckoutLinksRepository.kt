/*
 * Answers three square-sync questions for the signed-in merchant. Each method reads the merchant
 * token from account settings and returns a fixed fallback without any request when that token is
 * null. The enabled check turns the merchant's sync status into a result. The JWT path trades the
 * POS session for an identity token, then for a square-sync JWT. The item update sends that JWT as
 * a bearer header, so callers get the JWT before enabling items.
 */
package com.squareup.onlinestore.repository

import com.squareup.api.multipassauth.SquareSyncMultiPassAuthService
import com.squareup.onlinestore.api.squaresync.EnableEcomAvailableRequestBody
import com.squareup.onlinestore.api.squaresync.MerchantSquareSyncStatusResponse
import com.squareup.onlinestore.api.squaresync.MultiPassAuthRequestBody
import com.squareup.onlinestore.api.squaresync.WeeblySquareSyncService
import com.squareup.onlinestore.repository.CheckoutLinksRepository.CheckCheckoutLinksEnabledResult
import com.squareup.onlinestore.repository.CheckoutLinksRepository.CheckCheckoutLinksEnabledResult.EnabledStatus
import com.squareup.onlinestore.repository.CheckoutLinksRepository.CheckCheckoutLinksEnabledResult.NetworkError
import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.StandardReceiver
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.HandleSuccess
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.ShowFailure
import com.squareup.settings.server.AccountStatusSettings
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

/**
 * The [CheckoutLinksRepository] backed by square-sync.
 *
 * The requests cover three responsibilities:
 *
 * 1. determine if the seller has Checkout Links enabled by finishing a square-sync sync process.
 * 2. authenticate against the square-sync server using their POS session and receive a JWT token.
 * 3. update items' ECOM_AVAILABLE property.
 */
class RealCheckoutLinksRepository @Inject constructor(
  private val accountStatusSettings: AccountStatusSettings,
  private val weeblySquareSyncService: WeeblySquareSyncService,
  private val multiPassAuthService: SquareSyncMultiPassAuthService,
) : CheckoutLinksRepository {

  /**
   * With no merchant token this returns NetworkError, the same value a reachability failure gives.
   */
  override fun checkCheckoutLinksEnabled(): Single<CheckCheckoutLinksEnabledResult> {
    return accountStatusSettings.userSettings.merchantToken?.let { merchantToken ->
      weeblySquareSyncService.getMerchant(merchantToken).successOrFailure()
        .map { processMerchantTokenResponse(it) }
    } ?: Single.just(NetworkError)
  }

  private fun processMerchantTokenResponse(
    successOrFailure: StandardReceiver.SuccessOrFailure<MerchantSquareSyncStatusResponse>
  ): CheckCheckoutLinksEnabledResult {
    // On success the flag is whether the initial sync has finished. Only network and server errors
    // map to NetworkError. Any other failure kind yields EnabledStatus(false).
    return when (successOrFailure) {
      is HandleSuccess -> EnabledStatus(successOrFailure.response.initialSyncFinished)
      is ShowFailure -> when (successOrFailure.received) {
        is ReceivedResponse.Error.NetworkError,
        is ReceivedResponse.Error.ServerError -> NetworkError
        else -> EnabledStatus(false)
      }
    }
  }

  /**
   * Each failed step here ends in an empty Maybe rather than an error: a failed call, or a null or
   * blank identity token. Callers therefore see either a JWT or nothing.
   */
  override fun getJwtTokenForSquareSync(): Maybe<String> {
    return accountStatusSettings.userSettings.merchantToken?.let { merchantToken ->
      multiPassAuthService.createIdentityTokenFromSession(mapOf()).successOrFailure()
        .toMaybe()
        .flatMap {
          when (it) {
            is HandleSuccess -> it.response.token?.let { token ->
              if (token.isNotBlank()) {
                // The identity token is paired with the merchant token to open the square-sync
                // session in the next step.
                Maybe.just(MultiPassAuthRequestBody(token, merchantToken))
              } else {
                Maybe.empty()
              }
            } ?: Maybe.empty()
            is ShowFailure -> Maybe.empty()
          }
        }
        .flatMap {
          weeblySquareSyncService.authenticateMultiPassSession(it).successOrFailure().toMaybe()
        }
        .flatMap {
          // The JWT is taken only from a successful session exchange.
          when (it) {
            is HandleSuccess -> Maybe.just(it.response.jwt)
            is ShowFailure -> Maybe.empty()
          }
        }
    } ?: Maybe.empty()
  }

  override fun enableEcomAvailableForItem(
    jwtToken: String,
    merchantCatalogObjectToken: String
  ): Single<Boolean> {
    return accountStatusSettings.userSettings.merchantToken?.let { merchantToken ->
      val authorization = "Bearer $jwtToken"
      val requestBody = EnableEcomAvailableRequestBody(merchantToken)
      // The result is true only when the HTTP status is 204 (No Content). Any other status gives
      // false, as does a missing merchant token.
      weeblySquareSyncService.syncItemWithWeebly(
        authorization, merchantCatalogObjectToken, requestBody
      ).map { it.code() == 204 }
    } ?: Single.just(false)
  }
}
