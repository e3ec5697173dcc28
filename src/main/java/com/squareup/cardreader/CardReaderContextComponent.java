package com.squareup.cardreader;

/** The dependency graph of one card reader: it hands out the reader's context. */
public interface CardReaderContextComponent {
  CardReaderContext cardReaderContext();
}
