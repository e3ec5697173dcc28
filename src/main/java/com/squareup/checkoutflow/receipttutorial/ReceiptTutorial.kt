package com.squareup.checkoutflow.receipttutorial

/**
 * The tutorial's side of the receipt step: told when the receipt screen shows its thanks, so a
 * running tutorial can move on.
 */
interface ReceiptTutorial {
  fun onShowingThanks()
}
