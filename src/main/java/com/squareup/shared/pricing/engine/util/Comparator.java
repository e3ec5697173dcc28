package com.squareup.shared.pricing.engine.util;

import com.squareup.shared.pricing.models.ClientServerIds;

public class Comparator {
  private Comparator() {}

  /**
   * Compares the client and server ids
   * @return negative number for lhs before rhs, zero for lhs equals rhs, positive number for
   * lhs after rhs
   */
  public static int forClientServerIds(ClientServerIds ids, ClientServerIds otherIds) {
    // A null client or server id sorts as the empty string, so null and "" compare equal and both
    // come before any non-empty id.
    int comparison =
        emptyIfNull(ids.getClientId()).compareTo(emptyIfNull(otherIds.getClientId()));
    if (comparison != 0) {
      return comparison;
    }
    return emptyIfNull(ids.getServerId()).compareTo(emptyIfNull(otherIds.getServerId()));
  }

  private static String emptyIfNull(String lhs) {
    return lhs == null ? "" : lhs;
  }
}
