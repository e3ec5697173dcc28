package com.squareup.ui.buyer.error;

import android.os.Bundle;

import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.main.RegisterTreeKey;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

/**
 * Shows the {@link PaymentErrorScreen}'s glyph, title and message under the buyer's total. Back
 * (or the X) drops the failed payment or tender and leaves the buyer flow.
 */
public class PaymentErrorPresenter extends ViewPresenter<PaymentErrorView> {
  private final BuyerScopeRunner buyerScopeRunner;
  private final EmvDipScreenHandler emvDipScreenHandler;
  private final BuyerAmountTextProvider buyerAmountTextProvider;
  private PaymentErrorScreen screen;

  @Inject PaymentErrorPresenter(BuyerScopeRunner buyerScopeRunner,
      EmvDipScreenHandler emvDipScreenHandler, BuyerAmountTextProvider buyerAmountTextProvider) {
    this.buyerScopeRunner = buyerScopeRunner;
    this.emvDipScreenHandler = emvDipScreenHandler;
    this.buyerAmountTextProvider = buyerAmountTextProvider;
  }

  @Override protected void onEnterScope(MortarScope scope) {
    screen = RegisterTreeKey.get(scope);
    // A card dipped or pulled here is handled the default way.
    emvDipScreenHandler.registerDefaultEmvCardInsertRemoveProcessor(scope);
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    PaymentErrorView view = getView();
    view.setTotal(buyerAmountTextProvider.getBuyerFormattedTotalAmount());
    view.setSubtitle(buyerAmountTextProvider.getBuyerFormattedAmountDueAutoGratuityAndTip());
    view.setGlyph(screen.glyph);
    view.setSpinnerTitleText(screen.title);
    view.setSpinnerMessageText(screen.message);
  }

  boolean onBackPressed() {
    buyerScopeRunner.dropPaymentOrTender(false);
    return true;
  }
}
