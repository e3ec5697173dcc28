/*
 * Runs the gift card payment screen. On load it titles the action bar with the total, wires the
 * charge button and shows a helper link. It then either disables the editor when the amount due is
 * below the account's gift card minimum, or shows a gift card already stored in the transaction.
 * Charging goes through the base presenter; when no card is entered, the stored card is charged
 * and a flag is set. Cart change events, subscribed for the life of the scope, clear that flag and
 * empty the card field once the stored card has left the transaction.
 */
package com.squareup.ui.tender;

import android.os.Bundle;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterTapName;
import com.squareup.badbus.BadBus;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.comms.protos.common.TenderType;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.giftcard.GiftCards;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.money.MoneyBuilder;
import com.squareup.payment.OrderEntryEvents;
import com.squareup.payment.RequiresAuthorization;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.register.widgets.card.CardPanValidationStrategy;
import com.squareup.register.widgets.card.PanValidationStrategy;
import com.squareup.register.widgets.card.PartialCard;
import com.squareup.register.widgets.card.ThirdPartyGiftCardPanValidationStrategy;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.text.Cards;
import com.squareup.text.Formatter;
import com.squareup.ui.LinkSpan;
import com.squareup.ui.SoftInputPresenter;
import com.squareup.ui.library.giftcard.GiftCardWithClientId;
import com.squareup.ui.payment.SwipeHandler;
import com.squareup.util.Res;
import com.squareup.util.Views;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import javax.inject.Inject;
import javax.inject.Provider;

import shadow.com.squareup.Card;
import shadow.com.squareup.mortar.MortarScopes;
import shadow.com.squareup.workflow.SoftInputMode;
import shadow.mortar.MortarScope;

public class PayGiftCardPresenter extends PayCardPresenter<PayGiftCardScreenView> {
  private final Formatter<Money> moneyFormatter;
  private final BadBus bus;
  private final SoftInputPresenter softInputPresenter;
  private final CurrencyCode currencyCode;
  private final Analytics analytics;
  private final CustomerManagementSettings customerManagementSettings;

  /**
   * Set when the gift card already stored in the cart is charged; cleared on the next cart change
   * that reports a payment change.
   */
  private boolean waitForStoredGiftCardAuth = false;
  /**
   * Set in onLoad and set to null when its view is dropped. setChargeButtonEnabled assumes it is
   * non-null.
   */
  private MarinActionBar actionBar;

  @Inject PayGiftCardPresenter(ActiveCardReader activeCardReader, Transaction transaction,
      Res res, SwipeHandler swipeHandler, AccountStatusSettings settings, GiftCards giftCards,
      Formatter<Money> moneyFormatter, BadBus bus, SoftInputPresenter softInputPresenter,
      CurrencyCode currencyCode, MaybeX2SellerScreenRunner x2ScreenRunner, Features features,
      Analytics analytics, TenderInEdit tenderInEdit,
      TenderScopeRunner scopeRunner, CustomerManagementSettings customerManagementSettings,
      Provider<ThirdPartyGiftCardPanValidationStrategy> thirdPartyGiftCardStrategyProvider) {
    super(activeCardReader, transaction, res, swipeHandler, settings, giftCards, x2ScreenRunner,
        features, scopeRunner, tenderInEdit, thirdPartyGiftCardStrategyProvider);
    this.moneyFormatter = moneyFormatter;
    this.bus = bus;
    this.softInputPresenter = softInputPresenter;
    this.currencyCode = currencyCode;
    this.analytics = analytics;
    this.customerManagementSettings = customerManagementSettings;
  }

  @Override protected void onEnterScope(MortarScope scope) {
    // The subscription is disposed when the scope exits, so cart events stop reaching this
    // presenter after that.
    MortarScopes.disposeOnExit(scope, bus.events(OrderEntryEvents.CartChanged.class)
        .subscribe(PayGiftCardPresenter.this::onPaymentChanged));
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);

    actionBar = getView().getActionBar();

    PayGiftCardScreenView view = getView();

    CharSequence title = res.phrase(R.string.pay_gift_card_title)
        .put("amount", tenderScopeRunner.getFormattedTotal())
        .format();

    // The primary button hides the keyboard and charges whatever card is in the view at tap time.
    // A null card falls back to the stored card inside onChargeCard.
    actionBar.setConfig(tenderScopeRunner.buildTenderActionBarConfig(title, false)
        .buildUpon()
        .setPrimaryButtonText(res.getString(R.string.pay_card_charge_button))
        .showPrimaryButton(() -> {
          PayGiftCardScreenView v = getView();
          Views.hideSoftKeyboard(v);
          onChargeCard(v.getCard());
        })
        .setBackground(R.drawable.marin_white_border_bottom_light_gray_1px)
        .build());

    // The button starts enabled only if the view already holds a card.
    setChargeButtonEnabled(view.hasCard());

    CharSequence cnpHint = new LinkSpan.Builder(view.getContext())
        .pattern(R.string.pay_gift_card_cnp_hint2, "learn_more")
        .url(R.string.gift_card_hint_url)
        .clickableText(R.string.learn_more_lowercase_more)
        .asCharSequence();
    view.setHelperText(cnpHint);

