/*
 * Carries one StoredPaymentsEntry row: an optional _id, an entry_id, a timestamp in milliseconds
 * and a byte payload. entry_id and data must not be null, and the constructor throws before
 * storing anything invalid. Two entries are equal when all four fields match, with the payload
 * compared byte by byte.
 */
package com.squareup.queue.sqlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

final class AutoValue_StoredPaymentsEntry extends StoredPaymentsEntry {

  private final Long _id;
  private final String entry_id;
  private final long timestamp_ms;
  private final byte[] data;

  AutoValue_StoredPaymentsEntry(
      @Nullable Long _id,
      String entry_id,
      long timestamp_ms,
      byte[] data) {
    this._id = _id;
    if (entry_id == null) {
      throw new NullPointerException("Null entry_id");
    }
    this.entry_id = entry_id;
    this.timestamp_ms = timestamp_ms;
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    // The given array is kept rather than copied, and data() returns it as is, so changing its
    // bytes later alters equals and hashCode.
    this.data = data;
  }

  @Nullable
  @Override
  public Long _id() {
    return _id;
  }

  @NonNull
  @Override
  public String entry_id() {
    return entry_id;
  }

  @Override
  public long timestamp_ms() {
    return timestamp_ms;
  }

  @Override
  public byte[] data() {
    return data;
  }

  @Override
  public String toString() {
    return "StoredPaymentsEntry{"
        + "_id=" + _id + ", "
        + "entry_id=" + entry_id + ", "
        + "timestamp_ms=" + timestamp_ms + ", "
        + "data=" + Arrays.toString(data)
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StoredPaymentsEntry) {
      StoredPaymentsEntry that = (StoredPaymentsEntry) o;
      return ((this._id == null) ? (that._id() == null) : this._id.equals(that._id()))
          && (this.entry_id.equals(that.entry_id()))
          && (this.timestamp_ms == that.timestamp_ms())
          && (Arrays.equals(this.data, (that instanceof AutoValue_StoredPaymentsEntry) ? ((AutoValue_StoredPaymentsEntry) that).data : that.data()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
    // that field's hash, so a null _id adds 0 and reordering the steps changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (_id == null) ? 0 : _id.hashCode();
    h$ *= 1000003;
    h$ ^= entry_id.hashCode();
    h$ *= 1000003;
    h$ ^= (int) ((timestamp_ms >>> 32) ^ timestamp_ms);
    h$ *= 1000003;
    h$ ^= Arrays.hashCode(data);
    return h$;
  }

}
