/*
 * Analytics event logged when a store-card request arrives. On top of the base request-start data,
 * it records the request's API version name and the names of the intent's extras.
 */
package com.squareup.api;

import android.content.Intent;

import com.squareup.analytics.RegisterActionName;
import com.squareup.util.Clock;

import java.util.List;

/** A store-card request reached ApiActivity. */
public class NewStoreCardEvent extends ApiRequestStartEvent {
  public final String api_version;
  public final List<String> extras;

  public NewStoreCardEvent(Clock clock, Intent intent, String sequenceUuid, boolean firstActivity,
      long timeSinceLaunch, long requestStartTime, RequestParams requestParams) {
    // The client id is taken from the parsed request, so both requestParams and its clientInfo
    // must be non-null.
    super(clock, RegisterActionName.API_NEW_STORE_CARD, requestParams.clientInfo.clientId,
        sequenceUuid, firstActivity, timeSinceLaunch, requestStartTime);
    this.api_version = requestParams.apiVersion.name();
    this.extras = extraNames(intent);
  }
}
