package com.squareup.location

import com.squareup.CountryCode
import com.squareup.location.CountryGuesser.Result

/**
 * A null code means no country could be determined; any non-null code becomes a Country result
 * carrying its hasPayments flag.
 */
internal fun CountryCode?.toResult(): Result {
  return when (this) {
    null -> Result.NoSupportedCountryDetected
    else -> Result.Country(hasPayments)
  }
}
