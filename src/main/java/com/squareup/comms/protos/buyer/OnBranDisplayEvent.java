/*
 * Carries a display class name and an opaque byte payload as an immutable protocol-buffer message
 * that Wire can encode, decode and send through an Android Parcel. Instances come from Builder,
 * whose build requires both fields, or from the public constructors, which check nothing. The
 * nested adapter writes the string under tag 1 and the bytes under tag 2, then appends unknown
 * fields. Decoding reads tags in any order into a Builder before building, so input that lacks
 * either tag is rejected.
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

public final class OnBranDisplayEvent extends AndroidMessage<OnBranDisplayEvent, OnBranDisplayEvent.Builder> {

  private static final long serialVersionUID = 0L;

  /**
   * This adapter is used by the superclass constructor, by encoding and decoding, and by CREATOR,
   * whose initialiser reads it and so must follow it.
   */
  public static final ProtoAdapter<OnBranDisplayEvent> ADAPTER = new ProtoAdapter_OnBranDisplayEvent();

  public static final Parcelable.Creator<OnBranDisplayEvent> CREATOR =
      AndroidMessage.newCreator(OnBranDisplayEvent.ADAPTER);

  public static final String DEFAULT_DISPLAY_CLASS = "";

  /**
   * These defaults are published for callers, but build does not apply them; a missing view_event
   * still throws.
   */
  public static final ByteString DEFAULT_VIEW_EVENT = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String display_class;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED
  )
  public final ByteString view_event;

  public OnBranDisplayEvent(String display_class, ByteString view_event) {
    this(display_class, view_event, ByteString.EMPTY);
  }

  /**
   * Values are stored as passed; both are dereferenced later by equals and hashCode, so a null
   * from a direct caller surfaces there as a NullPointerException.
   */
  public OnBranDisplayEvent(String display_class, ByteString view_event,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.display_class = display_class;
    this.view_event = view_event;
  }

  @Override
  public Builder newBuilder() {
    // ByteString is immutable, so the new Builder can share view_event without copying, and
    // changes to the builder cannot reach this instance.
    Builder builder = new Builder();
    builder.display_class = display_class;
    builder.view_event = view_event;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OnBranDisplayEvent)) return false;
    OnBranDisplayEvent o = (OnBranDisplayEvent) other;
    return unknownFields().equals(o.unknownFields())
        && display_class.equals(o.display_class)
        && view_event.equals(o.view_event);
  }

  @Override
  public int hashCode() {
    // The value is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // computed value of 0 is therefore recalculated on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + display_class.hashCode();
      result = result * 37 + view_event.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", display_class=").append(display_class);
    builder.append(", view_event=").append(view_event);
    // Every entry starts with ", ", and the first two characters are swapped for the class name
    // and brace, giving OnBranDisplayEvent{display_class=..., view_event=...}.
    return builder.replace(0, 2, "OnBranDisplayEvent{").append('}').toString();
  }

  private static final class ProtoAdapter_OnBranDisplayEvent extends ProtoAdapter<OnBranDisplayEvent> {
    public ProtoAdapter_OnBranDisplayEvent() {
      super(FieldEncoding.LENGTH_DELIMITED, OnBranDisplayEvent.class);
    }

    @Override
    public int encodedSize(OnBranDisplayEvent value) {
      // Bytes are sized like strings: a one-byte key, a varint length and the payload, so a 4-byte
      // view_event adds 1 + 1 + 4 = 6 before unknown fields are counted.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.display_class)
          + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.view_event)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnBranDisplayEvent value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.display_class);
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.view_event);
      // Unknown fields are written after the known tags exactly as they were read, which keeps
      // unrecognised data across a round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnBranDisplayEvent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the end of this message; a repeated tag replaces
      // the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.display_class(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.view_event(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Any other tag is decoded by its wire type alone and stored as an unknown field.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build enforces both required tags, so a payload that omits either one makes decode throw.
      return builder.build();
    }

    @Override
    public OnBranDisplayEvent redact(OnBranDisplayEvent value) {
      // Redaction leaves display_class and view_event intact and removes only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<OnBranDisplayEvent, Builder> {
    public String display_class;

    public ByteString view_event;

    public Builder() {
    }

    public Builder display_class(String display_class) {
      this.display_class = display_class;
      return this;
    }

    public Builder view_event(ByteString view_event) {
      this.view_event = view_event;
      return this;
    }

    @Override
    public OnBranDisplayEvent build() {
      // Both fields are checked at once, so the exception lists every missing name rather than
      // only the first.
      if (display_class == null
          || view_event == null) {
        throw Internal.missingRequiredFields(display_class, "display_class",
            view_event, "view_event");
      }
      return new OnBranDisplayEvent(display_class, view_event, super.buildUnknownFields());
    }
  }
}
