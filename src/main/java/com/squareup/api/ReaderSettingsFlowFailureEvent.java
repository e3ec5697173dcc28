/*
 * Analytics event for a reader settings flow that ended in an error. It logs the ApiErrorResult's
 * enum name as the reason, along with the request's sequence id.
 */
package com.squareup.api;

import com.squareup.analytics.RegisterActionName;
import com.squareup.util.Clock;
import shadow.com.google.gson.annotations.SerializedName;

/** The reader settings flow ended with an error, reported under the error's name. */
public class ReaderSettingsFlowFailureEvent extends RegisterApiEvent {
  public final String reason;

  /**
   * Gson writes this field under the key api_sequence_uuid instead of its Java name.
   */
  @SerializedName("api_sequence_uuid")
  public final String sequenceUuid;

  public ReaderSettingsFlowFailureEvent(Clock clock, String sequenceUuid, String clientId,
      ApiErrorResult result, long requestStartTime) {
    super(clock, RegisterActionName.API_READER_SETTINGS_FLOW_FAILURE, clientId, requestStartTime);
    this.reason = result.name();
    this.sequenceUuid = sequenceUuid;
  }
}
