package com.squareup.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** A field for sensitive text (a card number): its text cannot be selected and copied out. */
public class SensitiveEditText extends SelectableEditText {
  public SensitiveEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLongClickable(false);
    setTextIsSelectable(false);
  }
}
