package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrFirmwareFeatureResult
import com.squareup.cardreader.lcr.CrPaymentResult

/**
 * Sealed, so a when over these outputs can be exhaustive.
 */
internal sealed class ReaderMessage {

  sealed class ReaderOutput : ReaderMessage() {

    sealed class FirmwareUpdateFeatureOutput : ReaderOutput() {

      /**
       * Array equality here is by reference too; compare contents with contentEquals when
       * deduplicating.
       */
      data class OnVersionInfo(val firmwareVersions: Array<FirmwareAssetVersionInfo>) :
          FirmwareUpdateFeatureOutput()

      /**
       * Data class equality compares ByteArray by reference, so two messages carrying identical
       * manifest bytes are not equal unless they share the same array.
       */
      data class ReceivedManifest(val manifest: ByteArray, val requiredUpdate: Boolean, val result: Int)
        : FirmwareUpdateFeatureOutput()

      data class UpdateProgress(val percentage: Int)  : FirmwareUpdateFeatureOutput()
      data class UpdateComplete(val result: Int) : FirmwareUpdateFeatureOutput()
      data class OnFirmwareUpdateTmsCountryChanges(val countryCode: String) : FirmwareUpdateFeatureOutput()
      /**
       * Pairs a result with the input message it answers, so callers can tell which request
       * failed.
       */
      data class FirmwareUpdateResult(
          val result: CrFirmwareFeatureResult,
          val message: ReaderInput.FirmwareUpdateFeatureMessage
      ) : FirmwareUpdateFeatureOutput()
    }

    sealed class PaymentFeatureOutput : ReaderOutput() {
      data class PaymentFeatureResult(
        val result: CrPaymentResult, val message: ReaderMessage.ReaderInput.PaymentFeatureMessage
      ) : PaymentFeatureOutput()

      data class OnCardPresenceChanged(
          val present: Boolean, val willContinuePayment: Boolean): PaymentFeatureOutput()
    }

  }
}
