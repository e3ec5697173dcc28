/*
 * Each call sends one analytics event named "Reader Carrier Detect", with the encoded proto as its
 * payload, through the single injected Analytics.
 */
package com.squareup.swipe;

import com.squareup.analytics.Analytics;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.logging.SwipeEventLogger;
import com.squareup.protos.logging.events.swipe_experience.ReaderCarrierDetectEvent;

import javax.inject.Inject;

import shadow.okio.ByteString;

/** Sends the audio reader's carrier detect events to the READER stream, as their proto bytes. */
public class AnalyticsSwipeEventLogger implements SwipeEventLogger {
  private final Analytics analytics;

  @Inject public AnalyticsSwipeEventLogger(Analytics analytics) {
    this.analytics = analytics;
  }

  @Override public void logReaderCarrierDetectEvent(ReaderCarrierDetectEvent event) {
    // The wire adapter encodes the event to a byte array, and ByteString wraps it so the stream
    // event carries the raw proto bytes rather than readable fields.
    analytics.logEvent(new EventStreamEvent(EventStream.Name.READER, "Reader Carrier Detect",
        ByteString.of(ReaderCarrierDetectEvent.ADAPTER.encode(event))));
  }
}
