package com.squareup.comms.common;

import java.io.IOException;
import java.nio.channels.SelectionKey;

/** What to do, on the IO thread, when a registered channel is ready or its IO failed. */
public interface IoCompletion {
  void onReady(SelectionKey key) throws IOException;

  void onError(IOException e);
}
