package com.squareup.analytics.event.v1;

import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

/** A step of the login response cache, logged while its verbose logging is on. */
public class LoginResponseCacheEvent extends EventStreamEvent {
  public final String detail;

  public LoginResponseCacheEvent(String detail) {
    super(EventStream.Name.STATUS, "Login Response Cache");
    this.detail = detail;
  }
}
