/*
 * Fills the partial-authorization warning view in onLoad from the last card tender added. That
 * tender's amount, formatted for the buyer, becomes the shown total and is put into both the
 * message and the button label. The three action methods each hand off to BuyerScopeRunner, and
 * the presenter keeps no state of its own beyond the injected collaborators.
 */
package com.squareup.ui.buyer.partialauth;

import android.os.Bundle;

import com.squareup.api.ApiTransactionState;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.locale.LocaleOverrideFactory;
import com.squareup.payment.tender.BaseCardTender;
import com.squareup.phrase.Phrase;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.util.Res;

import javax.inject.Inject;

import shadow.mortar.ViewPresenter;

/**
 * Tells the buyer how much of the amount the card was approved for, in the buyer's language.
 * Continuing charges that part and goes on with the flow; an API request that allows no split
 * tender gets no continue button. Back cancels the payment.
 */
public class PartialAuthWarningPresenter extends ViewPresenter<PartialAuthWarningView> {
  private final BuyerScopeRunner buyerScopeRunner;
  /**
   * This is the tender whose approved amount is shown, so the displayed total is this amount
   * rather than the sale's total.
   */
  private final BaseCardTender lastAddedTender;
  /**
   * It is read in onLoad only, to decide whether the continue button is offered.
   */
  private final ApiTransactionState apiTransactionState;
  private final BuyerLocaleOverride buyerLocaleOverride;
  private final Features features;

  @Inject PartialAuthWarningPresenter(BuyerScopeRunner buyerScopeRunner,
      BaseCardTender lastAddedTender, ApiTransactionState apiTransactionState,
      BuyerLocaleOverride buyerLocaleOverride, Features features) {
    this.buyerScopeRunner = buyerScopeRunner;
    this.lastAddedTender = lastAddedTender;
    this.apiTransactionState = apiTransactionState;
    this.buyerLocaleOverride = buyerLocaleOverride;
    this.features = features;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    PartialAuthWarningView view = getView();
    // Strings come from the buyer's Res, so every text set below is in the buyer's language.
    Res res = buyerLocaleOverride.getBuyerRes();
    // The amount is formatted once and reused three times, so the total, the message and the
    // button show the same text. For example, an approval for 20.00 on a larger sale shows 20.00
    // in all three places.
    CharSequence approved =
        buyerLocaleOverride.getBuyerMoneyFormatter().format(lastAddedTender.getAmount());
    view.setTotal(approved);
    view.setTitleAndMessage(res.getString(R.string.partial_auth_title),
        Phrase.from(res.getString(R.string.partial_auth_message))
            .put("amount", approved)
            .format());
    view.setButtonText(Phrase.from(res.getString(R.string.partial_auth_charge_and_continue))
        .put("amount", approved)
        .format()
        .toString());
    // The button is visible unless this is an API request without split tender support. A non-API
    // sale always shows it, while an API request shows it only when splitTenderSupported returns
    // true.
    view.setButtonVisible(
        !apiTransactionState.isApiTransactionRequest() || apiTransactionState.splitTenderSupported());
    // Language selection is shown only when the feature is enabled; otherwise this presenter never
    // asks the view to show it.
    if (features.isEnabled(Features.Feature.CAN_USE_BUYER_LANGUAGE_SELECTION)) {
      view.showLanguageSelection();
    }
    // blockingFirst waits on the calling thread for the first LocaleOverrideFactory the observable
    // emits, so onLoad does not return until one has arrived.
    LocaleOverrideFactory localeOverrideFactory =
        buyerLocaleOverride.localeOverrideFactory().blockingFirst();
    view.updateLanguageText(localeOverrideFactory.getLocaleFormatter(), res);
  }

  /**
   * This finishes the warning through the runner, and what happens to the rest of the amount is
   * left to BuyerScopeRunner.
   */
  void chargeAndContinue() {
    buyerScopeRunner.finishPartialAuthWarningScreen();
  }

  void changeLanguageButtonClicked() {
    buyerScopeRunner.showSelectBuyerLanguageScreen();
  }

  /**
   * Returning true tells the caller that back was consumed. The payment is not dropped here but is
   * passed to the runner's cancel confirmation.
   */
  boolean onBackPressed() {
    buyerScopeRunner.confirmCancelPayment(false);
    return true;
  }
}
