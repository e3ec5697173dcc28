package com.squareup.text;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

/**
 * Hides every character of a password field at once, without the platform's brief showing of the
 * last one typed.
 */
public class SimplePasswordTransformationMethod extends PasswordTransformationMethod {
  private static final SimplePasswordTransformationMethod INSTANCE =
      new SimplePasswordTransformationMethod();

  /** Puts this method on the view when its input type is a password one; other views are left. */
  public static void install(TextView view) {
    int inputClass = view.getInputType() & InputType.TYPE_MASK_CLASS;
    int variation = view.getInputType() & InputType.TYPE_MASK_VARIATION;
    boolean password = (inputClass == InputType.TYPE_CLASS_TEXT
        && (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
        || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD))
        || (inputClass == InputType.TYPE_CLASS_NUMBER
        && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    if (password) view.setTransformationMethod(INSTANCE);
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The platform method marks the typed character to be shown for a moment; nothing is shown here.
  }

  @Override public void onFocusChanged(View view, CharSequence sourceText, boolean focused,
      int direction, android.graphics.Rect previouslyFocusedRect) {
  }
}
