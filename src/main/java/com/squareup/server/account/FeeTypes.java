/*
 * Wraps a FeeTypesProto that may be null, treating null as an empty list of fee types.
 */
package com.squareup.server.account;

import com.squareup.server.account.protos.FeeType;
import com.squareup.server.account.protos.FeeTypesProto;
import com.squareup.util.Objects;

import java.util.Collections;
import java.util.List;

public class FeeTypes {

  private final FeeTypesProto proto;

  public static FeeTypes fromProto(FeeTypesProto proto) {
    return new FeeTypes(proto);
  }

  private FeeTypes(FeeTypesProto proto) {
    this.proto = proto;
  }

  public List<FeeType> getTypes() {
    return proto == null ? Collections.<FeeType>emptyList() : proto.types;
  }

  public FeeType getDefault() {
    if (proto == null || proto.types.isEmpty()) return null;
    // The first entry marked is_default wins, and with none marked the first entry is used, so [A,
    // B] yields A and [A, B marked default] yields B.
    for (FeeType type : proto.types) {
      if (type.is_default) return type;
    }
    return proto.types.get(0);
  }

  public FeeType withId(String feeTypeId) {
    if (proto == null) return null;
    // Returns the first match, so duplicate ids resolve to the earliest entry.
    for (FeeType type : proto.types) {
      if (Objects.equal(feeTypeId, type.id)) return type;
    }
    return null;
  }

  @Override public String toString() {
    return proto == null ? "" : proto.toString();
  }
}
