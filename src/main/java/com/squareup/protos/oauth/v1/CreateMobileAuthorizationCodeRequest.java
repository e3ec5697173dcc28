/*
 * Defines an immutable protobuf message that carries one optional string, location_id, at field
 * tag 1, together with its Wire Builder and adapter. Instances come from a constructor, from
 * Builder.build, or from ADAPTER.decode, which fills a Builder tag by tag and then builds it.
 * encodedSize and encode walk the same field and then the unknown-field bytes, so the two must
 * stay in step. Bytes for tags this class does not know are kept as unknownFields, carried through
 * newBuilder, written back on encode and counted in equals and hashCode.
 */
package com.squareup.protos.oauth.v1;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 * Request proto for a CreateMobileAuthorizationCode endpoint.
 */
public final class CreateMobileAuthorizationCodeRequest extends Message<CreateMobileAuthorizationCodeRequest, CreateMobileAuthorizationCodeRequest.Builder> {
  public static final ProtoAdapter<CreateMobileAuthorizationCodeRequest> ADAPTER = new ProtoAdapter_CreateMobileAuthorizationCodeRequest();

  private static final long serialVersionUID = 0L;

  /**
   * When tag 1 never appears in decoded input, the field stays null rather than taking this value.
   */
  public static final String DEFAULT_LOCATION_ID = "";

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String location_id;

  public CreateMobileAuthorizationCodeRequest(String location_id) {
    this(location_id, ByteString.EMPTY);
  }

  /**
   * Both public constructors end here, and the one-argument form passes ByteString.EMPTY, so it
   * keeps no unknown fields.
   */
  public CreateMobileAuthorizationCodeRequest(String location_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.location_id = location_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.location_id = location_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CreateMobileAuthorizationCodeRequest)) return false;
    CreateMobileAuthorizationCodeRequest o = (CreateMobileAuthorizationCodeRequest) other;
    // Unknown-field bytes take part in equality, so two requests with the same location_id but
    // different unrecognized fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(location_id, o.location_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where zero means not yet computed, so a
    // message whose hash really is zero is recomputed on every call; with unknown-field hash u and
    // string hash h the result is u * 37 + h, wrapping on int overflow.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (location_id != null ? location_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (location_id != null) builder.append(", location_id=").append(location_id);
    // Each present field is appended after a leading ", ", and replace(0, 2, ...) swaps that first
    // separator for the class name, so "L1" gives
    // "CreateMobileAuthorizationCodeRequest{location_id=L1}" and a null field gives
    // "CreateMobileAuthorizationCodeRequest{}".
    return builder.replace(0, 2, "CreateMobileAuthorizationCodeRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CreateMobileAuthorizationCodeRequest, Builder> {
    public String location_id;

    public Builder() {
    }

    public Builder location_id(String location_id) {
      this.location_id = location_id;
      return this;
    }

    @Override
    public CreateMobileAuthorizationCodeRequest build() {
      return new CreateMobileAuthorizationCodeRequest(location_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CreateMobileAuthorizationCodeRequest extends ProtoAdapter<CreateMobileAuthorizationCodeRequest> {
    public ProtoAdapter_CreateMobileAuthorizationCodeRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, CreateMobileAuthorizationCodeRequest.class);
    }

    @Override
    public int encodedSize(CreateMobileAuthorizationCodeRequest value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.location_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CreateMobileAuthorizationCodeRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.location_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CreateMobileAuthorizationCodeRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag 1 overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.location_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unknown tag is still read so the reader stays aligned, and its bytes are gathered
            // for endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CreateMobileAuthorizationCodeRequest redact(CreateMobileAuthorizationCodeRequest value) {
      Builder builder = value.newBuilder();
      // Redaction only drops unknown fields here; location_id is kept as is.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
