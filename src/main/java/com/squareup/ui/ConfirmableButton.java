package com.squareup.ui;

/** A button that asks for a second tap (a confirm stage) before it acts. */
public interface ConfirmableButton {
  /** Told when the user confirms. */
  interface OnConfirmListener {
    void onConfirm();
  }

  void setConfirmText(CharSequence text);

  void setOnConfirmListener(OnConfirmListener listener);
}
