/*
 * Catalog of Market font weights, each paired with raw font resources for upright and italic text,
 * plus lookups that map a weight and a bold/italic style to the resource to load.
 */
package com.squareup.marketfont;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.squareup.sdk.reader.api.R;

public final class MarketFont {
  private MarketFont() {
  }

  /**
   * Declaration order matters: MarketUtils turns the XML weight integer into a constant by
   * indexing values(), so 2 selects MEDIUM.
   */
  public enum Weight {
    // Correlates to weight indices in attrs.xml
    REGULAR("Regular", R.raw.sqmarket_regular, R.raw.sqmarket_regular_italic),
    LIGHT  ("Light",   R.raw.sqmarket_light,   R.raw.sqmarket_light_italic),
    MEDIUM ("Medium",  R.raw.sqmarket_medium,  R.raw.sqmarket_medium_italic),
    BOLD   ("Bold",    R.raw.sqmarket_bold,    R.raw.sqmarket_bold_italic);

    @NonNull
    public static final Weight DEFAULT = REGULAR;

    public static int resourceIdFor(Weight weight, int style) {
      boolean bold = (style & Typeface.BOLD) != 0;
      boolean italic = (style & Typeface.ITALIC) != 0;
      return resourceIdFor(weight, bold, italic);
    }

    public static int resourceIdFor(Weight weight, boolean bold, boolean italic) {
      // Bold overrides the requested weight, e.g. LIGHT with Typeface.BOLD_ITALIC (bold and italic
      // bits both set) yields sqmarket_bold_italic.
      if (bold)
        weight = BOLD;
      return italic ? weight.italicId : weight.normalId;
    }

    @NonNull
    public final String name;
    @RawRes
    public final int normalId;
    @RawRes
    public final int italicId;

    Weight(@NonNull String name, @RawRes int normalId, @RawRes int italicId) {
      this.name = name;
      this.normalId = normalId;
      this.italicId = italicId;
    }
  }
}
