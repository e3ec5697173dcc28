package com.squareup.settings;

import com.squareup.protos.client.IdPair;

/**
 * The id pairs (client and server id) that the last add-tenders request of a local bill task got
 * for its bill and its tender, kept (as JSON) so that a retried task reuses the server ids.
 */
public class AddTendersRequestServerIds {
  private final IdPair billServerId;
  private final IdPair tenderServerId;

  public AddTendersRequestServerIds(IdPair billServerId, IdPair tenderServerId) {
    this.billServerId = billServerId;
    this.tenderServerId = tenderServerId;
  }

  /** The bill's id pair when it is the bill of that client id, else null. */
  public IdPair getBillServerId(String billClientId) {
    return matches(billServerId, billClientId) ? billServerId : null;
  }

  /** The tender's id pair when it is the tender of that client id, else null. */
  public IdPair getTenderServerId(String tenderClientId) {
    return matches(tenderServerId, tenderClientId) ? tenderServerId : null;
  }

  private static boolean matches(IdPair idPair, String clientId) {
    return idPair != null && idPair.client_id != null && idPair.client_id.equals(clientId);
  }
}
