/*
 * Row with a bold title and a close button, inflated from its own layout in the constructor. Views
 * are wired once inflation finishes, and the row then starts hidden, so a caller must make it
 * visible. Clicks on the close button are exposed as an Observable for a presenter to react to.
 */
package com.squareup.ui.crm.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketTextView;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.RxViews;
import com.squareup.util.Views;

import kotlin.Unit;

import rx.Observable;

/**
 * Row that shows a coupon ticket.
 */
public class AddCouponRow extends LinearLayout {
  private ImageView closeButton;
  private MarketTextView title;
  private Observable<Unit> onCloseClicked;

  public AddCouponRow(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Children come from this layout, and the id lookups in onFinishInflate depend on its ids.
    inflate(context, R.layout.crm_add_coupon_row, this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    closeButton = Views.findById(this, R.id.crm_remove_add_coupon_row);
    title = Views.findById(this, R.id.crm_add_coupon_row_title);
    title.setWeight(MarketFont.Weight.BOLD);

    onCloseClicked = RxViews.debouncedOnClicked(closeButton);

    // Hidden by default
    setVisibility(GONE);
  }

  public Observable<Unit> onCloseClicked() {
    return onCloseClicked;
  }

  public void setTitle(CharSequence value) {
    title.setText(value);
  }
}
