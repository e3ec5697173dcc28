package com.squareup.ui.main.errors;

import com.squareup.cardreader.ui.api.ReaderWarningParameters;

/**
 * A reader warning key: the parameters it was made with, which its handler turns into what the
 * {@link ReaderWarningView} shows, and its name for the logs.
 */
public interface ReaderWarningScreen {
  ReaderWarningParameters getInitialParameters();

  String getName();
}
