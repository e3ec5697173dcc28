/*
 * LinearLayout that shows the customer's cards on file and a help message for
 * ChooseCardOnFileScreen. Its presenter is injected from the screen component found through the
 * context. After inflation it caches three child views, and the presenter holds the view only
 * while it is attached to a window. The public methods write text, card rows or visibility into
 * those cached children.
 */
package com.squareup.ui.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.HasActionBar;
import com.squareup.util.Strings;
import com.squareup.util.Views;
import com.squareup.widgets.MessageView;

import javax.inject.Inject;

import shadow.com.squareup.Card;

public class ChooseCardOnFileView extends LinearLayout implements HasActionBar {

  @Inject ChooseCardOnFileScreen.Presenter presenter;

  TextView customerCardsLabel;
  ChooseCardOnFileRowView cardOnFileRowView;
  MessageView helpTextView;

  public ChooseCardOnFileView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs in the constructor, so the presenter field is set before onAttachedToWindow
    // hands this view to it.
    Components.component(context, ChooseCardOnFileScreen.Component.class).inject(this);
  }

  @Override public MarinActionBar getActionBar() {
    return ActionBarView.findIn(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Child lookups happen here rather than in the constructor because children exist only once
    // inflation finishes. Every setter below reads these fields, so this has to run first.
    bindViews();
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The presenter lets go of the view before the superclass detach runs, which mirrors the order
    // used on attach.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public void showCustomerCardsLabel(CharSequence text) {
    customerCardsLabel.setText(text);
  }

  public void addCardOnFileCard(int i, boolean visibility, Card.Brand brand, String lastFour,
      boolean restrictView) {
    // A null brand or a blank last-four means there is no usable card. Gift-card mode then adds
    // the no-gift-cards row and any other mode adds the no-cards row, and the index, visibility
    // and restrictView arguments are ignored. For example, any brand with "1234" adds a card row,
    // while the same brand with "  " adds an empty-state row.
    if (brand == null || Strings.isBlank(lastFour)) {
      if (presenter.cardType() == ChooseCardOnFileScreen.CardType.GIFT_CARD) {
        cardOnFileRowView.addNoGiftCardsRow();
      } else {
        cardOnFileRowView.addNoCardsRow();
      }
    } else {
      cardOnFileRowView.addCardRow(i, visibility, brand, lastFour, restrictView);
    }
  }

  public void showHelpText(CharSequence text) {
    helpTextView.setText(text);
  }

  private void bindViews() {
    customerCardsLabel = Views.findById(this, R.id.choose_card_on_file_cards_label);
    cardOnFileRowView = Views.findById(this, R.id.choose_card_on_file_cards);
    helpTextView = Views.findById(this, R.id.choose_card_on_file_help_text);
  }

  public void hideHelperText() {
    // GONE removes the help text from layout so it takes no space. Nothing in this view makes it
    // visible again.
    helpTextView.setVisibility(GONE);
  }
}
