/*
 * Builds its four children in code, stacked vertically and centred horizontally, each starting
 * gone, and each setter changes only its own child's visibility. Title and message share
 * setTextOrHide, which hides them for null or empty text. The glyph view shows either a glyph or a
 * drawable resource, whichever was set last. The button is shown and hidden only by explicit
 * calls, whether or not its text or listener was set.
 */
package com.squareup.marin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.marketfont.MarketButton;
import com.squareup.marketfont.MarketTextView;

/**
 * A centred message: a glyph (or a vector picture) over a title, a message and an optional button.
 * Title and message are hidden while empty; the button is hidden until {@link #showButton()}.
 */
public class MarinGlyphMessage extends LinearLayout {
  private final SquareGlyphView glyph;
  private final MarketTextView title;
  private final MarketTextView message;
  private final MarketButton button;

  public MarinGlyphMessage(Context context) {
    this(context, null);
  }

  public MarinGlyphMessage(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);

    glyph = new SquareGlyphView(context);
    glyph.setVisibility(GONE);
    title = new MarketTextView(context);
    title.setGravity(Gravity.CENTER);
    // Size 20 in the TextView default unit, scaled pixels.
    title.setTextSize(20);
    title.setVisibility(GONE);
    message = new MarketTextView(context);
    message.setGravity(Gravity.CENTER);
    message.setVisibility(GONE);
    button = new MarketButton(context);
    button.setVisibility(GONE);

    // Added in this order, so the layout reads glyph, title, message, button from top to bottom.
    addView(glyph, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  public void setGlyph(GlyphTypeface.Glyph glyph) {
    this.glyph.setGlyph(glyph);
    // A null glyph hides the view, which is how clearGlyph works.
    this.glyph.setVisibility(glyph == null ? GONE : VISIBLE);
  }

  /** Shows a drawable (a vector picture) in place of the glyph. */
  public void setVector(@DrawableRes int vectorId) {
    glyph.setImageResource(vectorId);
    // Shown for any vectorId; only clearGlyph or a null setGlyph hides it again.
    glyph.setVisibility(VISIBLE);
  }

  public void clearGlyph() {
    setGlyph(null);
  }

  public void setTitle(@StringRes int titleId) {
    setTitle(getResources().getText(titleId));
  }

  public void setTitle(CharSequence text) {
    setTextOrHide(title, text);
  }

  public void setMessage(@StringRes int messageId) {
    setMessage(getResources().getText(messageId));
  }

  public void setMessage(CharSequence text) {
    setTextOrHide(message, text);
  }

  public void hideMessage() {
    // Only hides: the text stays, and a later setMessage with non-empty text shows it again.
    message.setVisibility(GONE);
  }

  public void setButtonText(@StringRes int textId) {
    button.setText(textId);
  }

  public void setButtonOnClickListener(View.OnClickListener listener) {
    button.setOnClickListener(listener);
  }

  public void showButton() {
    button.setVisibility(VISIBLE);
  }

  public void hideButton() {
    button.setVisibility(GONE);
  }

  private static void setTextOrHide(MarketTextView view, CharSequence text) {
    view.setText(text);
    // For example, an empty string from a resource hides the view, so it takes no space, instead
    // of leaving an empty text view in the stack.
    view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
  }
}
