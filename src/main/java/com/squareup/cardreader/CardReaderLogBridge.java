package com.squareup.cardreader;

import com.squareup.cardreader.lcr.LogNativeInterface;

/**
 * Carries the native reader library's log lines into the app. No built code calls it yet, so it
 * declares no member; the native form holds the library's log interface.
 */
public interface CardReaderLogBridge {
  final class CardReaderNativeLogBridge implements CardReaderLogBridge {
    private final LogNativeInterface nativeInterface;

    public CardReaderNativeLogBridge(LogNativeInterface nativeInterface) {
      this.nativeInterface = nativeInterface;
    }
  }
}
