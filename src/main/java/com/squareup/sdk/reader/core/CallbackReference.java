package com.squareup.sdk.reader.core;

/** Handed back when a callback is added; clearing it removes the callback. */
public interface CallbackReference {
  void clear();
}