    // Compared against amount due in the same units as Money.amount. For example, a minimum of 500
    // and an amount due of 300 disables the editor, shows the minimum formatted in the account
    // currency, and skips the stored card display.
    long minimumForGiftCardPayment =
        settings.getGiftCardSettings().getGiftCardTransactionMinimum();
    if (transaction.getAmountDue().amount < minimumForGiftCardPayment) {
      CharSequence minimumForGiftCardPaymentMessage =
          res.phrase(R.string.payment_type_below_minimum_gift_card)
              .put("amount", moneyFormatter.format(
                  MoneyBuilder.of(minimumForGiftCardPayment, currencyCode)))
              .format();
      view.setEditorDisabled(minimumForGiftCardPaymentMessage);
    } else {
      // Reached only at or above the minimum. A stored gift card is shown with its unmasked
      // digits, and charging is enabled even though the entry field is empty.
      if (getGiftCardInCart() != null) {
        view.showSwipedCard(Cards.formattedBrandAndUnmaskedDigits(
            res, Card.Brand.SQUARE_GIFT_CARD_V2, getGiftCardInCart().getUnmaskedDigits()));
        view.updateChargeButton(true);
      }
    }

    // Only show Add to Customer if this is an anonymous quick sale,
    // this amount is above the minimum line, and Card On File is enabled for the account.
    if (transaction.hasCustomer() || transaction.paymentIsBelowMinimum() ||
        !customerManagementSettings.isCardOnFileEnabled()) {
      view.hideCardOnFileRow();
    }

    x2ClearTender();

    // Prompts only when nothing has been typed, so an entry already in the view is left alone.
    if (getView().isCardBlank()) promptForPayment();
  }

  @Override public void dropView(PayGiftCardScreenView view) {
    // Only the view currently held releases the action bar, so dropping a stale view leaves the
    // current bar in place.
    if (view == getView()) this.actionBar = null;
    super.dropView(view);
  }

  @Override PanValidationStrategy getStrategy() {
    // The feature flag picks the strategy. When third party gift cards are enabled, it uses the
    // provider's instance; otherwise it creates a new CardPanValidationStrategy on each call.
    if (giftCards.isThirdPartyGiftCardFeatureEnabled()) {
      return thirdPartyGiftCardStrategyProvider.get();
    }
    return new CardPanValidationStrategy();
  }

  @Override public void onCardChanged(PartialCard card) {
    // An emptied field prompts for payment again. Any other input tells the x2 runner that a gift
    // card tender is being configured.
    if (card.isBlank()) {
      promptForPayment();
    } else {
      x2ScreenRunner.configuringTender(TenderType.GIFT_CARD);
    }
  }

  void onWindowFocusChanged(boolean hasFocus) {
    if (!hasFocus) return;
    // Keep the keyboard hidden once authorization has been requested.
    RequiresAuthorization payment = transaction.asAuthPayment();
    if (payment != null && payment.hasRequestedAuthorization()) {
      softInputPresenter.setSoftInputMode(SoftInputMode.HIDDEN);
    }
  }

  @Override public void onChargeCard(Card card) {
    // The event is logged on every attempt, including attempts that fall back to the stored card.
    analytics.logEvent(new GiftCardTenderEvent());
    if (card == null) {
      card = getGiftCardInCart();
      // Marks that the stored card was charged, so the next payment change can clear the view.
      waitForStoredGiftCardAuth = true;
    }
    super.onChargeCard(card);
  }

  private void onPaymentChanged(OrderEntryEvents.CartChanged changed) {
    // Events without a payment change leave the flag set. The field is cleared only if the stored
    // card is gone and a view is attached.
    if (waitForStoredGiftCardAuth && changed.paymentChanged) {
      if (getGiftCardInCart() == null && hasView()) getView().clearCard();
      waitForStoredGiftCardAuth = false;
    }
  }

  void clearStoredCardInCart() {
    transaction.setCard(null);
  }

  void setChargeButtonEnabled(boolean enabled) {
    actionBar.setPrimaryButtonEnabled(enabled);
  }

  @Override boolean isGiftCardPayment() {
    return true;
  }

  /**
   * Returns the transaction's card only when it is a GiftCardWithClientId; any other card type, or
   * no card, gives null.
   */
  private Card getGiftCardInCart() {
    Card c = transaction.getCard();
    return c != null && c instanceof GiftCardWithClientId ? c : null;
  }

  public boolean isShowPlasticGiftCardsFeatureEnabled() {
    return features.isEnabled(Features.Feature.GIFT_CARDS_SHOW_PLASTIC_GIFT_CARDS);
  }

  /**
   * Logged as a tap under the GIFT_CARD_TENDER name.
   */
  private class GiftCardTenderEvent extends EventStreamEvent {
    GiftCardTenderEvent() {
      super(EventStream.Name.TAP, RegisterTapName.GIFT_CARD_TENDER.value);
    }
  }
}
