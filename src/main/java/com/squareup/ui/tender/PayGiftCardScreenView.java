/*
 * Gift card entry view for the tender flow. The constructor injects the presenter, country code
 * and strategy provider from the PayGiftCardScreen component found through the context.
 * onAttachedToWindow then binds child views, configures the card editor and listeners, and
 * registers with the presenter, and onDetachedFromWindow unregisters. The view switches between a
 * manual card editor and a read-only swiped card token. It reports charge button state to the
 * presenter instead of holding it, and it calls clearStoredCardInCart when the user discards a
 * swiped card or goes back.
 */
package com.squareup.ui.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.squareup.CountryCode;
import com.squareup.dagger.Components;
import com.squareup.debounce.Debouncers;
import com.squareup.register.widgets.card.CardEditor;
import com.squareup.register.widgets.card.CardPanValidationStrategy;
import com.squareup.register.widgets.card.ThirdPartyGiftCardPanValidationStrategy;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.TokenView;
import com.squareup.ui.account.view.LineRow;
import com.squareup.util.ProtoGlyphs;
import com.squareup.util.Views;

import javax.inject.Inject;
import javax.inject.Provider;

import shadow.com.squareup.Card;

public class PayGiftCardScreenView extends AbstractPayCardScreenView {

  @Inject PayGiftCardPresenter presenter;
  @Inject CountryCode countryCode;
  @Inject Provider<ThirdPartyGiftCardPanValidationStrategy> thirdPartyGiftCardStrategyProvider;

  private View swipedCardContainter;
  private TokenView swipedCardView;
  private CardEditor editor;
  private LineRow giftCardOnFileView;
  private View giftCardOnFileViewContainer;

  public PayGiftCardScreenView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Injection happens in the constructor so the fields are already set when onAttachedToWindow
    // reads them.
    Components.component(context, PayGiftCardScreen.Component.class).inject(this);
  }

  @Override PayCardPresenter<?> getPresenter() {
    return presenter;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Must run first, because editor, swipedCardView and giftCardOnFileView stay null until they
    // are bound here.
    bindViews();

    // With the third-party feature on, a strategy is drawn from the provider on each attach.
    // Otherwise a plain CardPanValidationStrategy is built.
    if (presenter.isThirdPartyGiftCardFeatureEnabled()) {
      editor.init(countryCode, false,
          thirdPartyGiftCardStrategyProvider.get());
    } else {
      editor.init(countryCode, false,
          new CardPanValidationStrategy());
    }

    // Tapping the swiped card token discards it: the editor comes back, the charge button is
    // disabled, and the presenter clears the stored card.
    swipedCardView.setListener(() -> {
      showCardEditor();
      updateChargeButton(false);
      presenter.clearStoredCardInCart();
    });

    giftCardOnFileView.setOnClickListener(Debouncers.debounce(view -> {
      presenter.giftCardOnFileSelected();
    }));

    // The presenter gets the view only after the child views and listeners exist, so any calls it
    // makes back into the view find them bound.
    presenter.takeView(this);

    editor.setCardGlyph(ProtoGlyphs.card(Card.Brand.SQUARE_GIFT_CARD_V2, null));

    // The hint depends on the plastic gift card feature, and the no-swipe variant is used when
    // that feature is off.
    if (presenter.isShowPlasticGiftCardsFeatureEnabled()) {
      editor.setCardInputHint(R.string.pay_gift_card_hint);
    } else {
      editor.setCardInputHint(
          R.string.pay_gift_card_hint_no_swipe
      );
    }
  }

  @Override protected void onDetachedFromWindow() {
    // Unregisters from the presenter before the superclass detaches the view.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  void showCardEditor() {
    swipedCardContainter.setVisibility(GONE);
    editor.setVisibility(VISIBLE);
  }

  /**
   * Hides the keyboard because the editor that held focus is hidden in favour of the token.
   */
  void showSwipedCard(CharSequence swipedCard) {
    swipedCardContainter.setVisibility(VISIBLE);
    editor.setVisibility(GONE);
    hideSoftKeyboard();
    swipedCardView.setText(swipedCard);
  }

  void hideCardOnFileRow() {
    giftCardOnFileViewContainer.setVisibility(GONE);
  }

  @Override public void onWindowFocusChanged(boolean hasWindowFocus) {
    presenter.onWindowFocusChanged(hasWindowFocus);
    super.onWindowFocusChanged(hasWindowFocus);
  }

  @Override public boolean onBackPressed() {
    // The superclass result is computed first and returned unchanged, and the stored card is
    // cleared whatever that result is.
    boolean onBackPressed = super.onBackPressed();
    presenter.clearStoredCardInCart();
    return onBackPressed;
  }

  @Override public void hidePanWarning() {
    // Gift card doesn't need this warning
  }

  @Override public void showPanWarning(int validationState) {
    // Gift card doesn't need this warning
  }

  /**
   * Disables the editor and reuses its hint text to show the message.
   */
  public void setEditorDisabled(CharSequence message) {
    editor.setEnabled(false);
    editor.setCardInputHint(message);
  }

  /**
   * Returns to the empty editor with the charge button off, the same end state as discarding a
   * swiped card.
   */
  @Override public void clearCard() {
    super.clearCard();
    showCardEditor();
    updateChargeButton(false);
  }

  /**
   * Charge button state lives in the presenter, and this view only forwards the flag.
   */
  @Override public void updateChargeButton(boolean enabled) {
    presenter.setChargeButtonEnabled(enabled);
  }

  private void bindViews() {
    editor = (CardEditor) Views.findById(this, R.id.card_editor);
    swipedCardContainter = Views.findById(this, R.id.swiped_card_container);
    swipedCardView = (TokenView) Views.findById(this, R.id.swiped_card);
    giftCardOnFileView = (LineRow) Views.findById(this, R.id.gift_card_on_file);
    giftCardOnFileViewContainer = Views.findById(this, R.id.gift_card_on_file_container);
  }
}
