package com.squareup.tenderpayment

import com.squareup.checkoutflow.selecttender.tenderoption.ManualCardEntryScreenData

/**
 * Builds the screen data for entering a card by hand for the current transaction.
 */
interface ManualCardEntryScreenDataHelper {
  fun getScreenData(): ManualCardEntryScreenData
}
