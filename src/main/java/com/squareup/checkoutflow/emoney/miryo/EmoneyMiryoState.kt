/*
 * Lists the flow's states: Unresolved and WaitingForTap carry a dialog flag, while CheckingBalance
 * and CheckingResult carry no data.
 */
package com.squareup.checkoutflow.emoney.miryo

sealed class EmoneyMiryoState {
  data class Unresolved(
    val showDialog: Boolean = false,
    val isFirstMiryo: Boolean = false,
  ) : EmoneyMiryoState()

  data class WaitingForTap(val showDialog: Boolean) : EmoneyMiryoState()
  object CheckingBalance : EmoneyMiryoState()
  object CheckingResult : EmoneyMiryoState()
}
