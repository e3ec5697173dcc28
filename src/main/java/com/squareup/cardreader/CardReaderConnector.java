/*
 * When the reader connects, this schedules a check-then-add on the main thread that registers this
 * reader's context with the hub. It skips the add if the hub already holds that context.
 */
package com.squareup.cardreader;

import com.squareup.thread.executor.MainThread;

public class CardReaderConnector {

  private final CardReaderContext cardReaderContext;
  private final CardReaderHub cardReaderHub;
  private final MainThread mainThread;

  public CardReaderConnector(CardReaderContext cardReaderContext,
      CardReaderHub cardReaderHub, MainThread mainThread) {
    this.cardReaderContext = cardReaderContext;
    this.cardReaderHub = cardReaderHub;
    this.mainThread = mainThread;
  }

  public void onCardReaderConnected() {
    mainThread.execute(() -> {
      // This check stops a repeated connect callback from adding the same context to the hub
      // twice.
      if (!cardReaderHub.hasCardReaderContext(cardReaderContext)) {
        cardReaderHub.addCardReader(cardReaderContext);
      }
    });
  }

  public CardReaderId getId() {
    return cardReaderContext.cardReaderId;
  }
}
