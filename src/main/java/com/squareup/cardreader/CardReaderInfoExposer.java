package com.squareup.cardreader;

import com.squareup.thread.executor.MainThread;

/**
 * Lets the comms backends outside this package update a reader's {@link CardReaderInfo}, whose
 * listeners are only told on the main thread.
 */
public final class CardReaderInfoExposer {
  private CardReaderInfoExposer() {
  }

  public static void bleMtuUpdated(MainThread mainThread, CardReaderInfo cardReaderInfo,
      int mtuSize) {
    mainThread.execute(() -> cardReaderInfo.bleMtuUpdated(mtuSize));
  }

  public static void bleConnectionIntervalUpdated(MainThread mainThread,
      CardReaderInfo cardReaderInfo, int connectionInterval) {
    mainThread.execute(() -> cardReaderInfo.bleConnectionIntervalUpdated(connectionInterval));
  }
}
