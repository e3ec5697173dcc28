/*
 * Analytics event logged when a reader settings request arrives. Unlike the store-card and charge
 * events, it takes the client id as its own argument and records no API version or extras.
 */
package com.squareup.api;

import com.squareup.analytics.RegisterActionName;
import com.squareup.util.Clock;

/** A reader settings request reached ApiActivity. */
public class ReaderSettingsEvent extends ApiRequestStartEvent {
  public ReaderSettingsEvent(Clock clock, String sequenceUuid, String clientId,
      boolean firstActivity, long timeSinceLaunch, long requestStartTime) {
    super(clock, RegisterActionName.API_READER_SETTINGS_REQUEST, clientId, sequenceUuid,
        firstActivity, timeSinceLaunch, requestStartTime);
  }
}
