package com.squareup.analytics.event.v1;

import com.squareup.analytics.EventNamedAction;

/** An action event that carries one detail string with it, such as the name of what was picked. */
public class DetailEvent extends ActionEvent {
  public final String detail;

  public DetailEvent(EventNamedAction action, String detail) {
    super(action);
    this.detail = detail;
  }
}
