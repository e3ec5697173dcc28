/*
 * Defines the Wire message that answers a set-status request. It echoes the connection and
 * transaction ids and adds an Error value and a Status value. A Builder collects these four fields
 * and build() joins them with any unrecognized bytes. newBuilder() copies both back out for
 * editing. The nested adapter writes tags 1 to 4 and then the unknown bytes. Its decode loop
 * treats either enum field with an unfamiliar number as unknown data, not a failure.
 */
package com.squareup.protos.client.felica;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class SetTransactionStatusResponse extends Message<SetTransactionStatusResponse, SetTransactionStatusResponse.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Passed to the Message base by each constructor, so all encoding, decoding and redaction goes
   * through the nested adapter.
   */
  public static final ProtoAdapter<SetTransactionStatusResponse> ADAPTER = new ProtoAdapter_SetTransactionStatusResponse();

  public static final String DEFAULT_CONNECTION_ID = "";

  public static final String DEFAULT_TRANSACTION_ID = "";

  /**
   * These constants are not applied when a field is null; an unset error or status stays null in
   * the built message.
   */
  public static final Error DEFAULT_ERROR = Error.DO_NOT_USE;

  public static final Status DEFAULT_STATUS = Status.DEFAULT_DO_NOT_USE;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String connection_id;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String transaction_id;

  /**
   * Tag 3 holds the Error enum and tag 4 holds the Status enum; both decode through their enum
   * adapters.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.client.felica.Error#ADAPTER"
  )
  public final Error error;

  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.client.felica.Status#ADAPTER"
  )
  public final Status status;

  public SetTransactionStatusResponse(String connection_id, String transaction_id, Error error,
      Status status) {
    // Used for responses made in code, which have no unknown fields.
    this(connection_id, transaction_id, error, status, ByteString.EMPTY);
  }

  public SetTransactionStatusResponse(String connection_id, String transaction_id, Error error,
      Status status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.connection_id = connection_id;
    this.transaction_id = transaction_id;
    this.error = error;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    // Carries both enum fields and the unknown bytes over, so an enum number that could not be
    // decoded survives an edit and rebuild.
    Builder builder = new Builder();
    builder.connection_id = connection_id;
    builder.transaction_id = transaction_id;
    builder.error = error;
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SetTransactionStatusResponse)) return false;
    SetTransactionStatusResponse o = (SetTransactionStatusResponse) other;
    // Checks unknown fields first and then each of the four fields in turn.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(connection_id, o.connection_id)
        && Internal.equals(transaction_id, o.transaction_id)
        && Internal.equals(error, o.error)
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // Hash cached in the inherited field, where 0 means not yet computed. Example: unknown-field
    // hash 1 and transaction_id "b" (hash 98), with the rest null, gives 37, then 37*37+98=1467,
    // then 54279 and 2008323.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (connection_id != null ? connection_id.hashCode() : 0);
      result = result * 37 + (transaction_id != null ? transaction_id.hashCode() : 0);
      result = result * 37 + (error != null ? error.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (connection_id != null) builder.append(", connection_id=").append(connection_id);
    if (transaction_id != null) builder.append(", transaction_id=").append(transaction_id);
    if (error != null) builder.append(", error=").append(error);
    if (status != null) builder.append(", status=").append(status);
    // Only non-null fields are listed. The replace swaps the leading ", " for the class name,
    // giving "SetTransactionStatusResponse{}" when nothing is set.
    return builder.replace(0, 2, "SetTransactionStatusResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SetTransactionStatusResponse, Builder> {
    public String connection_id;

    public String transaction_id;

    public Error error;

    public Status status;

    public Builder() {
    }

    public Builder connection_id(String connection_id) {
      this.connection_id = connection_id;
      return this;
    }

    public Builder transaction_id(String transaction_id) {
      this.transaction_id = transaction_id;
      return this;
    }

    public Builder error(Error error) {
      this.error = error;
      return this;
    }

    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    @Override
    public SetTransactionStatusResponse build() {
      // Nothing is required, so error and status may both be null, which is different from holding
      // their zero-numbered constants.
      return new SetTransactionStatusResponse(connection_id, transaction_id, error, status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SetTransactionStatusResponse extends ProtoAdapter<SetTransactionStatusResponse> {
    public ProtoAdapter_SetTransactionStatusResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SetTransactionStatusResponse.class);
    }

    @Override
    public int encodedSize(SetTransactionStatusResponse value) {
      // Each term must match one write in encode, or the length prefix given to an outer message
      // would be wrong.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.connection_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.transaction_id)
          + Error.ADAPTER.encodedSizeWithTag(3, value.error)
          + Status.ADAPTER.encodedSizeWithTag(4, value.status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SetTransactionStatusResponse value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.connection_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.transaction_id);
      Error.ADAPTER.encodeWithTag(writer, 3, value.error);
      Status.ADAPTER.encodeWithTag(writer, 4, value.status);
      // Writing the raw unknown bytes last keeps unrecognized data across a decode and encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SetTransactionStatusResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at this message's boundary.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.connection_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.transaction_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              // An Error number this enum does not define is caught and stored under tag 3 as a
              // varint.
              builder.error(Error.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Keep unrecognized enum values as unknown fields.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            try {
              // Same handling as for the error field: an unknown Status number is kept under tag 4
              // instead of failing the decode.
              builder.status(Status.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Unrecognized tags are buffered by the reader and collected when the message is
            // closed.
            reader.readUnknownField(tag);
          }
        }
      }
      // Closes the message using the token and appends the unknown fields the reader buffered,
      // after any enum numbers kept in the loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SetTransactionStatusResponse redact(SetTransactionStatusResponse value) {
      Builder builder = value.newBuilder();
      // Neither field is marked redacted, so only the unknown fields are removed from the copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
