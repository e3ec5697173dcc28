/*
 * Reports a finished secure touch outcome as completed, failed or cancelled, with no extra data.
 */
package com.squareup.securetouch

sealed class FinishedSecureTouchResult : SecureTouchResult() {
  object Completed: FinishedSecureTouchResult()
  object Failed: FinishedSecureTouchResult()
  object Cancelled: FinishedSecureTouchResult()
}
