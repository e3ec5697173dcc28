/*
 * Describes an analytics event for a failed API transaction, tagged API_TRANSACTION_FAILURE and
 * carrying the error result's name, the API sequence id and, when a screen is given, that screen's
 * name.
 */
package com.squareup.api;

import com.squareup.analytics.RegisterActionName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.util.Clock;

import shadow.com.google.gson.annotations.SerializedName;

public class TransactionFailureEvent extends RegisterApiEvent {

  public final String reason;

  @SerializedName("api_sequence_uuid")
  public final String sequenceUuid;

  public final String screen_name;

  public TransactionFailureEvent(Clock clock, String sequenceUuid, String clientId, ApiErrorResult result, long lastApiContactTime) {
    // Delegates with a null screen, so screen_name ends up null.
    this(clock, null, sequenceUuid, clientId, result, lastApiContactTime);

  }
  public TransactionFailureEvent(Clock clock, ContainerTreeKey screen, String sequenceUuid, String clientId, ApiErrorResult result, long lastApiContactTime) {
    super(clock, RegisterActionName.API_TRANSACTION_FAILURE,clientId, lastApiContactTime);
    // result must be non-null, or name() throws NullPointerException.
    this.reason = result.name();
    this.sequenceUuid = sequenceUuid;
    if(screen != null) {
      this.screen_name = screen.getName();
    } else {
      this.screen_name = null;
    }
  }
}
