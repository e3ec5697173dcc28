/*
 * Guesses the device's country, first from telephony and then, if that gives no Country result,
 * from the resolved address of a recent location. Telephony is read lazily, and the location
 * lookup is deferred until first subscription. Both the inner chain and the outer single are
 * cached, so the guess is computed once and replayed to later subscribers, countryGuess included.
 */
package com.squareup.location

import android.location.Location
import android.telephony.TelephonyManager
import com.squareup.CountryCode
import com.squareup.core.location.providers.AddressProvider
import com.squareup.location.CountryGuesser.Result
import com.squareup.util.Clock
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import shadow.timber.log.Timber

class DefaultCountryCodeGuesser @Inject constructor(
  addressProvider: AddressProvider,
  clock: Clock,
  locationProvider: Provider<Location>,
  private val tm: TelephonyManager?
) : CountryCodeGuesser {

  override val countryCodeGuess: Single<Pair<Result, CountryCode?>> =
    Single.fromCallable {
      val code = tryTelephony()
      code.toResult() to code
    }.let { guess ->
      Single.defer<Pair<Result, CountryCode?>> {
      val location = locationProvider.get()
      val fallback: Single<Pair<Result, CountryCode?>>

      // The window is 8,640,000,000 ms, which is 100 days; a null location skips the address
      // lookup.
      if (location != null && clock.withinPast(
          location,
          8_640_000_000L
        ) // Allowed location is recent enough.
      ) {
        fallback = addressProvider.getAddress(location).map {
          Timber.d("Got address %s from provider", it)
          if (it is AddressProvider.Result.Resolved) {
            getResultFromString(it.address.countryCode)
          } else {
            Pair(
                Result.NoSupportedCountryDetected,
                null
            )
          }
        }
      } else {
        fallback = Single.just(
            Pair(
                Result.NoSupportedCountryDetected,
                null
            )
        )
      }

      // concatArray subscribes to the fallback only after telephony finishes, and first stops at
      // the first Country pair, so the address is resolved only when telephony finds no supported
      // country; if neither does, the default NoSupportedCountryDetected pair is emitted.
      Single.concatArray(guess, fallback)
        // We only take the first non-NoSupportedCountry response.
        .filter { (result, _) -> result is Result.Country }
        .first(Pair(Result.NoSupportedCountryDetected, null))
        .cache()
      }.cache()
    }

  override val countryGuess: Single<out Result>
    get() = countryCodeGuess.map { (result, _) -> result }

  private fun getResultFromString(countryCodeString: String): Pair<Result, CountryCode?> {
    val code = CountryCode.parseCountryCode(countryCodeString)
    return Pair(code.toResult(), code)
  }

  override fun tryTelephony(): CountryCode? {
    // A null TelephonyManager yields null without reading the SIM or network, which is why trySim
    // and tryNetwork can assert it is non-null.
    return tm?.let {
      // Try the SIM first, if that fails, try the network.
      trySim() ?: tryNetwork()
    }
  }

  private fun tryNetwork(): CountryCode? {
    val networkCountryIso = tm!!.networkCountryIso
    Timber.d("Got country '%s' from network", networkCountryIso)
    return CountryCode.parseCountryCode(networkCountryIso)
  }

  private fun trySim(): CountryCode? {
    val simCountryIso = tm!!.simCountryIso
    Timber.d("Got country '%s' from sim", simCountryIso)
    return CountryCode.parseCountryCode(simCountryIso)
  }
}
