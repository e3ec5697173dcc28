/*
 * Builds the analytics event for a store-card request that stored the card: the superclass takes
 * the clock, action name, client id and start time, and this class adds the sequence id.
 */
package com.squareup.api;

import com.squareup.analytics.RegisterActionName;
import com.squareup.util.Clock;

import shadow.com.google.gson.annotations.SerializedName;

/** A store-card request ended: the card was stored on file. */
public class StoreCardSuccessEvent extends RegisterApiEvent {
  @SerializedName("api_sequence_uuid")
  public final String sequenceUuid;

  public StoreCardSuccessEvent(Clock clock, String sequenceUuid, String clientId,
      long requestStartTime) {
    super(clock, RegisterActionName.API_STORE_CARD_SUCCESS, clientId, requestStartTime);
    this.sequenceUuid = sequenceUuid;
  }
}
