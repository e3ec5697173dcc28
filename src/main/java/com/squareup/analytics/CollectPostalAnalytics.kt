/*
 * Logs which postal-code branch was shown for card-not-present or card-on-file entry, but only for
 * CA and GB; other countries log nothing. Each method picks the COLLECT or SKIP event name from
 * the caller's collectPostal flag.
 */
package com.squareup.analytics

import com.squareup.CountryCode
import com.squareup.analytics.event.ViewEvent
import javax.inject.Inject

private const val CNP_COLLECT = "TFI Temp AB Test: CNP Postal Code - COLLECT"

private const val CNP_SKIP = "TFI Temp AB Test: CNP Postal Code - SKIP"

private const val COF_COLLECT = "TFI Temp AB Test: COF Postal Code - COLLECT"

private const val COF_SKIP = "TFI Temp AB Test: COF Postal Code - SKIP"

class CollectPostalAnalytics @Inject constructor(
  val analytics: Analytics
) {

  fun onShownCardNotPresentEntry(
    country: CountryCode,
    collectPostal: Boolean
  ) {
    if (country.collectPostalAnalytics) {
      analytics.logEvent(
          ViewEvent(
              if (collectPostal) CNP_COLLECT else CNP_SKIP))
    }
  }

  fun onShownCardOnFileEntry(
    country: CountryCode,
    collectPostal: Boolean
  ) {
    if (country.collectPostalAnalytics) {
      analytics.logEvent(
          ViewEvent(
              if (collectPostal) COF_COLLECT else COF_SKIP))
    }
  }

  /**
   * Shared gate for both entry methods, so adding a country here starts logging for it in both.
   */
  private val CountryCode.collectPostalAnalytics: Boolean
    get() = this == CountryCode.CA || this == CountryCode.GB
}
