/*
 * Base row for draggable variation lists that finds the shared name, details container and top
 * divider once inflation finishes. Subclasses call super.onFinishInflate before their own lookups,
 * so the protected fields are ready for them. Every setter here depends on those lookups, so it
 * works only after inflation.
 */
package com.squareup.ui.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.marketfont.MarketTextView;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;
import com.squareup.widgets.ResponsiveLinearLayout;

/**
 * Base view for an item variation or service variation row in a draggable list.
 */
public class DraggableVariationRow extends ResponsiveLinearLayout {
  protected MarketTextView name;
  protected ViewGroup detailsContainer;
  protected View topDivider;

  public DraggableVariationRow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    name = Views.findById(this, R.id.draggable_variation_row_name);
    detailsContainer = findViewById(R.id.draggable_variation_row_details_container);
    topDivider = findViewById(R.id.draggable_variation_row_top_divider);
  }

  public void setName(CharSequence nameText) {
    name.setText(nameText);
  }

  public void configureTopDivider(boolean visible) {
    // INVISIBLE instead of GONE keeps the divider's space, so the row keeps the same height
    // whether or not the divider shows.
    topDivider.setVisibility(visible ? VISIBLE : INVISIBLE);
  }

  public ViewGroup getDetailsContainer() {
    return detailsContainer;
  }
}
