package com.squareup.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of a title and a label, where the label keeps its full width and the title gives way. */
public class PreservedLabelView extends LinearLayout {
  private TextView titleView;

  public PreservedLabelView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** The title's text view: the first text view inside, made when there is none. */
  public TextView getTitleView() {
    if (titleView == null) {
      for (int i = 0; i < getChildCount() && titleView == null; i++) {
        if (getChildAt(i) instanceof TextView) titleView = (TextView) getChildAt(i);
      }
      if (titleView == null) {
        titleView = new TextView(getContext());
        addView(titleView, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
      }
    }
    return titleView;
  }
}
