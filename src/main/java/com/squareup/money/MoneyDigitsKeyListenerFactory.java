package com.squareup.money;

import android.text.method.KeyListener;

/** Key listeners for money inputs that also accept the given extra characters, e.g. a unit suffix. */
public interface MoneyDigitsKeyListenerFactory {
  KeyListener getDigitsKeyListener(String extraCharacters);
}
