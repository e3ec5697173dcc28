package com.squareup.text;

/** Cleans typed text into the form a field accepts, knowing the text it had before the edit. */
public interface InsertingScrubber {
  String scrub(String previous, String input);
}
