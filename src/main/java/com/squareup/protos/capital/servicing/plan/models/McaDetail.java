/*
 * Immutable protobuf message holding one optional FinancingTerms.Mca value under tag 1. A nested
 * adapter sizes, encodes, decodes and redacts it, and a Builder assembles instances: decode fills
 * a Builder and calls build(), while newBuilder() copies an instance back. Bytes for unrecognised
 * tags travel as unknownFields through equality, hashing and re-encoding, but redact drops them.
 */
package com.squareup.protos.capital.servicing.plan.models;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class McaDetail extends Message<McaDetail, McaDetail.Builder> {
  public static final ProtoAdapter<McaDetail> ADAPTER = new ProtoAdapter_McaDetail();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.capital.servicing.plan.models.FinancingTerms$Mca#ADAPTER"
  )
  public final FinancingTerms.Mca financing_terms;

  public McaDetail(FinancingTerms.Mca financing_terms) {
    // Messages built directly carry no unknown bytes; only decoding or a Builder supplies them.
    this(financing_terms, ByteString.EMPTY);
  }

  public McaDetail(FinancingTerms.Mca financing_terms, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.financing_terms = financing_terms;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.financing_terms = financing_terms;
    // Copying unknownFields keeps a round trip through the Builder lossless, so re-encoding writes
    // the same unrecognised bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof McaDetail)) return false;
    McaDetail o = (McaDetail) other;
    // Unknown bytes take part in equality, so equal financing_terms with different unrecognised
    // fields compare unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(financing_terms, o.financing_terms);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the cache as empty, so a message whose hash works out to 0 is recomputed on every
    // call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (financing_terms != null ? financing_terms.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (financing_terms != null) builder.append(", financing_terms=").append(financing_terms);
    // Each present field adds a leading ", " that replace(0, 2, ...) swaps for the class name;
    // with financing_terms null the buffer is empty, replace clamps to its length, and the result
    // is "McaDetail{}".
    return builder.replace(0, 2, "McaDetail{").append('}').toString();
  }

  private static final class ProtoAdapter_McaDetail extends ProtoAdapter<McaDetail> {
    public ProtoAdapter_McaDetail() {
      super(FieldEncoding.LENGTH_DELIMITED, McaDetail.class);
    }

    @Override
    public int encodedSize(McaDetail value) {
      // Must count exactly the bytes encode writes; a null field adds nothing.
      return FinancingTerms.Mca.ADAPTER.encodedSizeWithTag(1, value.financing_terms)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, McaDetail value) throws IOException {
      FinancingTerms.Mca.ADAPTER.encodeWithTag(writer, 1, value.financing_terms);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public McaDetail decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at this message's end; a repeated tag 1 replaces the earlier value
      // because the setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.financing_terms(FinancingTerms.Mca.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public McaDetail redact(McaDetail value) {
      Builder builder = value.newBuilder();
      if (builder.financing_terms != null) builder.financing_terms = FinancingTerms.Mca.ADAPTER.redact(builder.financing_terms);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<McaDetail, Builder> {
    public FinancingTerms.Mca financing_terms;

    public Builder() {
    }

    public Builder financing_terms(FinancingTerms.Mca financing_terms) {
      this.financing_terms = financing_terms;
      return this;
    }

    @Override
    public McaDetail build() {
      return new McaDetail(financing_terms, super.buildUnknownFields());
    }
  }
}
