/*
 * Carries a warning message about an invalid TMS country code, which remoteLog sends through
 * RemoteLog.
 */
package com.squareup.cardreader

import com.squareup.CountryCode
import com.squareup.logging.RemoteLog

internal class InvalidTmsException(errorMessage: String) : RuntimeException(errorMessage) {
  companion object {
    /**
     * JvmStatic lets Java callers invoke this as a static method on the class.
     */
    @JvmStatic fun remoteLog(tmsCountryCode: CountryCode) {
      RemoteLog.w(
          InvalidTmsException(
              "RA-25037: User is using device with an invalid TMS value of" +
                  " $tmsCountryCode."
          )
      )
    }
  }
}
