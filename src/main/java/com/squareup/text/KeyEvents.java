package com.squareup.text;

import android.view.KeyEvent;

/** Checks on the key events that an editor action listener receives. */
public final class KeyEvents {

  private KeyEvents() {
  }

  /**
   * True when a hardware keyboard's Enter key goes down; false for null, which is what an IME
   * action such as Search or Done passes.
   */
  public static boolean isKeyboardEnterPress(KeyEvent event) {
    return event != null
        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
        && event.getAction() == KeyEvent.ACTION_DOWN;
  }
}
