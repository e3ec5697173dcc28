package com.squareup.api;

import android.content.Intent;

import shadow.com.google.gson.annotations.SerializedName;
import com.squareup.analytics.RegisterActionName;
import com.squareup.util.Clock;

import java.util.ArrayList;
import java.util.List;

/**
 * An API request reached ApiActivity: which request of the session it is, whether its start also
 * started the app, and how long the start took.
 */
abstract class ApiRequestStartEvent extends RegisterApiEvent {
  @SerializedName("api_sequence_uuid")
  public final String sequenceUuid;
  public final boolean first_activity;
  public final long startup_duration_ms;

  ApiRequestStartEvent(Clock clock, RegisterActionName name, String clientId, String sequenceUuid,
      boolean firstActivity, long timeSinceLaunch, long requestStartTime) {
    super(clock, name, clientId, requestStartTime);
    this.sequenceUuid = sequenceUuid;
    this.first_activity = firstActivity;
    this.startup_duration_ms = timeSinceLaunch;
  }

  /** The names of the extras the caller sent, so an unexpected one shows up in the logs. */
  static List<String> extraNames(Intent intent) {
    List<String> names = new ArrayList<>();
    if (intent.getExtras() != null) names.addAll(intent.getExtras().keySet());
    return names;
  }
}
