package com.squareup.text;

/** Cleans typed text into the form a field accepts, looking only at the new text. */
public interface Scrubber {
  String scrub(String text);
}
