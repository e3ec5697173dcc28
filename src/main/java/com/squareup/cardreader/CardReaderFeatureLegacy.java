package com.squareup.cardreader;

/**
 * The legacy stack's card reader feature: the callback context of the native card reader that a
 * backend makes.
 */
public class CardReaderFeatureLegacy {
  /** Hears the native card reader's events. */
  public interface CardReaderFeatureListener {
  }
}
