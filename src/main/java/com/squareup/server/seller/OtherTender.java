/*
 * Holds an other-tender type and a free-text note in final fields, and compares instances by
 * value.
 */
package com.squareup.server.seller;

import com.squareup.server.account.protos.OtherTenderType;
import com.squareup.util.Objects;

public class OtherTender {
  public final OtherTenderType type;
  public final String note;

  public OtherTender(OtherTenderType type, String note) {
    this.type = type;
    this.note = note;
  }

  /**
   * Because this uses instanceof, a subclass instance with matching type and note also compares
   * equal; hashCode combines the same two fields.
   */
  @Override public boolean equals(Object o) {
    if (o == null) return false;
    if (!(o instanceof OtherTender)) return false;
    OtherTender that = (OtherTender) o;
    return Objects.equal(this.type, that.type)
        && Objects.equal(this.note, that.note);
  }

  @Override public int hashCode() {
    return Objects.hashCode(type, note);
  }
}
