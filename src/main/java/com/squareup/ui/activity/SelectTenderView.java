/*
 * Base view that lists a bill's tenders as tappable rows for a SelectTenderPresenter to fill; a
 * subclass names its presenter and performs the take and drop. The presenter is held while the
 * view is in a window, fills the rows in its onLoad through showTenders, and each tap goes back to
 * it with that row's tender.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.squareup.billhistory.model.TenderHistory;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.ChevronVisibility;
import com.squareup.marketfont.MarketFont;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.ui.account.view.LineRow;
import com.squareup.util.Res;

import java.util.List;

import javax.inject.Inject;

/** One row a tender of the bill (its card or kind, and its amount); a tap picks it. */
abstract class SelectTenderView extends LinearLayout {
  @Inject Formatter<Money> moneyFormatter;

  SelectTenderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  abstract SelectTenderPresenter<?> presenter();

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    takeView();
  }

  @Override protected void onDetachedFromWindow() {
    // The presenter is let go before the view finishes detaching, the reverse of the attach order
    // above.
    dropView();
    super.onDetachedFromWindow();
  }

  abstract void takeView();

  abstract void dropView();

  void showTenders(List<TenderHistory> tenders) {
    // Old rows are cleared first, so a second call replaces the list rather than adding to it.
    removeAllViews();
    Res res = presenter().res;
    for (TenderHistory tender : tenders) {
      // A tender whose amount is null gets a row with no value shown.
      LineRow row = new LineRow.Builder(getContext())
          .setWeight(MarketFont.Weight.MEDIUM)
          .setGlyph(tender.getBrandedTenderGlyphGlyph())
          .setTitle(tender.getDescription(res))
          .setValue(tender.amount == null ? null : moneyFormatter.format(tender.amount))
          .setChevronVisibility(ChevronVisibility.VISIBLE)
          .build();
      // Each row's listener captures its own tender.
      row.setOnClickListener(view -> presenter().onTenderSelected(tender));
      addView(row);
    }
  }
}
