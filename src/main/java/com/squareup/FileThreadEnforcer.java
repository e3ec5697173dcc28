package com.squareup;

/** Checks that work meant for the app's file thread runs there. */
public interface FileThreadEnforcer {
  /** @throws IllegalStateException with the message, off the file thread */
  void enforceOnFileThread(String message);
}
