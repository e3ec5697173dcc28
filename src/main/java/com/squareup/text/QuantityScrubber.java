package com.squareup.text;

/**
 * Keeps a quantity typed as text whole and in range: only its digits stay, without leading
 * zeros, at most the maximum value, and at least 1 unless zero is allowed. Blank stays blank.
 */
public class QuantityScrubber implements Scrubber {
  private long maxValue;
  private boolean allowZero;

  public QuantityScrubber(long maxValue) {
    this.maxValue = maxValue;
  }

  public void setMaxValue(long maxValue) {
    this.maxValue = maxValue;
  }

  public void setAllowZero(boolean allowZero) {
    this.allowZero = allowZero;
  }

  @Override public String scrub(String text) {
    StringBuilder digits = new StringBuilder();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c >= '0' && c <= '9' && (digits.length() > 0 || c != '0')) digits.append(c);
    }
    if (digits.length() == 0) {
      return text.indexOf('0') >= 0 ? (allowZero ? "0" : "1") : "";
    }
    if (digits.length() > 18 || Long.parseLong(digits.toString()) > maxValue) {
      return String.valueOf(maxValue);
    }
    return digits.toString();
  }
}
