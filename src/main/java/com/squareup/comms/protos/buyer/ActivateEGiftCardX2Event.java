/*
 * Carries two opaque byte snapshots, one for an event and one for a state, as an immutable
 * protobuf message that can also travel in Android parcels. Builder refuses to finish unless both
 * snapshots are set. ADAPTER decodes through that same Builder, so incoming bytes face the same
 * check. Tags this class doesn't model are kept as unknown fields, copied into builders, compared
 * in equals and written back on encode.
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

public final class ActivateEGiftCardX2Event extends AndroidMessage<ActivateEGiftCardX2Event, ActivateEGiftCardX2Event.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<ActivateEGiftCardX2Event> ADAPTER = new ProtoAdapter_ActivateEGiftCardX2Event();

  /**
   * Parcels are written and read through ADAPTER, so a parceled copy keeps its unknown fields as
   * well.
   */
  public static final Parcelable.Creator<ActivateEGiftCardX2Event> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final ByteString DEFAULT_EVENT_SNAPSHOT = ByteString.EMPTY;

  public static final ByteString DEFAULT_STATE_SNAPSHOT = ByteString.EMPTY;

  /**
   * Marked required: Builder.build() throws when it is missing, so instances from build() or
   * decode carry a non-null value.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED
  )
  public final ByteString event_snapshot;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED
  )
  public final ByteString state_snapshot;

  public ActivateEGiftCardX2Event(ByteString event_snapshot, ByteString state_snapshot) {
    this(event_snapshot, state_snapshot, ByteString.EMPTY);
  }

  public ActivateEGiftCardX2Event(ByteString event_snapshot, ByteString state_snapshot,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.event_snapshot = event_snapshot;
    this.state_snapshot = state_snapshot;
  }

  /**
   * Copies both snapshots and the unknown fields into a fresh Builder, so a changed copy can be
   * built while this instance stays as it is.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.event_snapshot = event_snapshot;
    builder.state_snapshot = state_snapshot;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ActivateEGiftCardX2Event)) return false;
    ActivateEGiftCardX2Event o = (ActivateEGiftCardX2Event) other;
    // Unknown fields take part in equality, so two messages with the same snapshots but different
    // extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && event_snapshot.equals(o.event_snapshot)
        && state_snapshot.equals(o.state_snapshot);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed, so a hash that
    // really is 0 is recomputed on each call. With part hashes u, e and s, the result is (u*37 +
    // e)*37 + s.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + event_snapshot.hashCode();
      result = result * 37 + state_snapshot.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", event_snapshot=").append(event_snapshot);
    builder.append(", state_snapshot=").append(state_snapshot);
    // Each field appends a leading ", ". replace swaps those first two characters for the class
    // name and an opening brace, giving ActivateEGiftCardX2Event{event_snapshot=...,
    // state_snapshot=...}.
    return builder.replace(0, 2, "ActivateEGiftCardX2Event{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ActivateEGiftCardX2Event, Builder> {
    public ByteString event_snapshot;

    public ByteString state_snapshot;

    public Builder() {
    }

    public Builder event_snapshot(ByteString event_snapshot) {
      this.event_snapshot = event_snapshot;
      return this;
    }

    public Builder state_snapshot(ByteString state_snapshot) {
      this.state_snapshot = state_snapshot;
      return this;
    }

    @Override
    public ActivateEGiftCardX2Event build() {
      if (event_snapshot == null
          || state_snapshot == null) {
        throw Internal.missingRequiredFields(event_snapshot, "event_snapshot",
            state_snapshot, "state_snapshot");
      }
      return new ActivateEGiftCardX2Event(event_snapshot, state_snapshot, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ActivateEGiftCardX2Event extends ProtoAdapter<ActivateEGiftCardX2Event> {
    public ProtoAdapter_ActivateEGiftCardX2Event() {
      super(FieldEncoding.LENGTH_DELIMITED, ActivateEGiftCardX2Event.class);
    }

    @Override
    public int encodedSize(ActivateEGiftCardX2Event value) {
      // Must match exactly what encode writes. Each bytes field costs a one-byte key, a varint
      // length and the bytes themselves, so two empty snapshots with no unknown fields give 2 + 2
      // = 4.
      return ProtoAdapter.BYTES.encodedSizeWithTag(1, value.event_snapshot)
          + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.state_snapshot)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ActivateEGiftCardX2Event value) throws IOException {
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.event_snapshot);
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.state_snapshot);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ActivateEGiftCardX2Event decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag repeats, the later value
      // overwrites the earlier one, because each builder setter just assigns.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.event_snapshot(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.state_snapshot(ProtoAdapter.BYTES.decode(reader)); break;
          // Unrecognized tags are read by the raw adapter for their wire encoding and stored on
          // the builder, so they end up in unknownFields.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Building here applies the required-field check, so a payload lacking tag 1 or tag 2 throws
      // instead of yielding a partial message.
      return builder.build();
    }

    @Override
    public ActivateEGiftCardX2Event redact(ActivateEGiftCardX2Event value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped. Neither snapshot is redacted, so both stay in the result.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
