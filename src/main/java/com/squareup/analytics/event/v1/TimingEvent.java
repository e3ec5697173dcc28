package com.squareup.analytics.event.v1;

import com.squareup.analytics.RegisterTimingName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

/**
 * Base for events on the TIMING stream, named by their {@link RegisterTimingName}. The sampling
 * rate (1 when every occurrence is logged) goes with the raw data, so totals can be scaled back up.
 */
public abstract class TimingEvent extends EventStreamEvent {
  public final double sampling_rate;

  public TimingEvent(RegisterTimingName timingName) {
    this(timingName, 1.0);
  }

  public TimingEvent(RegisterTimingName timingName, double samplingRate) {
    super(EventStream.Name.TIMING, timingName.value);
    this.sampling_rate = samplingRate;
  }
}
