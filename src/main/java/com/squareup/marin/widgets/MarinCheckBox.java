package com.squareup.marin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** The marin check box: a check box whose checked state its row sets. */
public class MarinCheckBox extends CheckBox {
  public MarinCheckBox(Context context) {
    super(context);
  }

  public MarinCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
