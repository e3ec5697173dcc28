/*
 * Declares a one-shot Single that yields a Result; every Result reports supportsPayments, and the
 * no-supported-country case fixes it to false.
 */
package com.squareup.location

import io.reactivex.Single

interface CountryGuesser {
    val countryGuess: Single<out Result>

    sealed class Result {
        data class Country(override val supportsPayments: Boolean) : Result()

        /**
         * Result when no supported country could be detected.
         */
        object NoSupportedCountryDetected : Result() {
            override val supportsPayments = false
        }

        abstract val supportsPayments: Boolean
    }
}
