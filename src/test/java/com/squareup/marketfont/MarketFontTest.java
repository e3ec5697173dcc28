package com.squareup.marketfont;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import com.squareup.sdk.reader.api.R;
import org.junit.Test;

/** Which font file a weight and style pick: bold always takes the bold face, italic its italic. */
public class MarketFontTest {
  @Test public void styleChoosesTheFontOfTheWeight() {
    assertEquals(R.raw.sqmarket_light,
        MarketFont.Weight.resourceIdFor(MarketFont.Weight.LIGHT, Typeface.NORMAL));
    assertEquals(R.raw.sqmarket_light_italic,
        MarketFont.Weight.resourceIdFor(MarketFont.Weight.LIGHT, Typeface.ITALIC));
    assertEquals(R.raw.sqmarket_bold,
        MarketFont.Weight.resourceIdFor(MarketFont.Weight.LIGHT, Typeface.BOLD));
    assertEquals(R.raw.sqmarket_bold_italic,
        MarketFont.Weight.resourceIdFor(MarketFont.Weight.MEDIUM, Typeface.BOLD_ITALIC));
  }
}
