package com.squareup.cardreader;

import dagger.Provides;

/** The module of one card reader's graph: it carries the id the factory gave the reader. */
@dagger.Module
public class CardReaderModule {
  private final CardReaderId cardReaderId;

  public CardReaderModule(CardReaderId cardReaderId) {
    this.cardReaderId = cardReaderId;
  }

  @Provides CardReaderId provideCardReaderId() {
    return cardReaderId;
  }
}
