/*
 * Defines an immutable protobuf message with one required string reason, plus any unrecognised
 * fields carried along as raw bytes. The nested adapter turns it to and from the wire: decode
 * collects tags into a Builder and finishes with build(), which throws when reason was never set,
 * while encode writes tag 1 followed by the preserved unknown bytes. CREATOR wraps the same
 * adapter so the message can be passed through Android Parcels.
 */
package com.squareup.comms.protos.seller;

import android.os.Parcelable;

import java.io.IOException;

import shadow.com.squareup.wire.AndroidMessage;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 * Abort the comms secure session.
 */
public final class AbortSecureSession extends AndroidMessage<AbortSecureSession, AbortSecureSession.Builder> {
  public static final ProtoAdapter<AbortSecureSession> ADAPTER = new ProtoAdapter_AbortSecureSession();

  /**
   * Must stay below ADAPTER, since static initialisers run top to bottom and newCreator needs the
   * adapter already built.
   */
  public static final Parcelable.Creator<AbortSecureSession> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Not applied anywhere here; a Builder left without a reason fails in build() rather than
   * falling back to this.
   */
  public static final String DEFAULT_REASON = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String reason;

  public AbortSecureSession(String reason) {
    this(reason, ByteString.EMPTY);
  }

  public AbortSecureSession(String reason, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.reason = reason;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.reason = reason;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AbortSecureSession)) return false;
    AbortSecureSession o = (AbortSecureSession) other;
    // Unknown fields take part in equality, so two messages with the same reason but different
    // extra bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && reason.equals(o.reason);
  }

  @Override
  public int hashCode() {
    // Computed once and stored in the inherited hashCode field; safe to cache because reason and
    // the unknown fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + reason.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", reason=").append(reason);
    // For reason "timeout" the builder holds ", reason=timeout" and the replace turns it into
    // AbortSecureSession{reason=timeout}.
    return builder.replace(0, 2, "AbortSecureSession{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AbortSecureSession, Builder> {
    public String reason;

    public Builder() {
    }

    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    @Override
    public AbortSecureSession build() {
      if (reason == null) {
        throw Internal.missingRequiredFields(reason, "reason");
      }
      return new AbortSecureSession(reason, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AbortSecureSession extends ProtoAdapter<AbortSecureSession> {
    public ProtoAdapter_AbortSecureSession() {
      super(FieldEncoding.LENGTH_DELIMITED, AbortSecureSession.class);
    }

    @Override
    public int encodedSize(AbortSecureSession value) {
      // Example: reason "timeout" costs one key byte, one length byte and seven UTF-8 bytes, 9 in
      // all, plus the unknown bytes; encode must write exactly this many.
      return STRING.encodedSizeWithTag(1, value.reason)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AbortSecureSession value) throws IOException {
      STRING.encodeWithTag(writer, 1, value.reason);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AbortSecureSession decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.reason(STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Tags other than 1 are read with the raw adapter for their wire type and kept, so a
            // later encode writes them back unchanged.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the nested message opened by beginMessage, using the token it returned.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public AbortSecureSession redact(AbortSecureSession value) {
      Builder builder = value.newBuilder();
      // Clearing unknown fields is the only change, so the reason text survives redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
