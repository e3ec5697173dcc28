package com.squareup.text;

import com.squareup.quantity.BigDecimalFormatter;
import com.squareup.text.SelectableTextScrubber.SelectableText;
import java.util.Locale;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DecimalScrubberTest {
  private final DecimalScrubber scrubber = new DecimalScrubber(
      new BigDecimalFormatter(() -> Locale.US, BigDecimalFormatter.Format.ROUNDING_SCALE, 2));

  private SelectableText scrub(String current, int cursor, String proposed, int proposedCursor) {
    return scrubber.scrub(text(current, cursor), text(proposed, proposedCursor));
  }

  private static SelectableText text(String text, int cursor) {
    return new SelectableText(text, cursor, cursor);
  }

  @Test public void typingIsFormattedToThePrecision() {
    assertEquals(text("5.00", 1), scrub("", 0, "5", 1));
    assertEquals(text("0.00", 2), scrub("", 0, ".", 1));
    // A digit typed before the fraction joins the whole part; the cursor stays after it.
    assertEquals(text("52.00", 2), scrub("5.00", 1, "52.00", 2));
  }

  @Test public void rejectedEditsKeepOrClearTheText() {
    // Deleting only the separator keeps the text, with the cursor at the separator.
    assertEquals(text("12.34", 2), scrub("12.34", 3, "1234", 2));
    // Too many whole digits give the largest amount.
    assertEquals(text("999,999.99", 10), scrub("", 0, "1234567", 7));
    // Turning a non-zero amount into zero clears the field.
    assertEquals(new SelectableText(""), scrub("5.00", 1, ".00", 0));
  }
}
