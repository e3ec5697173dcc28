package com.squareup.ui.buyer;

import javax.inject.Inject;

/**
 * Whether the buyer flow of this scope has shown the buyer a screen that waits on them.
 */
public class BuyerFacingScreensState {
  private boolean anyBuyerFacingScreenShown;

  @Inject public BuyerFacingScreensState() {
  }

  public void buyerFacingScreenShown() {
    anyBuyerFacingScreenShown = true;
  }

  public boolean isAnyBuyerFacingScreenShown() {
    return anyBuyerFacingScreenShown;
  }
}
