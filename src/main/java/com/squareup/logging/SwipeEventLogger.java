package com.squareup.logging;

import com.squareup.protos.logging.events.swipe_experience.ReaderCarrierDetectEvent;

/** Logs what happened to each signal heard from an audio jack reader. */
public interface SwipeEventLogger {
  void logReaderCarrierDetectEvent(ReaderCarrierDetectEvent event);
}
