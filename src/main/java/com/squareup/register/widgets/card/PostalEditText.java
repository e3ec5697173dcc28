package com.squareup.register.widgets.card;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import com.squareup.CountryCode;
import com.squareup.address.CountryResources;
import com.squareup.glyph.GlyphTypeface;

/**
 * The card editor's postal code field. It opens with the keyboard the country's postal codes are
 * typed on (digits for AU, JP and US, letters elsewhere); {@link #toggleKeyboard()} switches to the
 * other one, whose glyph {@link #getToggleKeyboardGlyph()} gives.
 */
public class PostalEditText extends CardEditorEditText {
  private boolean alphanumeric;

  public PostalEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void showHintForCountry(CountryCode countryCode) {
    setHint(CountryResources.postalCardHint(countryCode));
  }

  public void showDefaultKeyboardForCountry(CountryCode countryCode) {
    setAlphanumeric(CountryResources.prefersAlphanumericKeyboardForPostal(countryCode));
  }

  public void toggleKeyboard() {
    setAlphanumeric(!alphanumeric);
  }

  /** The glyph of the keyboard a toggle switches to. */
  public GlyphTypeface.Glyph getToggleKeyboardGlyph() {
    return alphanumeric ? GlyphTypeface.Glyph.KEYBOARD_NUMBERS : GlyphTypeface.Glyph.KEYBOARD_ALPHA;
  }

  private void setAlphanumeric(boolean alphanumeric) {
    this.alphanumeric = alphanumeric;
    setInputType(alphanumeric
        ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        : InputType.TYPE_CLASS_NUMBER);
  }
}
