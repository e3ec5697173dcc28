package com.squareup.api;

/**
 * An API request as read from its intent: its version, its sender, the location it is meant for
 * and what it asks for. A charge request has transaction params, a store-card request has
 * save-card params.
 */
public final class RequestParams {
  public final ApiVersion apiVersion;
  public final ClientInfo clientInfo;
  /** Null when the request names no location. */
  public final String locationId;
  /** Sent back unchanged with the result; may be null. */
  public final String state;
  public final TransactionParams transactionParams;
  public final SaveCardOnFileParams saveCardOnFileParams;

  public RequestParams(ApiVersion apiVersion, ClientInfo clientInfo, String locationId,
      String state, TransactionParams transactionParams,
      SaveCardOnFileParams saveCardOnFileParams) {
    this.apiVersion = apiVersion;
    this.clientInfo = clientInfo;
    this.locationId = locationId;
    this.state = state;
    this.transactionParams = transactionParams;
    this.saveCardOnFileParams = saveCardOnFileParams;
  }

  public boolean isWebRequest() {
    return clientInfo.isWebRequest;
  }

  public boolean isChargeRequest() {
    return transactionParams != null;
  }

  public boolean isStoreCardRequest() {
    return saveCardOnFileParams != null;
  }
}
