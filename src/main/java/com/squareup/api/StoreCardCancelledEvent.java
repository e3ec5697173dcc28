package com.squareup.api;

import com.squareup.analytics.RegisterActionName;
import com.squareup.util.Clock;

import shadow.com.google.gson.annotations.SerializedName;

/** A store-card request ended: it was canceled, failed or replaced by a newer request. */
public class StoreCardCancelledEvent extends RegisterApiEvent {
  @SerializedName("api_sequence_uuid")
  public final String sequenceUuid;

  public StoreCardCancelledEvent(Clock clock, String sequenceUuid, String clientId,
      long requestStartTime) {
    super(clock, RegisterActionName.API_STORE_CARD_CANCELLED, clientId, requestStartTime);
    this.sequenceUuid = sequenceUuid;
  }
}
