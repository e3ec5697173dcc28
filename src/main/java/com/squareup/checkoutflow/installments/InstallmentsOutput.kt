/*
 * Closed set of installments results: manual card entry with its screen data, a successful or
 * unsuccessful finish, or cancellation.
 */
package com.squareup.checkoutflow.installments

import com.squareup.checkoutflow.selecttender.tenderoption.ManualCardEntryScreenData

sealed class InstallmentsOutput {
  data class ManualCardEntry(val screenData: ManualCardEntryScreenData) : InstallmentsOutput()

  sealed class Finished : InstallmentsOutput() {
    object Successful : Finished()
    object Unsuccessful : Finished()
  }

  object Canceled : InstallmentsOutput()
}
