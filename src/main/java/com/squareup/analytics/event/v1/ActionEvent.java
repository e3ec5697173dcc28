/*
 * Abstract base for action events. It files the event under the ACTION stream with the name taken
 * from EventNamedAction, optionally with a Subject.
 */
package com.squareup.analytics.event.v1;

import com.squareup.analytics.EventNamedAction;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.protos.eventstream.v1.Subject;

public abstract class ActionEvent extends EventStreamEvent {
  public ActionEvent(EventNamedAction eventNamedAction) {
    super(EventStream.Name.ACTION, eventNamedAction.getName());
  }

  public ActionEvent(EventNamedAction eventNamedAction, Subject subject) {
    super(EventStream.Name.ACTION, eventNamedAction.getName(), subject);
  }
}
