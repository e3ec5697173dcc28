package com.squareup.crm.events;

import com.squareup.analytics.RegisterActionName;

/** A buyer-facing customer screen (loyalty, email collection, receipt) left on its own time-out. */
public class CrmScreenTimeoutEvent extends CrmEvent {
  public final String screen;

  public CrmScreenTimeoutEvent(String screen) {
    super(RegisterActionName.CRM_SCREEN_TIMEOUT);
    this.screen = screen;
  }
}
