/*
 * Checkable text row for one category, inflated from its own layout and filled in through
 * setContent, which sets the label and the check state together.
 */
package com.squareup.ui.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.squareup.marketfont.MarketCheckedTextView;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

/**
 * Checkable row that shows one category value.
 */
public class EditItemCategorySelectionListRow extends MarketCheckedTextView {
  /**
   * The inflated view is cast to this class, so the layout's root element must be this view type
   * or the cast throws.
   */
  public static EditItemCategorySelectionListRow inflate(ViewGroup root) {
    return (EditItemCategorySelectionListRow) Views.inflate(R.layout.edit_item_category_selection_list_row,
        root);
  }

  public EditItemCategorySelectionListRow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  void setContent(String content, boolean isChecked) {
    setText(content);
    setChecked(isChecked);
  }
}
