package com.squareup.cardreader;

import javax.inject.Inject;

/** {@link CardReaderConstants} as the native reader library defines them. */
public class NativeCardReaderConstants implements CardReaderConstants {
  @Inject public NativeCardReaderConstants() {
  }
}
