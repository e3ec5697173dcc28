package com.squareup.ui.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import com.squareup.marketfont.MarketButton;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.text.Cards;
import com.squareup.util.Device;
import com.squareup.util.Res;
import javax.inject.Inject;
import shadow.com.squareup.Card;

/**
 * The rows of a customer's cards on file, one button a card ("Visa 4242"); a restricted card (an
 * expired one) is shown but can't be picked. With no card, one row says so.
 */
public abstract class AbstractCardOnFileRowView extends LinearLayout {
  @Inject CurrencyCode currencyCode;
  @Inject Device device;
  @Inject Features features;

  public AbstractCardOnFileRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  /** The card at [index] of the customer's cards was picked. */
  protected abstract void onCardClicked(int index);

  public void addCardRow(int index, boolean visibility, Card.Brand brand, String lastFour,
      boolean restrictView) {
    MarketButton row = new MarketButton(getContext());
    row.setText(Cards.formattedBrandAndUnmaskedDigits(new Res.RealRes(getResources()), brand,
        lastFour));
    row.setVisibility(visibility ? View.VISIBLE : View.GONE);
    row.setEnabled(!restrictView);
    row.setOnClickListener(view -> onCardClicked(index));
    addView(row);
  }

  public void addNoCardsRow() {
    addMessageRow(R.string.choose_card_on_file_no_cards);
  }

  public void addNoGiftCardsRow() {
    addMessageRow(R.string.choose_card_on_file_no_gift_cards);
  }

  private void addMessageRow(int messageId) {
    MarketButton row = new MarketButton(getContext());
    row.setText(messageId);
    row.setEnabled(false);
    addView(row);
  }
}
