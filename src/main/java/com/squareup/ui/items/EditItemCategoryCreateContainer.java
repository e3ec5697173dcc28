package com.squareup.ui.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.squareup.marin.widgets.HorizontalRule;
import com.squareup.sdk.reader.api.R;

/**
 * Container that places its horizontal rule near its bottom edge.
 */
public class EditItemCategoryCreateContainer extends FrameLayout implements HorizontalRule {
  private final int gutterHalf;

  public EditItemCategoryCreateContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    gutterHalf = getResources().getDimensionPixelSize(R.dimen.marin_gutter_half);
  }

  /**
   * @return the rule position, half a gutter plus one pixel above {@link #getBottom()}.
   */
  @Override public int getRulePosition() {
    // For any non-negative gutter this equals getBottom() - gutterHalf - 1. For example, with
    // bottom 100 and gutter half 8, the rule is at 91.
    return Math.min(getBottom(), getBottom() - gutterHalf - 1);
  }

  /**
   * @return always true.
   */
  @Override public boolean drawSelf() {
    return true;
  }
}
