/*
 * Turns charge-card-on-file dialog events into workflow calls. Declining calls
 * doNotChargeCardOnFile, and a charge event passes its tendered amount and instrument token to
 * chargeCardOnFile.
 */
package com.squareup.tenderpayment

internal class ConfirmChargeCardOnFileEventHandler(
  private val screenFunc: ConfirmChargeCardOnFileScreenFunc
) : (ConfirmChargeCardOnFileDialog.Event) -> Unit {
  override fun invoke(it: ConfirmChargeCardOnFileDialog.Event) {
    // Any other event type matches neither branch and is dropped.
    if (it == ConfirmChargeCardOnFileDialog.Event.DoNotChargeCardOnFile) {
      screenFunc.workflow.doNotChargeCardOnFile()
    } else if (it is ConfirmChargeCardOnFileDialog.Event.ChargeCardOnFile) {
      screenFunc.workflow.chargeCardOnFile(it.tenderedAmount, it.instrumentToken)
    }
  }
}
