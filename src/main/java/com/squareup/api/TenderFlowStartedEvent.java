package com.squareup.api;

import com.squareup.analytics.RegisterActionName;
import com.squareup.util.Clock;

import shadow.com.google.gson.annotations.SerializedName;

/** A transaction request opened the tender flow; it names the request by its sequence id. */
public class TenderFlowStartedEvent extends RegisterApiEvent {
  @SerializedName("api_sequence_uuid")
  public final String sequenceUuid;

  public TenderFlowStartedEvent(Clock clock, String sequenceUuid, long requestStartTime) {
    super(clock, RegisterActionName.API_TENDER_FLOW_STARTED, null, requestStartTime);
    this.sequenceUuid = sequenceUuid;
  }
}
