/*
 * Presents the gift card choice screen. On load it picks an action bar config based on whether
 * split tender applies, hides the secondary button, and sets helper text with a link to the
 * dashboard order page. Taps move Flow either to the card-on-file customer screen in gift-card
 * mode or to the scan-or-enter gift card screen. Back goes back in Flow history.
 */
package com.squareup.ui.tender;

import android.os.Bundle;

import com.squareup.api.ApiTransactionState;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.payment.Transaction;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.LinkSpan;
import com.squareup.util.Device;

import javax.inject.Inject;

import shadow.com.squareup.mortar.ContextPresenter;
import shadow.com.squareup.mortar.HasContext;
import shadow.flow.Flow;

public class GiftCardSelectPresenter extends ContextPresenter<GiftCardSelectView> {

  private final Flow flow;
  private final ApiTransactionState apiTransactionState;
  private final AccountStatusSettings settings;
  private final Transaction transaction;
  private final boolean isTablet;
  private final TenderScopeRunner tenderScopeRunner;

  @Inject public GiftCardSelectPresenter(Flow flow, ApiTransactionState apiTransactionState,
      AccountStatusSettings settings, Transaction transaction, Device device,
      TenderScopeRunner tenderScopeRunner) {
    this.flow = flow;
    this.apiTransactionState = apiTransactionState;
    this.settings = settings;
    this.transaction = transaction;
    // The device form factor is read once here and reused on every onLoad.
    this.isTablet = device.isTablet();
    this.tenderScopeRunner = tenderScopeRunner;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);

    // The splittable config is chosen only when all three checks pass. Split tender must be
    // supported by the API transaction, allowed by the payment settings, and the payment must not
    // come from an invoice. For example, an invoice payment gets the plain tender config even when
    // the other two checks are true.
    MarinActionBar.Config config =
        showChooseTenderScreen() ? tenderScopeRunner.buildActionBarConfigSplittable(isTablet)
            : tenderScopeRunner.buildTenderActionBarConfig(isTablet);

    GiftCardSelectView view = getView();
    view.getActionBar().setConfig(config);
    view.getActionBar().hideSecondaryButton();

    view.setHelperText(new LinkSpan.Builder(view.getContext())
        .pattern(R.string.pay_gift_card_purchase_hint, "dashboard")
        .url(R.string.gift_card_order_url)
        .clickableText(R.string.dashboard)
        .asCharSequence());
  }

  public boolean onBackPressed() {
    flow.goBack();
    // Returning true reports the back press as handled once Flow has gone back.
    return true;
  }

  public void giftCardOnFileClicked() {
    // Opens the card-on-file customer screen limited to gift cards.
    flow.set(ChooseCardOnFileCustomerScreenV2.create(ChooseCardOnFileScreen.CardType.GIFT_CARD));
  }

  public void scanOrEnterGiftCardClicked() {
    flow.set(PayGiftCardScreen.INSTANCE);
  }

  private boolean showChooseTenderScreen() {
    return apiTransactionState.splitTenderSupported()
        && settings.getPaymentSettings().canUseSplitTender()
        && !transaction.isTakingPaymentFromInvoice();
  }

  interface GiftCardView extends HasContext {
    MarinActionBar getActionBar();
  }
}
