/*
 * Abstract base for view events. It files the event under the VIEW stream with the name taken from
 * EventNamedView, optionally with a Subject.
 */
package com.squareup.analytics.event.v1;

import com.squareup.analytics.EventNamedView;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.protos.eventstream.v1.Subject;

public abstract class ViewEvent extends EventStreamEvent {
  public ViewEvent(EventNamedView eventNamedView) {
    super(EventStream.Name.VIEW, eventNamedView.getName());
  }

  public ViewEvent(EventNamedView eventNamedView, Subject subject) {
    super(EventStream.Name.VIEW, eventNamedView.getName(), subject);
  }
}
