package com.squareup.onlinestore.repository

import io.reactivex.Maybe
import io.reactivex.Single

/** Repository for checkout links. */
interface CheckoutLinksRepository {
  /** Checks whether Checkout Links are enabled for a merchant. */
  fun checkCheckoutLinksEnabled(): Single<CheckCheckoutLinksEnabledResult>

  /** Enables eCom availability for the given catalog object. */
  fun enableEcomAvailableForItem(
    jwtToken: String,
    merchantCatalogObjectToken: String
  ): Single<Boolean>

  /** Gets the merchant's CheckoutLinks JWT for Square Sync. */
  fun getJwtTokenForSquareSync(): Maybe<String>

  /**
   * Distinguishes a failed network check from a successful response that reports links disabled.
   */
  sealed class CheckCheckoutLinksEnabledResult {
    object NetworkError : CheckCheckoutLinksEnabledResult()
    data class EnabledStatus(val enabled: Boolean) : CheckCheckoutLinksEnabledResult()
  }
}
