/*
 * Builds Android toasts and shows them from text or an int text id.
 */
package com.squareup.util;

import android.widget.Toast;

public interface ToastFactory {
  Toast makeToast();

  void showText(CharSequence text, int duration);

  void showText(int textId, int duration);
}
