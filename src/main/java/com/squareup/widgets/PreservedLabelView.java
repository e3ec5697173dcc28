package com.squareup.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row of a title and a label, where the label keeps its full width and the title gives way. */
public class PreservedLabelView extends LinearLayout {
  public PreservedLabelView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
