package com.squareup.cardreader;

import rx.Observable;

/**
 * Uniform way of interacting with various wireless card readers.
 */
public interface WirelessSearcher {

  /**
   * Start searching for card readers.
   */
  Observable<WirelessConnection> startSearch();

  /**
   * Stop searching for card readers.
   */
  void stopSearch();

  /** Whether a search for readers is currently in progress. */
  boolean isSearching();
}
