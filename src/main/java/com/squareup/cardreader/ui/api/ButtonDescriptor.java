package com.squareup.cardreader.ui.api;

import android.view.View;

/** A button of a reader warning screen: its label and what a tap on it does. */
public final class ButtonDescriptor {
  public final int textId;
  public final View.OnClickListener onClickListener;

  public ButtonDescriptor(int textId, View.OnClickListener onClickListener) {
    this.textId = textId;
    this.onClickListener = onClickListener;
  }
}
