package com.squareup.api;

import com.squareup.analytics.RegisterActionName;
import com.squareup.protos.client.IdPair;
import com.squareup.util.Clock;

import shadow.com.google.gson.annotations.SerializedName;

/** The transaction of an API request was paid; reason says which flow finished it. */
public class TransactionSuccessEvent extends RegisterApiEvent {
  public enum Reason {
    BUYER_FLOW_COMPLETED, TENDER_FLOW_COMPLETED
  }

  @SerializedName("api_sequence_uuid")
  public final String sequenceUuid;
  public final String client_transaction_id;
  /** Null while the server has not given the bill an id. */
  public final String server_transaction_id;
  public final String reason;

  public TransactionSuccessEvent(Clock clock, String sequenceUuid, String clientId, IdPair billId,
      Reason reason, long requestStartTime) {
    super(clock, RegisterActionName.API_TRANSACTION_SUCCESS, clientId, requestStartTime);
    this.sequenceUuid = sequenceUuid;
    this.client_transaction_id = billId.client_id;
    this.server_transaction_id = billId.server_id;
    this.reason = reason.name();
  }
}
