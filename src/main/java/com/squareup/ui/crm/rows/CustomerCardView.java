/*
 * Lets the user enter a card, or shows a card already on file, by switching between two states
 * inside one vertical layout. setCardData hides and clears the editor and shows the glyph, the
 * name and number text, and a remove button. showCardEntry does the reverse and attaches a
 * listener that forwards editor events into three relays: valid cards, PAN warnings, and a done
 * signal.
 */
package com.squareup.ui.crm.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.CountryCode;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.marin.widgets.MarinGlyphTextView;
import com.squareup.register.widgets.card.CardEditor;
import com.squareup.register.widgets.card.CardPanValidationStrategy;
import com.squareup.register.widgets.card.OnCardListener;
import com.squareup.register.widgets.card.PartialCard;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

import kotlin.Unit;

import rx.Observable;

import shadow.com.squareup.Card;

/**
 * View for entering a customer card. Shows either the card editor, or the card name and number
 * of an entered card together with a button to remove it.
 */
public class CustomerCardView extends LinearLayout {
  /**
   * Carries the current card. Null is pushed when entry is shown with an empty editor, so
   * listeners can read it as no card.
   */
  private final PublishRelay<Card> onCardValid = PublishRelay.create();
  private final PublishRelay<Card.PanWarning> onCardInvalid = PublishRelay.create();
  private final PublishRelay<Unit> onCardEntryDone = PublishRelay.create();

  private final CardEditor cardEditor;
  private final MarinGlyphTextView cardNameNumberTextView;
  private final SquareGlyphView removeButton;

  public CustomerCardView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setOrientation(VERTICAL);
    inflate(context, R.layout.crm_customer_card_view, this);

    cardEditor = Views.findById(this, R.id.crm_card_input_row_editor);
    cardNameNumberTextView = Views.findById(this, R.id.crm_save_card_name_number);
    removeButton = Views.findById(this, R.id.crm_save_card_remove_button);
  }

  /**
   * Initializes the card editor for the given {@link CountryCode} with a
   * {@link CardPanValidationStrategy}.
   */
  public void initCardEditor(CountryCode countryCode) {
    cardEditor.init(countryCode, false, new CardPanValidationStrategy());
  }

  public void setHint(int hint) {
    cardEditor.setCardInputHint(hint);
  }

  public void setCardData(GlyphTypeface.Glyph cardNameGlyph, CharSequence cardNameNumber) {
    cardEditor.setVisibility(GONE);
    // The listener is removed before clear(), so while the saved card is shown, editor callbacks
    // no longer feed the relays.
    cardEditor.setOnCardListener(null);
    cardEditor.clear();

    cardNameNumberTextView.setVisibility(VISIBLE);
    removeButton.setVisibility(VISIBLE);

    cardNameNumberTextView.setGlyph(cardNameGlyph, 0);
    cardNameNumberTextView.setText(cardNameNumber);

    // Removing the saved card only switches back to entry mode. showCardEntry then reports a null
    // card if the editor holds none.
    removeButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        showCardEntry();
      }
    });
  }

  public void showCardEntry() {
    // The null emission tells subscribers there is currently no card, for example after the remove
    // button drops a saved card.
    if (!cardEditor.hasCard()) {
      onCardValid.call(null);
    }

    cardEditor.setVisibility(VISIBLE);
    // A fresh listener is attached each time entry is shown, restoring event forwarding that
    // setCardData cut off.
    cardEditor.setOnCardListener(new CardListener());

    cardNameNumberTextView.setVisibility(GONE);
    removeButton.setVisibility(GONE);
  }

  public Observable<Card> onCardValid() {
    return onCardValid;
  }

  public Observable<Card.PanWarning> onCardInvalid() {
    return onCardInvalid;
  }

  public Observable<Unit> onCardEntryDone() {
    return onCardEntryDone;
  }

  private class CardListener implements OnCardListener {

    @Override
    public void onCardChanged(PartialCard partialCard) {
    }

    @Override
    public void onChargeCard(Card card) {
      // The card is reported as valid first and then entry is signalled done, so subscribers to
      // both see the card before the done event.
      onCardValid.call(card);
      onCardEntryDone.call(Unit.INSTANCE);
    }

    @Override
    public void onCardValid(Card card) {
      onCardValid.call(card);
    }

    @Override
    public void onCardInvalid(Card.PanWarning panValidResult) {
      onCardInvalid.call(panValidResult);
    }

    @Override
    public boolean onPanValid(Card card, boolean fromOnFinishEditingPan) {
      return false;
    }
  }
}
