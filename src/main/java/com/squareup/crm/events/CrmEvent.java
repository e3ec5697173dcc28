package com.squareup.crm.events;

import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.ActionEvent;

/** An action taken on the customer (CRM) screens, logged as an event of that action. */
public class CrmEvent extends ActionEvent {
  public CrmEvent(RegisterActionName action) {
    super(action);
  }
}
