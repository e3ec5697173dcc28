package com.squareup.marin.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphDrawable;
import com.squareup.marketfont.MarketTextView;

/**
 * Text with glyphs beside it. A glyph's position is that of a compound drawable: 0 start, 1 top,
 * 2 end, 3 bottom; it takes the text's colour unless a colour is given.
 */
public class MarinGlyphTextView extends MarketTextView {
  private final Drawable[] glyphs = new Drawable[4];

  public MarinGlyphTextView(Context context) {
    super(context);
  }

  public MarinGlyphTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setGlyph(GlyphTypeface.Glyph glyph, int position) {
    setGlyph(glyph, position, null);
  }

  public void setGlyph(GlyphTypeface.Glyph glyph, int position, ColorStateList color) {
    int glyphColor = (color != null ? color : getTextColors()).getDefaultColor();
    glyphs[position] = glyph == null ? null
        : new SquareGlyphDrawable.Builder(getResources()).glyph(glyph).color(glyphColor).build();
    setCompoundDrawablesRelativeWithIntrinsicBounds(glyphs[0], glyphs[1], glyphs[2], glyphs[3]);
  }

  public void removeAllGlyphs() {
    for (int i = 0; i < glyphs.length; i++) {
      glyphs[i] = null;
    }
    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
  }
}
