/*
 * Pairs a queue id with a Request, the in-memory form of one row of the pending-requests table;
 * equality and hashing cover both fields, while toString prints only the class and the id.
 */
package com.squareup.shared.catalog;

import com.squareup.api.rpc.Request;
import com.squareup.shared.catalog.utils.ObjectUtils;

/**
 * Immutable representation of a queued {@link Request}
 */
public class PendingWriteRequest {

  public final long id;
  public final Request request;

  public PendingWriteRequest(long id, Request request) {
    this.id = id;
    this.request = request;
  }

  @Override public boolean equals(Object o) {
    if (o == null || !(o instanceof PendingWriteRequest)) {
      return false;
    }

    final PendingWriteRequest other = (PendingWriteRequest) o;

    return id == other.id && request.equals(other.request);
  }

  @Override public int hashCode() {
    return ObjectUtils.hashCode(id, request);
  }

  @Override public String toString() {
    return getClass() + "{id=" + id + "}";
  }
}
