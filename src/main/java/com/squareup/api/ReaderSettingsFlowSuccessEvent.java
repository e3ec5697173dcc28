package com.squareup.api;

import com.squareup.analytics.RegisterActionName;
import com.squareup.util.Clock;

/** The reader settings flow ended without error; success is false when the seller canceled. */
public class ReaderSettingsFlowSuccessEvent extends RegisterApiEvent {
  public final boolean success;

  public ReaderSettingsFlowSuccessEvent(Clock clock, String clientId, long requestStartTime,
      boolean success) {
    super(clock, RegisterActionName.API_READER_SETTINGS_FLOW_SUCCESS, clientId, requestStartTime);
    this.success = success;
  }
}
