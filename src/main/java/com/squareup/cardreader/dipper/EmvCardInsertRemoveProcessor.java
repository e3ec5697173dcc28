package com.squareup.cardreader.dipper;

import com.squareup.cardreader.CardReaderInfo;

/**
 * Receives chip card insertions and removals while its screen is the one handling dips.
 */
public interface EmvCardInsertRemoveProcessor {
  void processEmvCardInserted(CardReaderInfo cardReaderInfo);

  void processEmvCardRemoved(CardReaderInfo cardReaderInfo);
}
