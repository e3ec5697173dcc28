package com.squareup.text;

import shadow.com.squareup.Card;

/**
 * Keeps a card security code to digits, at most as many as the card's brand uses (four for
 * American Express, three for the others); anything dropped is reported as invalid content.
 */
public class CvvScrubber implements Scrubber {
  private Card.Brand brand;
  private OnInvalidContentListener listener;

  public void setBrand(Card.Brand brand) {
    this.brand = brand;
  }

  public void setOnInvalidContentListener(OnInvalidContentListener listener) {
    this.listener = listener;
  }

  @Override public String scrub(String text) {
    int maxLength = brand == Card.Brand.AMERICAN_EXPRESS ? 4 : 3;
    StringBuilder digits = new StringBuilder();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c >= '0' && c <= '9' && digits.length() < maxLength) digits.append(c);
    }
    if (digits.length() != text.length() && listener != null) listener.onInvalidContent();
    return digits.toString();
  }
}
