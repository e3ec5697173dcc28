/*
 * Holds the details of one EMV card transaction: the reader transaction type, a timestamp in
 * milliseconds, and the authorized amount, which also goes to PaymentInteraction. The two
 * factories differ only in the type they set.
 */
package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrPaymentTransactionType

data class EmvPaymentInteraction(
    val transactionType: CrPaymentTransactionType,
    val currentTimeMillis: Long,
    override val amountAuthorized: Long
) : PaymentInteraction(amountAuthorized) {
    companion object {
        fun startPayment(currentTimeMillis: Long, amountAuthorized: Long): EmvPaymentInteraction {
            return EmvPaymentInteraction(CrPaymentTransactionType.CR_PAYMENT_TRANSACTION_TYPE_PURCHASE, currentTimeMillis, amountAuthorized)
        }

        /**
         * Same as startPayment, except the type is REFUND instead of PURCHASE.
         */
        fun startRefund(currentTimeMillis: Long, amountAuthorized: Long): EmvPaymentInteraction {
            return EmvPaymentInteraction(CrPaymentTransactionType.CR_PAYMENT_TRANSACTION_TYPE_REFUND, currentTimeMillis, amountAuthorized)
        }
    }
}
