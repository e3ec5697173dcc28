/*
 * Shared logic for a screen where a card number is typed in. On load it sets up the view's card
 * editor. It then turns card-editor callbacks into PAN warnings, a card-type warning popup and the
 * enabled state of the charge button. On charge it gives the card to the X2 screen runner, or, if
 * that runner does not take it, to the swipe handler for authorization. Subclasses supply
 * isGiftCardPayment, which picks the validation strategy and feeds the card-type check. A tender
 * builder that x2ClearTender takes out of TenderInEdit is held in a field, and later charge,
 * prompt and gift-card-on-file calls use it in place of the transaction-wide values.
 */
package com.squareup.ui.tender;

import android.os.Bundle;

import com.squareup.CountryCode;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.flowlegacy.NoResultPopupPresenter;
import com.squareup.giftcard.GiftCards;
import com.squareup.logging.RemoteLog;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.BaseTender;
import com.squareup.protos.common.Money;
import com.squareup.register.widgets.card.CardPanValidationStrategy;
import com.squareup.register.widgets.card.OnCardListener;
import com.squareup.register.widgets.card.PanValidationStrategy;
import com.squareup.register.widgets.card.PartialCard;
import com.squareup.register.widgets.card.ThirdPartyGiftCardPanValidationStrategy;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.ui.payment.SwipeHandler;
import com.squareup.util.Res;
import com.squareup.widgets.warning.Warning;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import javax.inject.Provider;

import shadow.com.squareup.Card;
import shadow.com.squareup.mortar.ContextPresenter;
import shadow.com.squareup.mortar.HasContext;

