package com.squareup.text;

import com.squareup.register.widgets.card.PanEditor;
import com.squareup.register.widgets.card.PanValidationStrategy;
import shadow.com.squareup.Card.Brand;

/**
 * Keeps the characters the strategy allows in a card number (and the mask character of a masked
 * number), up to the brand's longest number, in groups of four (American Express: 4-6-5).
 */
public class CardNumberScrubber implements Scrubber {
  private PanValidationStrategy strategy;
  private Brand brand = Brand.UNKNOWN;

  public void setStrategy(PanValidationStrategy strategy) {
    this.strategy = strategy;
  }

  public void setBrand(Brand brand) {
    this.brand = brand;
  }

  @Override public String scrub(String text) {
    StringBuilder pan = new StringBuilder();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      boolean allowed = c == PanEditor.OBFUSCATION_PAD_CHAR
          || (strategy == null ? Character.isDigit(c) : strategy.panCharacterValid(c));
      if (!allowed) continue;
      if (strategy != null && strategy.isMaximumLength(brand, pan.length())) break;
      pan.append(c);
    }
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < pan.length(); i++) {
      if (i > 0 && isGroupStart(i)) out.append(' ');
      out.append(pan.charAt(i));
    }
    return out.toString();
  }

  private boolean isGroupStart(int index) {
    if (brand == Brand.AMERICAN_EXPRESS) return index == 4 || index == 10;
    return index % 4 == 0;
  }
}
