/*
 * Holds an immutable response with a single Status field and converts it to and from the protocol
 * buffer wire format. The nested Builder collects the status and any unknown fields for build(),
 * and newBuilder() copies a message back into a Builder. The private adapter encodes tag 1
 * followed by unknown fields, decodes into a Builder, and hands redaction down to the status's own
 * adapter.
 */
package com.squareup.protos.client.bizbank;

import com.squareup.protos.client.Status;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class ConfirmIssueCardResponse extends Message<ConfirmIssueCardResponse, ConfirmIssueCardResponse.Builder> {
  public static final ProtoAdapter<ConfirmIssueCardResponse> ADAPTER = new ProtoAdapter_ConfirmIssueCardResponse();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.client.Status#ADAPTER"
  )
  public final Status status;

  public ConfirmIssueCardResponse(Status status) {
    // Uses empty unknown fields, so a message made this way encodes only tag 1.
    this(status, ByteString.EMPTY);
  }

  public ConfirmIssueCardResponse(Status status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConfirmIssueCardResponse)) return false;
    ConfirmIssueCardResponse o = (ConfirmIssueCardResponse) other;
    // Unknown fields are compared as well, so a decoded response that carried extra tags differs
    // from one built with the same status alone.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; a result of exactly 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    // With no status the empty builder becomes "ConfirmIssueCardResponse{}"; otherwise the leading
    // ", " is replaced by the prefix, as in "ConfirmIssueCardResponse{status=...}".
    return builder.replace(0, 2, "ConfirmIssueCardResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_ConfirmIssueCardResponse extends ProtoAdapter<ConfirmIssueCardResponse> {
    public ProtoAdapter_ConfirmIssueCardResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, ConfirmIssueCardResponse.class);
    }

    @Override
    public int encodedSize(ConfirmIssueCardResponse value) {
      return Status.ADAPTER.encodedSizeWithTag(1, value.status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConfirmIssueCardResponse value) throws IOException {
      Status.ADAPTER.encodeWithTag(writer, 1, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConfirmIssueCardResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag() returns -1; if tag 1 appears twice, the later status replaces the
      // earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.status(Status.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag is read and kept by the reader, then added to the Builder after the
            // loop so it survives re-encoding.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ConfirmIssueCardResponse redact(ConfirmIssueCardResponse value) {
      Builder builder = value.newBuilder();
      // The status is not dropped but passed through Status.ADAPTER.redact; the null check skips
      // that call when no status was set.
      if (builder.status != null) builder.status = Status.ADAPTER.redact(builder.status);
      // Unknown fields are cleared in every redacted copy, whatever they hold.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ConfirmIssueCardResponse, Builder> {
    public Status status;

    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    @Override
    public ConfirmIssueCardResponse build() {
      return new ConfirmIssueCardResponse(status, super.buildUnknownFields());
    }
  }
}
