/*
 * Holds an optional client-side id and server-side id as one value, made either directly or
 * through the mutable Builder. Equality, hashing and ordering all depend on both fields together.
 * Either field may be null, and equals and hashCode go through Objects, so two null fields count
 * as a match.
 */
package com.squareup.shared.pricing.models;

import com.squareup.shared.catalog.utils.ChainComparison;

import java.util.Objects;

/**
 * Pairs a client side id and a server side id.
 */
public class ClientServerIds implements Comparable<ClientServerIds> {

  private String clientId;
  private String serverId;

  public static class Builder {
    String clientId;
    String serverId;

    public Builder clientId(String clientId) {
      this.clientId = clientId;
      return this;
    }

    public Builder serverId(String serverId) {
      this.serverId = serverId;
      return this;
    }

    public ClientServerIds build() {
      return new ClientServerIds(clientId, serverId);
    }
  }

  public ClientServerIds(String clientId, String serverId) {
    this.clientId = clientId;
    this.serverId = serverId;
  }

  public String getClientId() {
    return clientId;
  }

  public String getServerId() {
    return serverId;
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    if (clientId != null) sb.append(", clientId=").append(clientId);
    if (serverId != null) sb.append(", serverId=").append(serverId);
    // Each present field is appended with a leading comma and space, and the first two characters
    // are then replaced by the prefix; with both fields null the buffer is empty, so the result is
    // just the prefix and the closing brace.
    return sb.replace(0, 2, "IdPair{").append('}').toString();
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    ClientServerIds clientServerId = (ClientServerIds) obj;
    if (Objects.equals(clientId, clientServerId.clientId) &&
        Objects.equals(serverId, clientServerId.serverId)) return true;
    return false;
  }

  @Override
  public int compareTo(ClientServerIds o) {
    // Orders by client id first and falls back to server id only on a tie, with null handling left
    // to compareWithNull.
    return ChainComparison.start()
        .compareWithNull(clientId, o.clientId)
        .compareWithNull(serverId, o.serverId)
        .result();
  }

  @Override public int hashCode() {
    return Objects.hash(clientId, serverId);
  }
}
