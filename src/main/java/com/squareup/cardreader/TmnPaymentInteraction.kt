/*
 * Builds TMN payment interactions for the card reader. Each companion factory fixes the request
 * type: transaction, cancellation, balance check or online test. It then passes the brand, the id
 * and the authorized amount unchanged into the data class, which forwards the amount to
 * PaymentInteraction.
 */
package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrsTmnBrandId
import com.squareup.cardreader.lcr.CrsTmnRequestType

data class TmnPaymentInteraction(
  val requestType: CrsTmnRequestType,
  val brandId: CrsTmnBrandId,
  val transactionId: String,
  override val amountAuthorized: Long
) : PaymentInteraction(amountAuthorized) {

  companion object {
    /**
     * The translationId argument is stored as transactionId.
     */
    fun startPayment(brandId: CrsTmnBrandId, translationId: String, amountAuthorized: Long): TmnPaymentInteraction {
      return TmnPaymentInteraction(
        CrsTmnRequestType.TMN_REQUEST_TRANSACTION,
        brandId, translationId, amountAuthorized
      )
    }

    /**
     * A refund is sent to the reader as a cancellation request.
     */
    fun startRefund(brandId: CrsTmnBrandId, translationId: String, amountAuthorized: Long): TmnPaymentInteraction {
      return TmnPaymentInteraction(
        CrsTmnRequestType.TMN_REQUEST_CANCELLATION,
        brandId, translationId, amountAuthorized
      )
    }

    /**
     * Balance checks and online tests still take an amountAuthorized, stored as given.
     */
    fun startCheckBalance(brandId: CrsTmnBrandId, translationId: String, amountAuthorized: Long): TmnPaymentInteraction {
      return TmnPaymentInteraction(
        CrsTmnRequestType.TMN_REQUEST_CHECK_BALANCE,
        brandId, translationId, amountAuthorized
      )
    }

    fun startOnlineTest(brandId: CrsTmnBrandId, translationId: String, amountAuthorized: Long): TmnPaymentInteraction {
      return TmnPaymentInteraction(
        CrsTmnRequestType.TMN_REQUEST_ONLINE_TEST,
        brandId, translationId, amountAuthorized
      )
    }
  }
}
