package com.squareup.print;

import javax.inject.Inject;

/**
 * The last tender paid on this device, as the server numbered it, so its receipt can be printed
 * with the receipt number before the bill comes back from the server.
 */
public class LocalTenderCache {
  private String clientId;
  private String receiptNumber;
  private String serverId;

  @Inject public LocalTenderCache() {
  }

  public void setLast(String clientId, String receiptNumber, String serverId) {
    this.clientId = clientId;
    this.receiptNumber = receiptNumber;
    this.serverId = serverId;
  }

  /** The receipt number of the tender with this client id, or null when it is not the last one. */
  public String getReceiptNumber(String tenderClientId) {
    return tenderClientId != null && tenderClientId.equals(clientId) ? receiptNumber : null;
  }

  public String getServerId(String tenderClientId) {
    return tenderClientId != null && tenderClientId.equals(clientId) ? serverId : null;
  }
}
