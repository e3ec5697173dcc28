/*
 * Contract for code that receives the result of a tender payment flow.
 */
package com.squareup.tenderpayment

interface TenderPaymentResultHandler {
  fun handlePaymentResult(result: TenderPaymentResult)
}
