/*
 * Holds the state and callbacks that ReceiptSmsMarketingSpinnerLayoutRunner reads to set up the
 * action bar beside the spinner.
 */
package com.squareup.checkoutflow.receipt.receiptsmsmarketingspinner

import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen
import shadow.com.squareup.workflow.legacy.V2Screen

data class ReceiptSmsMarketingSpinnerScreen(
  val updateCustomerState: ReceiptSelectionScreen.UpdateCustomerState,
  val addCardState: ReceiptSelectionScreen.AddCardState,
  val onNewSaleClicked: (Unit) -> Unit
) : V2Screen
