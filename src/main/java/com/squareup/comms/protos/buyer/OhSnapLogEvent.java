/*
 * Carries two strings, an event type and a message, as an immutable protocol-buffer message that
 * Wire can encode, decode and pass through an Android Parcel. Builder's build rejects either field
 * left null, while the public constructors store whatever they are given. The nested adapter
 * writes tag 1, then tag 2, then any unknown fields. It reads tags in any order into a Builder and
 * then builds, so a decoded message is held to the same required-field rule as a built one.
 */
package com.squareup.comms.protos.buyer;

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

public final class OhSnapLogEvent extends AndroidMessage<OhSnapLogEvent, OhSnapLogEvent.Builder> {

  private static final long serialVersionUID = 0L;

  /**
   * One adapter instance serves encoding, decoding, the superclass constructor and the Parcel
   * creator; it is declared before CREATOR because CREATOR's initialiser reads it.
   */
  public static final ProtoAdapter<OhSnapLogEvent> ADAPTER = new ProtoAdapter_OhSnapLogEvent();

  public static final Parcelable.Creator<OhSnapLogEvent> CREATOR =
      AndroidMessage.newCreator(OhSnapLogEvent.ADAPTER);

  /**
   * Defaults are exposed for both fields, but build never falls back to them, so an unset field
   * still fails.
   */
  public static final String DEFAULT_OH_SNAP_EVENT_TYPE = "";

  public static final String DEFAULT_MESSAGE = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String oh_snap_event_type;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String message;

  public OhSnapLogEvent(String oh_snap_event_type, String message) {
    this(oh_snap_event_type, message, ByteString.EMPTY);
  }

  /**
   * No null checks here; equals and hashCode dereference both strings, so callers bypassing
   * Builder must pass non-null values.
   */
  public OhSnapLogEvent(String oh_snap_event_type, String message, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.oh_snap_event_type = oh_snap_event_type;
    this.message = message;
  }

  @Override
  public Builder newBuilder() {
    // A fresh Builder gets copies of the field references and the unknown bytes, so editing it
    // never changes this instance.
    Builder builder = new Builder();
    builder.oh_snap_event_type = oh_snap_event_type;
    builder.message = message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OhSnapLogEvent)) return false;
    OhSnapLogEvent o = (OhSnapLogEvent) other;
    return unknownFields().equals(o.unknownFields())
        && oh_snap_event_type.equals(o.oh_snap_event_type)
        && message.equals(o.message);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed; a
    // result that is itself 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + oh_snap_event_type.hashCode();
      result = result * 37 + message.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", oh_snap_event_type=").append(oh_snap_event_type);
    builder.append(", message=").append(message);
    // Each field is appended with a leading ", ", and the first two characters are then replaced
    // by the class prefix: type "a" with message "b" gives OhSnapLogEvent{oh_snap_event_type=a,
    // message=b}.
    return builder.replace(0, 2, "OhSnapLogEvent{").append('}').toString();
  }

  private static final class ProtoAdapter_OhSnapLogEvent extends ProtoAdapter<OhSnapLogEvent> {
    public ProtoAdapter_OhSnapLogEvent() {
      super(FieldEncoding.LENGTH_DELIMITED, OhSnapLogEvent.class);
    }

    @Override
    public int encodedSize(OhSnapLogEvent value) {
      // Each string costs a one-byte key, a varint length and its UTF-8 bytes, so a type of "abc"
      // adds 1 + 1 + 3 = 5; unknown fields add their raw byte count.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.oh_snap_event_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.message)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OhSnapLogEvent value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.oh_snap_event_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
      // Unknown fields go last as already-encoded bytes, so anything decoded but not understood is
      // written back unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OhSnapLogEvent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up; a tag that appears twice keeps
      // its last value because the setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.oh_snap_event_type(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.message(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags other than 1 and 2 are read according to their wire type and kept on the
            // builder rather than dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // If either required tag was absent from the input, build throws, so decoding fails instead
      // of returning a partial message.
      return builder.build();
    }

    @Override
    public OhSnapLogEvent redact(OhSnapLogEvent value) {
      // Both strings are kept; only the unknown fields are discarded.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<OhSnapLogEvent, Builder> {
    public String oh_snap_event_type;

    public String message;

    public Builder() {
    }

    public Builder oh_snap_event_type(String oh_snap_event_type) {
      this.oh_snap_event_type = oh_snap_event_type;
      return this;
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    @Override
    public OhSnapLogEvent build() {
      // The library helper names every missing field in one exception, which is thrown here before
      // anything is constructed.
      if (oh_snap_event_type == null
          || message == null) {
        throw Internal.missingRequiredFields(oh_snap_event_type, "oh_snap_event_type",
            message, "message");
      }
      return new OhSnapLogEvent(oh_snap_event_type, message, super.buildUnknownFields());
    }
  }
}
