/*
 * Maps a buyer-language click to entering Stopping with ShowBuyerLanguageSelectionScreen as its
 * result, ignoring the event's contents.
 */
package com.squareup.buyercheckout

import com.squareup.buyercheckout.BuyerCheckoutState.Stopping
import com.squareup.tenderpayment.TenderPaymentResult.ShowBuyerLanguageSelectionScreen
import shadow.com.squareup.workflow.legacy.EnterState

internal object BuyerLanguageClickedToStopping :
  (OnBuyerLanguageClicked) -> EnterState<Stopping> {
  override fun invoke(event: OnBuyerLanguageClicked) =
    EnterState(Stopping(ShowBuyerLanguageSelectionScreen))
}
