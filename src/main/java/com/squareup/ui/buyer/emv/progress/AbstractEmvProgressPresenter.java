package com.squareup.ui.buyer.emv.progress;

import android.os.Bundle;

import com.squareup.ui.buyer.BuyerAmountTextProvider;

import shadow.mortar.ViewPresenter;

/**
 * Presenter of an {@link EmvProgressView} while a card payment is prepared or authorized: shows the
 * buyer the total, with its tip and gratuity line, in the buyer's language. Each screen says what
 * back does.
 */
public abstract class AbstractEmvProgressPresenter extends ViewPresenter<EmvProgressView> {
  private final BuyerAmountTextProvider buyerAmountTextProvider;

  protected AbstractEmvProgressPresenter(BuyerAmountTextProvider buyerAmountTextProvider) {
    this.buyerAmountTextProvider = buyerAmountTextProvider;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    EmvProgressView view = getView();
    view.setTotal(buyerAmountTextProvider.getBuyerFormattedTotalAmount());
    view.setSubtitle(buyerAmountTextProvider.getBuyerFormattedAmountDueAutoGratuityAndTip());
  }

  /** True when back was handled here. */
  public abstract boolean onBackPressed();
}
