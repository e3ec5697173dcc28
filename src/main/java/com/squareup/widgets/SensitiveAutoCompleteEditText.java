package com.squareup.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A completing field for sensitive text (a customer's e-mail for a card on file): its text cannot
 * be selected and copied out.
 */
public class SensitiveAutoCompleteEditText extends SelectableAutoCompleteEditText {
  public SensitiveAutoCompleteEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLongClickable(false);
    setTextIsSelectable(false);
  }
}
