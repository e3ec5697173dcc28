/*
 * Outcome of the pay-other flow: recorded with the completer's result, or canceled.
 */
package com.squareup.tenderpayment

sealed class PayOtherResult {
  data class Recorded(val result: TenderCompleter.CompleteTenderResult) : PayOtherResult()
  object Canceled : PayOtherResult()
}
