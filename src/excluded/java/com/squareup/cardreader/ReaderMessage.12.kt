package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrSystemResult
import com.squareup.cardreader.lcr.CrTamperStatus

sealed class ReaderMessage {

  /**
   * Sealed, so a when over ReaderOutput must cover every subclass or use else.
   */
  sealed class ReaderOutput : ReaderMessage() {
    sealed class SystemFeatureOutput : ReaderOutput() {
      object FeatureFlagsSuccess : SystemFeatureOutput()
      data class FeatureFlagsFailed(val error: CrSystemResult) : SystemFeatureOutput()
    }

    sealed class TamperFeatureOutput : ReaderOutput() {
      data class OnTamperStatus(val tamperStatus: CrTamperStatus) : TamperFeatureOutput()

      /**
       * A data class over ByteArray compares and hashes the array by reference, so two
       * OnTamperData with equal bytes are not equal.
       */
      data class OnTamperData(val tamperData: ByteArray) : TamperFeatureOutput()
    }

    sealed class UserInteractionFeatureOutput : ReaderOutput()

    sealed class X2SystemFeatureOutput : ReaderOutput()
  }

}
