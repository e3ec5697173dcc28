/*
 * Base view for keyed card entry. When attached, it finds the action bar, card editor and helper
 * text and registers the presenter as the editor's card listener. It then exposes small wrappers
 * over these views for the presenter and subclasses. Child views are looked up in
 * onAttachedToWindow, not onFinishInflate, so every wrapper needs the view attached first;
 * otherwise its field is still null. A back press only hides the keyboard and reports itself
 * unhandled.
 */
package com.squareup.ui.tender;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.squareup.CountryCode;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.register.widgets.card.CardEditor;
import com.squareup.register.widgets.card.PanValidationStrategy;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;
import shadow.com.squareup.Card;
import shadow.com.squareup.workflow.ui.HandlesBack;

/**
 * A keyed card entry screen: its action bar, the card editor that hands the presenter each card
 * typed in, and the helper text under it. Subclasses bind their own buttons and warnings.
 */
public abstract class AbstractPayCardScreenView extends LinearLayout
    implements PayCardPresenter.PayCardView, HandlesBack {
  private ActionBarView actionBarView;
  private CardEditor cardEditor;
  private TextView helper;

  public AbstractPayCardScreenView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Supplied by each subclass. It must return a presenter by the time the view attaches, because
   * the card editor is bound to it then.
   */
  abstract PayCardPresenter<?> getPresenter();

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    actionBarView = Views.findById(this, R.id.stable_action_bar);
    cardEditor = Views.findById(this, R.id.card_editor);
    helper = Views.findById(this, R.id.pay_card_helper);
    cardEditor.setOnCardListener(getPresenter());
  }

  /**
   * Requires the view to be attached, since cardEditor is found only in onAttachedToWindow.
   */
  @Override public void initCardEditor(CountryCode countryCode, boolean collectPostalCode,
      PanValidationStrategy strategy) {
    cardEditor.init(countryCode, collectPostalCode, strategy);
  }

  @Override public void clearCard() {
    cardEditor.clear();
  }

  /**
   * Returns the presenter held by the action bar view, not this view's PayCardPresenter.
   */
  public MarinActionBar getActionBar() {
    return actionBarView.getPresenter();
  }

  public void requestInitialFocus() {
    cardEditor.showSoftKeyboard();
  }

  public boolean hasCard() {
    return cardEditor.hasCard();
  }

  /**
   * Reads the editor's partial card rather than the complete card that getCard returns.
   */
  public boolean isCardBlank() {
    return cardEditor.getPartialCard().isBlank();
  }

  public Card getCard() {
    return cardEditor.getCard();
  }

  public void setHint(String hint) {
    cardEditor.setCardInputHint(hint);
  }

  public void hideGlyphBasedOnHint(boolean hide) {
    cardEditor.hideGlyphBasedOnHint(hide);
  }

  public void setHelperText(CharSequence text) {
    helper.setText(text);
    // Without LinkMovementMethod, clickable spans in the helper text would not respond to taps.
    helper.setMovementMethod(LinkMovementMethod.getInstance());
  }

  public void hideSoftKeyboard() {
    Views.hideSoftKeyboard(this);
  }

  @Override public boolean onBackPressed() {
    hideSoftKeyboard();
    // Returning false leaves the back press to the next handler, so hiding the keyboard never
    // blocks navigation.
    return false;
  }
}
