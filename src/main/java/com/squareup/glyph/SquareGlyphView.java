/*
 * An ImageView that shows a glyph as a SquareGlyphDrawable, centred and shrunk if the view is
 * smaller. It remembers the glyph and colour, so setGlyph builds each new drawable in the last
 * colour set, and setGlyphColor recolours the current drawable in place.
 */
package com.squareup.glyph;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A view that shows one {@link GlyphTypeface.Glyph} in its colour; it shows nothing until given one. */
public class SquareGlyphView extends ImageView {
  private GlyphTypeface.Glyph glyph;
  private int glyphColor = 0xFF000000;

  public SquareGlyphView(Context context) {
    this(context, (AttributeSet) null);
  }

  public SquareGlyphView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // CENTER_INSIDE centres the drawable and only shrinks it, never enlarging it.
    setScaleType(ScaleType.CENTER_INSIDE);
  }

  public SquareGlyphView(Context context, GlyphTypeface.Glyph glyph) {
    this(context, (AttributeSet) null);
    setGlyph(glyph);
  }

  public GlyphTypeface.Glyph getGlyph() {
    return glyph;
  }

  public void setGlyph(GlyphTypeface.Glyph glyph) {
    this.glyph = glyph;
    if (glyph == null) {
      // A null glyph clears the image.
      setImageDrawable(null);
    } else {
      setImageDrawable(
          new SquareGlyphDrawable.Builder(getResources()).glyph(glyph).color(glyphColor).build());
    }
  }

  public void setGlyphColor(int color) {
    glyphColor = color;
    // The instanceof check skips recolouring when there is no glyph drawable; the colour is still
    // kept for the next setGlyph.
    if (getDrawable() instanceof SquareGlyphDrawable) ((SquareGlyphDrawable) getDrawable()).setColor(color);
  }

  /** Shows [glyph] in place of the current one. */
  public void flipTo(GlyphTypeface.Glyph glyph) {
    // Replaces the drawable at once, exactly as setGlyph does.
    setGlyph(glyph);
  }
}
