package com.squareup.api;

import com.squareup.analytics.RegisterActionName;
import com.squareup.util.Clock;

import shadow.com.google.gson.annotations.SerializedName;

/** A store-card request opened the add-card flow; it names the request by its sequence id. */
public class AddCustomerCardFlowStartedEvent extends RegisterApiEvent {
  @SerializedName("api_sequence_uuid")
  public final String sequenceUuid;

  public AddCustomerCardFlowStartedEvent(Clock clock, String sequenceUuid, long requestStartTime) {
    super(clock, RegisterActionName.API_ADD_CUSTOMER_CARD_FLOW_STARTED, null, requestStartTime);
    this.sequenceUuid = sequenceUuid;
  }
}
