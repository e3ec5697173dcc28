package com.squareup.text;

/** Told when a scrubber drops something typed that the field can't take. */
public interface OnInvalidContentListener {
  void onInvalidContent();
}
