/*
 * Helper for what happens when the receipt step ends: it logs a missed loyalty opportunity,
 * reports the end of the transaction, and runs finishing work on the receipt's payment.
 * Missed-loyalty reasons are chosen from offline mode and device loyalty settings, then logged
 * with creator details for the current employee. finish marks the email and loyalty helper as
 * finishing before logging checkout completion and, when enabled, queuing a task to attach a
 * customer contact.
 */
package com.squareup.ui.buyer.receipt

import com.squareup.activity.refund.CreatorDetailsHelper
import com.squareup.crm.CustomerManagementSettings
import com.squareup.log.CheckoutInformationEventLogger
import com.squareup.loyalty.LoyaltyDeviceSettings
import com.squareup.payment.OfflineModeMonitor
import com.squareup.payment.PaymentReceipt
import com.squareup.permissions.EmployeeManagement
import com.squareup.protos.client.bills.Tender.LoyaltyDetails.ReasonForNoStars
import com.squareup.ui.buyer.receiptlegacy.ReceiptEmailAndLoyaltyHelper
import com.squareup.ui.main.TransactionMetrics
import com.squareup.util.Res
import javax.inject.Inject

class ReceiptResultHelper @Inject constructor(
  private val offlineMode: OfflineModeMonitor,
  private val loyaltyDeviceSettings: LoyaltyDeviceSettings,
  private val employeeManagement: EmployeeManagement,
  private val emailAndLoyaltyRunner: ReceiptEmailAndLoyaltyHelper,
  private val res: Res,
  private val transactionMetrics: TransactionMetrics,
  private val checkoutInformationEventLogger: CheckoutInformationEventLogger,
  private val customerManagementSettings: CustomerManagementSettings
) {

  fun checkAndEnqueueMissedOpportunity() {
    // The checks run in order, so offline mode wins: if the device is offline with loyalty screens
    // disabled, OFFLINE_MODE is logged, not CLIENT_DISABLED_LOYALTY.
    if (offlineMode.isInOfflineMode) {
      enqueueMissedLoyaltyOpportunity(ReasonForNoStars.OFFLINE_MODE)
    } else if (!loyaltyDeviceSettings.isLoyaltyScreensEnabled) {
      enqueueMissedLoyaltyOpportunity(ReasonForNoStars.CLIENT_DISABLED_LOYALTY)
    } else {
      // Reached only when online with loyalty screens enabled.
      enqueueMissedLoyaltyOpportunity(ReasonForNoStars.RETURNED_FROM_RECEIPT_SCREEN)
    }
  }

  private fun enqueueMissedLoyaltyOpportunity(reason: ReasonForNoStars) {
    // Creator details are built from the current employee's token, so the log reflects whoever is
    // signed in at call time.
    val employeeToken = employeeManagement.currentEmployeeToken
    emailAndLoyaltyRunner.logMissedLoyalty(reason,
        CreatorDetailsHelper.forEmployeeToken(employeeToken, employeeManagement, res))
  }

  /**
   * Report the end of the transaction to TransactionMetrics, only when the payment is complete.
   */
  fun endTransaction(
    isPaymentComplete: Boolean,
    uniqueKey: String
  ) {
    if (isPaymentComplete) {
      transactionMetrics.endTransaction(uniqueKey)
    }
  }

  fun finish(receipt: PaymentReceipt) {
    // Flagged before any logging or task queuing below.
    emailAndLoyaltyRunner.setIsFinishing()
    // Checkout completion is logged only for a complete payment, using its logging tender type,
    // its bill's server id and false for the last argument.
    if (receipt.payment.isComplete) {
      val payment = receipt.payment
      val tenderTypeForLogging = payment.tenderTypeForLogging
      val billServerId = payment.billId.server_id
      checkoutInformationEventLogger.finishCheckout(tenderTypeForLogging, billServerId,
          false)
    }
    // Runs whether or not the payment is complete, as long as the add-customer-to-sale setting is
    // on.
    if (customerManagementSettings.isAddCustomerToSaleEnabled) {
      receipt.payment.enqueueAttachContactTask()
    }
  }
}
