package com.squareup.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** A card shown as the whole content of a dialog; its children stack vertically. */
public class DialogCardView extends LinearLayout {
  public DialogCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  /** Stretches the dialog's window to the full width of the screen, keeping its height. */
  public void dialogUseFullScreenWidth(Dialog dialog) {
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
  }
}
