/*
 * Looks up an Address for a Location or a place name asynchronously, giving Resolved with the
 * address, or NotResolved.
 */
package com.squareup.core.location.providers

import android.location.Address
import android.location.Location
import io.reactivex.Single

interface AddressProvider {
  sealed class Result {
    object NotResolved : Result()
    data class Resolved(val address: Address) : Result()
  }

  fun getAddress(location: Location): Single<out Result>
  fun getAddressFromName(name: String): Single<out Result>
}
