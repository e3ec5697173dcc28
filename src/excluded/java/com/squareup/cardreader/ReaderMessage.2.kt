package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrPaymentTransactionType

/**
 * Sealed at every level, so a when over any of these types can be exhaustive without an else
 * branch.
 */
sealed class ReaderMessage {
	sealed class ReaderInput : ReaderMessage() {
		sealed class CoreDumpFeatureMessage : ReaderInput() {
			/**
			 * The payload-free commands are singletons and compare equal by identity.
			 */
			object Initialize : CoreDumpFeatureMessage()
			object TriggerCoreDump : CoreDumpFeatureMessage()
			object CheckForCoreDump : CoreDumpFeatureMessage()
			object RetrieveCoreDump : CoreDumpFeatureMessage()
			object EraseCoreDump : CoreDumpFeatureMessage()
		}

		sealed class EventLogFeatureMessage : ReaderInput() {
			object Initialize : EventLogFeatureMessage()
		}

		sealed class FirmwareUpdateFeatureMessage : ReaderInput() {
			object Initialize : FirmwareUpdateFeatureMessage()
			object RequestManifest : FirmwareUpdateFeatureMessage()
			/**
			 * Data class equality compares these ByteArray fields by reference, not content, so
			 * two Updates with identical bytes are unequal and hash differently.
			 */
			data class Update(val header: ByteArray,
					val encryptedData: ByteArray,
					val blockIndexTableBytes: ByteArray): FirmwareUpdateFeatureMessage()
			object PauseUpdates : FirmwareUpdateFeatureMessage()
		}
		sealed class PaymentFeatureMessage : ReaderInput() {
			/**
			 * @param mcc Merchant category code.
			 *
			 * @param currencyCode Currency code.
			 */
			data class InitializePayment(val mcc: Int, val currencyCode: Int) : PaymentFeatureMessage()
			/**
			 * The date and time travel as six separate Int fields, so this class does not check
			 * that they form a valid moment.
			 */
			@Suppress("LongParameterList")
			data class StartEmvPaymentInteraction(
					val amountAuthorized: Long,
					val transactionType: CrPaymentTransactionType,
					val year: Int,
					val month: Int,
					val day: Int,
					val hour: Int,
					val minute: Int,
					val second: Int) : PaymentFeatureMessage()

			data class StartTmnPaymentInteraction(
					val requestType: TmnRequestType,
					val transactionId: String,
					val brandId: TmnBrandId,
					val amountAuthorized: Long) : PaymentFeatureMessage()

			object CancelPayment : PaymentFeatureMessage()
		}
	}
}
