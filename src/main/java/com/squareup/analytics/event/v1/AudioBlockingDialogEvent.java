package com.squareup.analytics.event.v1;

import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

/** Logged when the blocked-audio dialog is shown and when it is dismissed. */
public class AudioBlockingDialogEvent extends EventStreamEvent {
  private AudioBlockingDialogEvent(String value) {
    super(EventStream.Name.READER, value);
  }

  public static AudioBlockingDialogEvent showing() {
    return new AudioBlockingDialogEvent("Audio Blocking Dialog: Showing");
  }

  public static AudioBlockingDialogEvent dismissing() {
    return new AudioBlockingDialogEvent("Audio Blocking Dialog: Dismissing");
  }
}
