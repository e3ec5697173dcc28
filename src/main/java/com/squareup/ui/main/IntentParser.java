package com.squareup.ui.main;

import android.content.Intent;

/** A way to convert an intent to a home screen {@link HistoryFactory}. */
public interface IntentParser {
  /**
   * Builds the history factory for the given intent.
   */
  HistoryFactory parseIntent(Intent intent);
  /**
   * Reports whether the intent asks to go back rather than to build a new history.
   */
  boolean isGoBackIntent(Intent intent);
}
