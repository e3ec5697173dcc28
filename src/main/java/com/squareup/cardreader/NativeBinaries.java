package com.squareup.cardreader;

/** Which native card reader binaries the build carries, and so which library loader it uses. */
public enum NativeBinaries {
  /** None: nothing is loaded. */
  NONE,
  /** The Square device's own binaries. */
  SQUID,
  /** The point of sale app's library, {@code libregister.so}. */
  POS
}
