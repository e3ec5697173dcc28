package com.squareup.api;

import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.ActionEvent;
import com.squareup.util.Clock;

/**
 * Base of the analytics events of an API request: which client made it and how long it has run,
 * from the request's start (an uptime reading) to when the event is made.
 */
public abstract class RegisterApiEvent extends ActionEvent {

  public final String client_id;
  public final long request_duration_ms;

  protected RegisterApiEvent(Clock clock, RegisterActionName name, String clientId,
      long requestStartTime) {
    super(name);
    this.client_id = clientId;
    this.request_duration_ms = clock.getUptimeMillis() - requestStartTime;
  }
}
