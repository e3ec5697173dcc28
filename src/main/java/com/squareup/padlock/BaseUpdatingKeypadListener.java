package com.squareup.padlock;

import android.os.Vibrator;

/**
 * A keypad listener that keeps the padlock's keys in step with what was typed: backspace and
 * submit enabled only while {@link #backspaceEnabled()} and {@link #submitEnabled()} say so, the
 * digits while {@link #digitsEnabled()} does. Subclasses update the keys after each change.
 */
public abstract class BaseUpdatingKeypadListener extends Padlock.OnKeyPressListenerAdapter {
  private final Vibrator vibrator;
  private final Padlock padlock;

  protected BaseUpdatingKeypadListener(Vibrator vibrator, Padlock padlock) {
    this.vibrator = vibrator;
    this.padlock = padlock;
  }

  protected abstract boolean submitEnabled();

  protected abstract boolean backspaceEnabled();

  protected abstract boolean digitsEnabled();

  protected void updateSubmitState() {
    padlock.setSubmitEnabled(submitEnabled());
  }

  protected void updateBackspaceState() {
    padlock.setBackspaceEnabled(backspaceEnabled());
  }

  protected void updateDigitsState() {
    padlock.setDigitsEnabled(digitsEnabled());
  }

  /** Buzzes for {@code milliseconds}, where the device can. */
  protected void vibrate(long milliseconds) {
    if (vibrator != null) vibrator.vibrate(milliseconds);
  }
}
