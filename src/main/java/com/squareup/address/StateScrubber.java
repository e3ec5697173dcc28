package com.squareup.address;

import com.squareup.text.Scrubber;

import java.util.Locale;

/** A state or province abbreviation as typed: two letters, upper case. */
public class StateScrubber implements Scrubber {
  @Override public String scrub(String text) {
    StringBuilder out = new StringBuilder(2);
    for (int i = 0; i < text.length() && out.length() < 2; i++) {
      char c = text.charAt(i);
      if (Character.isLetter(c)) out.append(c);
    }
    return out.toString().toUpperCase(Locale.US);
  }
}
