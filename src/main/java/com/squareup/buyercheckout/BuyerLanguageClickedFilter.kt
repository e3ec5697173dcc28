package com.squareup.buyercheckout

/**
 * Matches events for when the buyer clicks the button to go to the buyer
 * language selection screen.
 */
object BuyerLanguageClickedFilter : (Any) -> OnBuyerLanguageClicked? {
  override fun invoke(event: Any): OnBuyerLanguageClicked? {
    // Returns null for anything that is not a language click, letting callers drop non-matches.
    return event as? OnBuyerLanguageClicked
  }
}
