/*
 * Shows a customer's cards on file under a fixed header and reports taps through two streams.
 * setViewData throws away the current rows and inflates one row per CardRow. Only removable cards
 * get a click listener, which pushes that card's instrument into a relay. The add-card button's
 * debounced clicks are exposed directly. Callers subscribe to unlinkInstrumentClicked and
 * addCardClicked, then feed in each new ViewData. The view keeps no card state beyond the inflated
 * rows.
 */
package com.squareup.ui.crm.v2.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.marin.widgets.ChevronVisibility;
import com.squareup.protos.client.instruments.InstrumentSummary;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.account.view.SmartLineRow;
import com.squareup.ui.crm.rows.ProfileSectionHeader;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;
import io.reactivex.Observable;
import java.util.List;
import kotlin.Unit;

/**
 * Profile section listing the customer's cards on file; a tap on a removable card asks to unlink
 * it, and "add card" starts saving a new one.
 */
public class CardOnFileSectionView extends LinearLayout {
  /**
   * A publish relay does not replay, so a tap made before anyone subscribes is lost. The same
   * relay outlives every rebuild of the rows, so subscribers never need to resubscribe after new
   * data.
   */
  private final PublishRelay<InstrumentSummary> unlinkInstrumentClicked = PublishRelay.create();
  private ProfileSectionHeader header;
  private LinearLayout rows;
  private View addCardButton;

  public CardOnFileSectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.crm_v2_card_on_file_section_view, this);
    setOrientation(LinearLayout.VERTICAL);
    header = Views.findById(this, R.id.crm_card_on_file_section_header);
    rows = Views.findById(this, R.id.crm_card_on_file_section_rows);
    addCardButton = Views.findById(this, R.id.crm_card_on_file_section_add_card_button);
    header.setTitle(getResources().getString(R.string.crm_cards_on_file_header_uppercase));
    // The header carries no action; adding a card goes through the separate button below the rows.
    header.setActionButton(null, ProfileSectionHeader.ActionButtonState.GONE);
  }

  /** Rebuilds every row, so new data never leaves stale cards behind. */
  public void setViewData(ViewData viewData) {
    rows.removeAllViews();
    // The divider shows only when at least one card row follows the header.
    header.setDividerVisible(!viewData.cards.isEmpty());
    for (CardRow card : viewData.cards) {
      SmartLineRow row = Views.inflate(R.layout.crm_v2_card_on_file_row, rows);
      row.setTitleText(card.title);
      // A null subtitle hides the subtitle line instead of setting empty text.
      row.setSubtitleVisible(card.subtitle != null);
      if (card.subtitle != null) row.setSubtitleText(card.subtitle);
      row.setChevronVisibility(ChevronVisibility.GONE);
      // Non-removable cards get no listener at all, so tapping them does nothing.
      if (card.removable) {
        row.setOnClickListener(v -> unlinkInstrumentClicked.accept(card.instrument));
      }
      rows.addView(row);
    }
    // When showAddCard is false the button is set to gone, not invisible.
    Views.setVisibleOrGone(addCardButton, viewData.showAddCard);
  }

  public Observable<Unit> addCardClicked() {
    return Rx2Views.debouncedOnClicked(addCardButton);
  }

  public Observable<InstrumentSummary> unlinkInstrumentClicked() {
    return unlinkInstrumentClicked;
  }

  public static class ViewData {
    public final List<CardRow> cards;
    public final boolean showAddCard;

    public ViewData(List<CardRow> cards, boolean showAddCard) {
      this.cards = cards;
      this.showAddCard = showAddCard;
    }
  }

  /**
   * A row keeps the whole InstrumentSummary so that an unlink tap can hand it to the subscriber
   * unchanged.
   */
  public static class CardRow {
    public final InstrumentSummary instrument;
    public final String title;
    public final String subtitle;
    public final boolean removable;

    public CardRow(InstrumentSummary instrument, String title, String subtitle,
        boolean removable) {
      this.instrument = instrument;
      this.title = title;
      this.subtitle = subtitle;
      this.removable = removable;
    }
  }
}
