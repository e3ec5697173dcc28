package com.squareup.securetouch

/**
 * Provides ability for secure touch workflow to pass back a result.
 */
interface SecureTouchWorkflowResultRelay {
  /**
   * Called once per flow, by the result runner, on either finished result.
   */
  fun finishWithResult(result: SecureTouchResult)
}
