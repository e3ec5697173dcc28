/*
 * Computes a country guess once per instance, paired with the parsed code, and countryGuess
 * exposes only the Result half. The init block builds a telephony Single and, when a location fix
 * qualifies, a geocoding Single, then runs them in order and keeps the first Country result. The
 * location is read from its provider at construction, so a fix that arrives later is not used by
 * the same instance.
 */
package com.squareup.location

import android.location.Location
import android.telephony.TelephonyManager
import com.squareup.CountryCode
import com.squareup.core.location.providers.AddressProvider
import com.squareup.location.CountryGuesser.Result
import com.squareup.util.Clock
import io.reactivex.Single
import java.util.concurrent.TimeUnit.DAYS
import javax.inject.Inject
import javax.inject.Provider
import shadow.timber.log.Timber

/**
 * Guesses the country from telephony information (SIM first, then network), falling back to
 * reverse geocoding of a location fix from the past 100 days. If neither yields a supported
 * country, the guess is [Result.NoSupportedCountryDetected].
 */
class AndroidGeoCountryCodeGuesser @Inject constructor(
    addressProvider: AddressProvider,
    clock: Clock,
    locationProvider: Provider<Location>,
    private val tm: TelephonyManager?
) : CountryCodeGuesser {
  override val countryGuess: Single<out Result>
    get() {
      // Maps the shared cached countryCodeGuess, so subscribing here starts no new lookup.
      return countryCodeGuess.map { pair -> pair.first }
    }

  override fun tryTelephony(): CountryCode? {
    // Prefer the SIM country, falling back to the network country.
    return if (tm == null) {
      // Without a TelephonyManager there is no telephony guess, and the geocoding path decides the
      // result.
      null
    } else trySim() ?: tryNetwork()
  }

  private fun tryNetwork(): CountryCode? {
    // Reached only from tryTelephony after its tm null check, which is what the !! relies on.
    val country = tm!!.networkCountryIso
    Timber.d("Got country '%s' from network", country)
    return CountryCode.parseCountryCode(country)
  }

  private fun trySim(): CountryCode? {
    val country = tm!!.simCountryIso
    Timber.d("Got country '%s' from sim", country)
    return CountryCode.parseCountryCode(country)
  }

  /**
   * Pairs the parsed code from the geocoded address with its Result, in the same form the
   * telephony path produces.
   */
  private fun getResultFromString(countryCodeString: String): Pair<Result, CountryCode?> {
    val countryCode = CountryCode.parseCountryCode(countryCodeString)
    return Pair(countryCode.toResult(), countryCode)
  }

  override val countryCodeGuess: Single<Pair<Result, CountryCode?>>

  init {
    // fromCallable defers reading telephony until countryCodeGuess is first subscribed.
    val telephonySingle = Single.fromCallable<Pair<Result, CountryCode?>> {
      val countryCode = tryTelephony()
      Pair(countryCode.toResult(), countryCode)
    }

    val geocodeSingle: Single<Pair<Result, CountryCode?>>
    val location = locationProvider.get()
    // A missing fix, or one that withinPast rejects for the 100-day window (DAYS.toMillis(100) =
    // 8,640,000,000 ms), skips geocoding and yields the no-country pair.
    if (location == null || !clock.withinPast(location, DAYS.toMillis(100))) {
      geocodeSingle = Single.just(Pair(Result.NoSupportedCountryDetected, null))
    } else {
      /////////////////////////////////////////////
      // Note that concat does NOT subscribe to the next onsuccess observable until the
      // first has terminated!
      /////////////////////////////////////////////
      val addressSingle = addressProvider.getAddress(location)
          .map { addressResult ->
            Timber.d("Got address %s from provider", addressResult)
            // Only a Resolved address carries a country code; any other result counts as no
            // country.
            if (addressResult is AddressProvider.Result.Resolved) {
              val countryCodeString = addressResult.address.countryCode
              return@map getResultFromString(countryCodeString)
            } else {
              return@map Pair(Result.NoSupportedCountryDetected, null)
            }
          }
      geocodeSingle = addressSingle
    }

    // concatArray subscribes to the geocoding Single only after telephony finishes, and first
    // takes the first pair whose Result is a Country. For example, if telephony gives no code and
    // the fix is 200 days old, both pairs are filtered out and the default
    // NoSupportedCountryDetected pair is emitted; cache then shares that one outcome.
    countryCodeGuess = Single
        .concatArray(telephonySingle, geocodeSingle)
        .filter { it.first is Result.Country }
        .first(Result.NoSupportedCountryDetected to null)
        .cache()
  }
}
