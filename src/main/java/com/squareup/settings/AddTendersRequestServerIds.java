package com.squareup.settings;

import com.squareup.protos.client.IdPair;

/**
 * The server's ids of the bill and tender that a local payment's add-tenders call got, kept
 * until the bill is completed so that a retry does not add the tender again.
 */
public final class AddTendersRequestServerIds {
  private final IdPair billServerId;
  private final IdPair tenderServerId;

  public AddTendersRequestServerIds(IdPair billServerId, IdPair tenderServerId) {
    this.billServerId = billServerId;
    this.tenderServerId = tenderServerId;
  }

  /** The bill's ids, when they belong to the bill with this client id; else null. */
  public IdPair getBillServerId(String billClientId) {
    return billServerId != null && billServerId.client_id != null
        && billServerId.client_id.equals(billClientId) ? billServerId : null;
  }

  /** The tender's ids, when they belong to the tender with this client id; else null. */
  public IdPair getTenderServerId(String tenderClientId) {
    return tenderServerId != null && tenderServerId.client_id != null
        && tenderServerId.client_id.equals(tenderClientId) ? tenderServerId : null;
  }
}