abstract class PayCardPresenter<T extends PayCardPresenter.PayCardView>
    extends ContextPresenter<T> implements OnCardListener {
  protected final ActiveCardReader activeCardReader;
  protected final Transaction transaction;
  protected final AccountStatusSettings settings;
  protected final GiftCards giftCards;
  protected final MaybeX2SellerScreenRunner x2ScreenRunner;
  protected final Res res;
  protected final Features features;
  protected final TenderScopeRunner tenderScopeRunner;
  protected final Provider<ThirdPartyGiftCardPanValidationStrategy> thirdPartyGiftCardStrategyProvider;

  private final SwipeHandler swipeHandler;

  /**
   * Popup that onPanValid uses to show a card-type warning; it is shown even when no view is
   * attached.
   */
  final NoResultPopupPresenter<Warning> invalidCardPresenter = new NoResultPopupPresenter<>();

  /**
   * Null until x2ClearTender succeeds. While null, onChargeCard uses the transaction's amount due
   * and promptForPayment uses the no-argument prompt.
   */
  private BaseTender.Builder tender = null;
  protected final TenderInEdit tenderInEdit;

  PayCardPresenter(ActiveCardReader activeCardReader,
      Transaction transaction,
      Res res,
      SwipeHandler swipeHandler,
      AccountStatusSettings settings,
      GiftCards giftCards,
      MaybeX2SellerScreenRunner x2ScreenRunner,
      Features features,
      TenderScopeRunner tenderScopeRunner,
      TenderInEdit tenderInEdit,
      Provider<ThirdPartyGiftCardPanValidationStrategy> thirdPartyGiftCardStrategyProvider) {
    this.activeCardReader = activeCardReader;
    this.transaction = transaction;
    this.res = res;
    this.swipeHandler = swipeHandler;
    this.tenderScopeRunner = tenderScopeRunner;
    this.settings = settings;
    this.giftCards = giftCards;
    this.x2ScreenRunner = x2ScreenRunner;
    this.features = features;
    this.tenderInEdit = tenderInEdit;
    this.thirdPartyGiftCardStrategyProvider = thirdPartyGiftCardStrategyProvider;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    CountryCode countryCode = settings.getUserSettings().getCountryCodeOrNull();
    boolean collectCnpPostalCode = settings.getPaymentSettings().getCollectCnpPostalCode();
    // The gift-card strategy is used only when the feature is enabled and the subclass reports a
    // gift card payment. In every other case a new CardPanValidationStrategy is built for each
    // load.
    if (giftCards.isThirdPartyGiftCardFeatureEnabled() && isGiftCardPayment()) {
      getView()
          .initCardEditor(countryCode, collectCnpPostalCode, thirdPartyGiftCardStrategyProvider.get());
    }
    else {
      getView().initCardEditor(countryCode, collectCnpPostalCode, new CardPanValidationStrategy());
    }
  }

  /**
   * Takes the tender out of TenderInEdit and keeps it here, but only when both conditions hold.
   * Otherwise the field keeps whatever value it had before, including null.
   */
  protected void x2ClearTender() {
    if (x2ScreenRunner.isHodor() && tenderInEdit.isEditingTender()) {
      tender = tenderInEdit.clearBaseTender();
    }
  }

  /**
   * Returns false when GiftCards finds no warning for this card, after hiding any PAN warning.
   * Returns true after showing the warning popup and, if a view is attached, clearing the entered
   * card.
   */
  @Override public boolean onPanValid(Card card, boolean manualPanEntry) {
    Warning warning = giftCards.getCardTypeWarning(card, isGiftCardPayment());
    if (warning == null) {
      hidePanWarning();
      return false;
    } else {
      invalidCardPresenter.show(warning);
      if (hasView()) {
        getView().clearCard();
      }
    }
    return true;
  }

  @Override public void onCardChanged(PartialCard card) {
  }

  @Override public void onCardInvalid(Card.PanWarning panWarning) {
    // The charge button is enabled only while the card is valid.
    if (hasView()) getView().updateChargeButton(false);
    // A null warning means there is nothing to show, so any warning shown earlier is hidden and
    // the switch is skipped.
    if (panWarning == null) {
      hidePanWarning();
      return;
    }

    switch (panWarning) {
      case VISA_INVALID_16_DIGIT_PAN:
        showPanWarning(R.string.invalid_16_digit_pan);
        break;
      // Any warning type other than the 16-digit Visa case is logged remotely as unrecognized, and
      // the warning area is hidden instead of showing a message.
      default:
        RemoteLog.w(new IllegalArgumentException("Unrecognized PanWarning: " + panWarning));
        getView().hidePanWarning();
        break;
    }
  }

  @Override public void onCardValid(Card card) {
    // Hide errors when the pan is valid
    if (hasView()) {
      getView().hidePanWarning();
      getView().updateChargeButton(true);
    }
  }

  /**
   * The amount passed to the X2 runner is the held tender's amount if one is held, otherwise the
   * full amount due. If tenderKeyedCard returns true, the card is never set on the transaction.
   */
  @Override public void onChargeCard(Card card) {
    Money max;
    if (tender != null) {
      max = tender.getAmount();
    } else {
      max = transaction.getAmountDue();
    }
    if (x2ScreenRunner.tenderKeyedCard(max, card)) {
      return;
    }
    transaction.setCard(card);

    // Authorization starts only when the swipe handler reports it is ready. Otherwise the card
    // stays set on the transaction and nothing more happens here.
    if (swipeHandler.readyToAuthorize()) {
      // Payments on other card readers are cancelled before authorizing, so only the active reader
      // carries on with this payment.
      activeCardReader.cancelPaymentsOnNonActiveCardReaders();
      swipeHandler.authorize();
    }
  }

  public void promptForPayment() {
    if (tender != null) {
      x2ScreenRunner.promptForPayment(tender);
    } else {
      x2ScreenRunner.promptForPayment();
    }
  }

  public void giftCardOnFileSelected() {
    if (tender != null) {
      // Puts the held tender back into TenderInEdit before the scope runner is told, so the runner
      // sees the tender as being edited again.
      tenderInEdit.editTender(tender);
    }
    tenderScopeRunner.onGiftCardOnFileSelected();
  }

  public boolean isThirdPartyGiftCardFeatureEnabled() {
    return giftCards.isThirdPartyGiftCardFeatureEnabled();
  }

  private void hidePanWarning() {
    if (hasView()) getView().hidePanWarning();
  }

  private void showPanWarning(int messageId) {
    if (hasView()) getView().showPanWarning(messageId);
  }

  /**
   * Called by {@link #onLoad(Bundle)} and {@link #onPanValid(Card, boolean)} to help determine if
   * the pan is a gift card payment or not.
   */
  abstract boolean isGiftCardPayment();

  /**
   * Returns the PanValidationStrategy for this screen.
   */
  abstract PanValidationStrategy getStrategy();

  /**
   * Contract the view must meet: set up the editor with a country, a postal-code flag and a
   * strategy; clear the card; show or hide a PAN warning by string resource; and enable or disable
   * charging.
   */
  interface PayCardView extends HasContext {

    void initCardEditor(CountryCode countryCode,
        boolean collectPostalCode,
        PanValidationStrategy strategy);

    void clearCard();

    void hidePanWarning();

    void showPanWarning(int messageId);

    void updateChargeButton(boolean enabled);
  }
}
