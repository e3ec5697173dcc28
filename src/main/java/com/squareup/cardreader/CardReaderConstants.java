package com.squareup.cardreader;

/** Constants of the native reader library. No built code reads one yet, so none is declared. */
public interface CardReaderConstants {
}
