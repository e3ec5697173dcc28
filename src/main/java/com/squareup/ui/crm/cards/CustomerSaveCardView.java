/*
 * View side of the save-card screen: it injects its presenter in the constructor, binds its child
 * views in onFinishInflate, and hands itself to the presenter on attach and back on detach. The
 * presenter pushes state in through the setters for the action bar, title, footer, card editor and
 * names. It reads user input through the Observables for card validity, card entry done and the
 * two name fields. Every setter and getter uses a child bound in onFinishInflate, so none can be
 * called before inflation finishes.
 */
package com.squareup.ui.crm.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.CountryCode;
import com.squareup.dagger.Components;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.crm.rows.CustomerCardView;
import com.squareup.util.RxViews;
import com.squareup.util.Views;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

import shadow.com.squareup.Card;

/**
 * The card to save for a customer: an action bar, an optional title, the card (typed in, or the
 * one taken shown with a button to remove it), the owner's first and last name, and a footer that
 * asks to swipe or dip the card.
 */
public class CustomerSaveCardView extends LinearLayout {
  @Inject CustomerSaveCardScreen.Presenter presenter;

  private ActionBarView actionBar;
  private TextView title;
  private CustomerCardView cardView;
  private EditText firstName;
  private EditText lastName;
  private TextView footer;

  public CustomerSaveCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens here, before inflation, so presenter already exists when the view is
    // attached.
    Components.component(context, CustomerSaveCardScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = Views.findById(this, R.id.stable_action_bar);
    title = Views.findById(this, R.id.crm_save_card_title);
    cardView = Views.findById(this, R.id.crm_save_card_card);
    firstName = Views.findById(this, R.id.crm_save_card_first_name);
    lastName = Views.findById(this, R.id.crm_save_card_last_name);
    footer = Views.findById(this, R.id.crm_save_card_footer);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // dropView comes before super, which reverses the attach order where takeView follows super.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }

  void setActionBarPrimaryButtonEnabled(boolean enabled) {
    actionBar.getPresenter().setPrimaryButtonEnabled(enabled);
  }

  void initCardEditor(CountryCode countryCode) {
    cardView.initCardEditor(countryCode);
  }

  void setCardEditorHint(int hint) {
    cardView.setHint(hint);
  }

  /**
   * Shows the title as well as setting its text, which undoes any earlier hideTitle.
   */
  void setTitle(int titleId) {
    title.setText(titleId);
    title.setVisibility(VISIBLE);
  }

  void hideTitle() {
    title.setVisibility(GONE);
  }

  void showFooter() {
    footer.setVisibility(VISIBLE);
  }

  void hideFooter() {
    footer.setVisibility(GONE);
  }

  /**
   * The three card Observables come straight from the card view; this view adds nothing to them.
   */
  Observable<Card> onCardValid() {
    return cardView.onCardValid();
  }

  Observable<Card.PanWarning> onCardInvalid() {
    return cardView.onCardInvalid();
  }

  Observable<Unit> onCardEntryDone() {
    return cardView.onCardEntryDone();
  }

  /** The card taken, by its brand's glyph and its brand and last digits. */
  void showCardToSave(GlyphTypeface.Glyph glyph, String brandAndDigits) {
    cardView.setCardData(glyph, brandAndDigits);
  }

  void showCardEntryField() {
    cardView.showCardEntry();
  }

  Observable<String> firstName() {
    // Text changes pass through RxViews.debouncedShortText rather than being read raw from the
    // EditText, and lastName() does the same.
    return RxViews.debouncedShortText(firstName);
  }

  Observable<String> lastName() {
    return RxViews.debouncedShortText(lastName);
  }

  void setFirstName(String name) {
    firstName.setText(name);
  }

  void setLastName(String name) {
    lastName.setText(name);
  }
}
