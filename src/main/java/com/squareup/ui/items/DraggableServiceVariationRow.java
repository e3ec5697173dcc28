/*
 * Shows a service variation's duration and price in two text views, on top of the name and divider
 * handled by the base row. Both setters use views looked up in onFinishInflate, so they work only
 * after the layout has been inflated.
 */
package com.squareup.ui.items;

import android.content.Context;
import android.util.AttributeSet;

import com.squareup.marketfont.MarketTextView;
import com.squareup.sdk.reader.api.R;

public class DraggableServiceVariationRow extends DraggableVariationRow {
  private MarketTextView durationRow;
  private MarketTextView priceRow;

  public DraggableServiceVariationRow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    durationRow = (MarketTextView) findViewById(R.id.draggable_service_variation_row_duration);
    priceRow = (MarketTextView) findViewById(R.id.draggable_service_variation_row_price);
  }

  public void setDuration(String duration) {
    durationRow.setText(duration);
  }

  public void setPrice(String price) {
    priceRow.setText(price);
  }
}
