package com.squareup.merchantprofile

import com.squareup.address.Address
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.server.account.MerchantProfileResponse

import io.reactivex.Single

/**
 * Every result is wrapped in SuccessOrFailure, so server and network failures arrive as values
 * rather than as Single errors.
 */
interface MerchantProfileUpdater {
  /**
   * Fetches the merchant profile from the server.
   */
  fun getMerchantProfile(): Single<SuccessOrFailure<MerchantProfileResponse>>

  /**
   * Sends updates to the merchant profile server. See also [updateProfileInForeground].
   */
  fun updateProfile(snapshot: MerchantProfileSnapshot): Single<SuccessOrFailure<MerchantProfileResponse>>

  /**
   * Updates the merchant profile in the foreground. See also [updateProfile].
   */
  fun updateProfileInForeground(snapshot: MerchantProfileSnapshot): Single<SuccessOrFailure<MerchantProfileResponse>>

  /**
   * Changes the business address and passes the result to [action].
   */
  fun updateBusinessAddressAndSubscribe(
    mobileBusiness: Boolean,
    address: Address,
    action: (SuccessOrFailure<out MerchantProfileResponse>) -> Unit
  )

  /**
   * Changes the business address.
   */
  fun updateBusinessAddress(
    mobileBusiness: Boolean,
    address: Address
  ): Single<SuccessOrFailure<MerchantProfileResponse>>
}
