package com.squareup.api;

import com.squareup.analytics.RegisterActionName;
import com.squareup.util.Clock;

/** A Reader Settings API request opened the reader settings flow. */
public class ReaderSettingsFlowStartedEvent extends RegisterApiEvent {
  public ReaderSettingsFlowStartedEvent(Clock clock, String clientId, long requestStartTime) {
    super(clock, RegisterActionName.API_READER_SETTINGS_FLOW_STARTED, clientId, requestStartTime);
  }
}
