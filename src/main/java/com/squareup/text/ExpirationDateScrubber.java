package com.squareup.text;

/**
 * Formats a card expiration date as typed into MM/YY: a first digit above 1 is taken as the month
 * 0N, a month above 12 is dropped, and at most four digits are kept. Anything dropped is reported
 * as invalid content.
 */
public class ExpirationDateScrubber implements Scrubber {
  private OnInvalidContentListener listener;

  public void setOnInvalidContentListener(OnInvalidContentListener listener) {
    this.listener = listener;
  }

  @Override public String scrub(String text) {
    StringBuilder digits = new StringBuilder();
    boolean invalid = false;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '/') continue;
      if (c < '0' || c > '9' || digits.length() == 4) {
        invalid = true;
        continue;
      }
      if (digits.length() == 0 && c > '1') digits.append('0');
      if (digits.length() == 1 && Integer.parseInt("" + digits.charAt(0) + c) > 12
          || digits.length() == 1 && digits.charAt(0) == '0' && c == '0') {
        invalid = true;
        continue;
      }
      digits.append(c);
    }
    if (invalid && listener != null) listener.onInvalidContent();
    if (digits.length() > 2 || digits.length() == 2 && text.endsWith("/")) digits.insert(2, '/');
    return digits.toString();
  }
}
