package com.squareup.checkoutflow.installments

import com.squareup.checkoutflow.selecttender.tenderoption.ManualCardEntryScreenData
import com.squareup.protos.common.Money

/**
 * Helper for building screen data for manual card entry in the installments flow.
 */
interface InstallmentsCardEntryScreenDataHelper {
  /**
   * Builds the manual card entry data for the given amount, which
   * InstallmentsOutput.ManualCardEntry carries out of the flow.
   */
  fun getScreenData(amount: Money): ManualCardEntryScreenData
}
