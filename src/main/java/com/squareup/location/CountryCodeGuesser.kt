package com.squareup.location

import com.squareup.CountryCode
import com.squareup.location.CountryGuesser.Result
import io.reactivex.Single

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

/** Guesses the country code from the SIM or network, else from the address of a recent location. */
interface CountryCodeGuesser : CountryGuesser {
  /** One guess: the result with its country code, or NoSupportedCountryDetected with none. */
  val countryCodeGuess: Single<Pair<Result, CountryCode?>>

  /** The country of the SIM, else of the network; null without telephony. */
  fun tryTelephony(): CountryCode?
}
