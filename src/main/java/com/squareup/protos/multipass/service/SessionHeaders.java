/*
 * Pairs a redacted Headers message (tag 1) with a repeated list of scope strings (tag 2). Messages
 * come from the Builder, either filled in by hand or by ADAPTER.decode, which appends each tag-2
 * string to the builder's list in the order read. Encoding writes headers, then every scope, then
 * any preserved unknown bytes. toString and redact hide headers but leave the scopes visible.
 */
package com.squareup.protos.multipass.service;

import com.squareup.protos.common.Headers;

import java.io.IOException;
import java.util.List;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class SessionHeaders extends Message<SessionHeaders, SessionHeaders.Builder> {
  public static final ProtoAdapter<SessionHeaders> ADAPTER = new ProtoAdapter_SessionHeaders();

  private static final long serialVersionUID = 0L;

  /**
   * Because of redacted = true, toString prints a mask instead of the headers, and redact() sets
   * this field to null.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.common.Headers#ADAPTER",
      redacted = true
  )
  public final Headers headers;

  /**
   * REPEATED means each element is written as its own tag-2 field, and equals, hashCode and
   * toString read this list without a null check.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> acceptable_scopes;

  public SessionHeaders(Headers headers, List<String> acceptable_scopes) {
    this(headers, acceptable_scopes, ByteString.EMPTY);
  }

  public SessionHeaders(Headers headers, List<String> acceptable_scopes, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.headers = headers;
    // The field name is passed along with the list so that any check Internal performs can name
    // the offending field.
    this.acceptable_scopes = Internal.immutableCopyOf("acceptable_scopes", acceptable_scopes);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.headers = headers;
    // The builder gets the list returned by Internal.copyOf rather than the message's own list,
    // and it may then add to that list.
    builder.acceptable_scopes = Internal.copyOf(acceptable_scopes);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SessionHeaders)) return false;
    SessionHeaders o = (SessionHeaders) other;
    // List equality depends on order, so messages with scopes ["a", "b"] and ["b", "a"] are not
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(headers, o.headers)
        && acceptable_scopes.equals(o.acceptable_scopes);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (headers != null ? headers.hashCode() : 0);
      result = result * 37 + acceptable_scopes.hashCode();
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (headers != null) builder.append(", headers=██");
    // Scopes are printed only when the list is non-empty; the ", " prefix is then replaced just as
    // in the header case.
    if (!acceptable_scopes.isEmpty()) builder.append(", acceptable_scopes=").append(acceptable_scopes);
    return builder.replace(0, 2, "SessionHeaders{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SessionHeaders, Builder> {
    public Headers headers;

    public List<String> acceptable_scopes;

    public Builder() {
      // The builder starts with a mutable list so decode can call add() on it directly, one
      // element per tag-2 field.
      acceptable_scopes = Internal.newMutableList();
    }

    public Builder headers(Headers headers) {
      this.headers = headers;
      return this;
    }

    public Builder acceptable_scopes(List<String> acceptable_scopes) {
      // Null elements are rejected here, while the list itself is stored as given; the constructor
      // only processes it when build() runs.
      Internal.checkElementsNotNull(acceptable_scopes);
      this.acceptable_scopes = acceptable_scopes;
      return this;
    }

    @Override
    public SessionHeaders build() {
      return new SessionHeaders(headers, acceptable_scopes, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SessionHeaders extends ProtoAdapter<SessionHeaders> {
    public ProtoAdapter_SessionHeaders() {
      super(FieldEncoding.LENGTH_DELIMITED, SessionHeaders.class);
    }

    @Override
    public int encodedSize(SessionHeaders value) {
      // Strings are not packed, so each scope costs its own tag. For example, scopes "a" and "b"
      // each take 1 key byte, 1 length byte and 1 data byte, which adds 6 bytes in total.
      return Headers.ADAPTER.encodedSizeWithTag(1, value.headers)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.acceptable_scopes)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SessionHeaders value) throws IOException {
      Headers.ADAPTER.encodeWithTag(writer, 1, value.headers);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.acceptable_scopes);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SessionHeaders decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A second tag-1 field replaces the earlier headers instead of merging with them.
          case 1: builder.headers(Headers.ADAPTER.decode(reader)); break;
          case 2: builder.acceptable_scopes.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SessionHeaders redact(SessionHeaders value) {
      Builder builder = value.newBuilder();
      // Redaction removes headers and unknown fields but keeps acceptable_scopes, which are not
      // marked redacted.
      builder.headers = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
