package com.squareup.cardreader;

/** Told when the card reader's native libraries could not be loaded. */
public interface LibraryLoadErrorListener {
  void onLibrariesFailedToLoad();
}
