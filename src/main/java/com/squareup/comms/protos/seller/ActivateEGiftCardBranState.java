/*
 * Defines an immutable protobuf message that wraps one required opaque byte string, a saved state
 * snapshot, together with any unrecognised fields. The snapshot is never inspected here: the
 * adapter only length-prefixes it under tag 1 on encode and hands the bytes back on decode.
 * Decoding feeds a Builder and ends in build(), so input lacking tag 1 fails instead of yielding a
 * message with a null snapshot. CREATOR reuses ADAPTER to move the message through Android
 * Parcels.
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
 * For saving/restoring snapshot into BRAN process.
 */
public final class ActivateEGiftCardBranState
    extends AndroidMessage<ActivateEGiftCardBranState, ActivateEGiftCardBranState.Builder> {
  public static final ProtoAdapter<ActivateEGiftCardBranState> ADAPTER =
      new ProtoAdapter_ActivateEGiftCardBranState();

  /**
   * Relies on ADAPTER being initialised first, which holds only while it stays declared below it.
   */
  public static final Parcelable.Creator<ActivateEGiftCardBranState> CREATOR =
      AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * An empty ByteString default, published for callers; build() does not fall back to it for a
   * missing snapshot.
   */
  public static final ByteString DEFAULT_STATE_SNAPSHOT = ByteString.EMPTY;

  /**
   * Snapshot of serialized ActivateEGiftCardState object
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED
  )
  public final ByteString state_snapshot;

  public ActivateEGiftCardBranState(ByteString state_snapshot) {
    this(state_snapshot, ByteString.EMPTY);
  }

  public ActivateEGiftCardBranState(ByteString state_snapshot, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.state_snapshot = state_snapshot;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The same ByteString instance is shared with the builder; okio ByteStrings are immutable, so
    // no copy is needed.
    builder.state_snapshot = state_snapshot;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ActivateEGiftCardBranState)) return false;
    ActivateEGiftCardBranState o = (ActivateEGiftCardBranState) other;
    // Compares snapshot contents byte by byte through ByteString.equals, together with the unknown
    // fields.
    return unknownFields().equals(o.unknownFields())
        && state_snapshot.equals(o.state_snapshot);
  }

  @Override
  public int hashCode() {
    // Uses the inherited hashCode cache, treating 0 as not computed; the unknown fields' hash is
    // folded in first and then multiplied by 37 before the snapshot's hash is added.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + state_snapshot.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", state_snapshot=").append(state_snapshot);
    // The snapshot is printed with ByteString's own toString after the leading ", " is replaced by
    // the class prefix.
    return builder.replace(0, 2, "ActivateEGiftCardBranState{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ActivateEGiftCardBranState, Builder> {
    public ByteString state_snapshot;

    public Builder() {
    }

    /**
     * Snapshot of serialized ActivateEGiftCardState object
     */
    public Builder state_snapshot(ByteString state_snapshot) {
      this.state_snapshot = state_snapshot;
      return this;
    }

    @Override
    public ActivateEGiftCardBranState build() {
      if (state_snapshot == null) {
        throw Internal.missingRequiredFields(state_snapshot, "state_snapshot");
      }
      return new ActivateEGiftCardBranState(state_snapshot, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ActivateEGiftCardBranState extends ProtoAdapter<ActivateEGiftCardBranState> {
    public ProtoAdapter_ActivateEGiftCardBranState() {
      super(FieldEncoding.LENGTH_DELIMITED, ActivateEGiftCardBranState.class);
    }

    @Override
    public int encodedSize(ActivateEGiftCardBranState value) {
      // A 200-byte snapshot costs one key byte, two length bytes because 200 exceeds 127, and 200
      // data bytes, so 203, plus the unknown bytes.
      return BYTES.encodedSizeWithTag(1, value.state_snapshot)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ActivateEGiftCardBranState value) throws IOException {
      // Known field first, then the preserved unknown bytes, matching the two terms summed in
      // encodedSize.
      BYTES.encodeWithTag(writer, 1, value.state_snapshot);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ActivateEGiftCardBranState decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, each occurrence replaces the previous one, so only
          // the last snapshot is kept.
          case 1: builder.state_snapshot(BYTES.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Checks that the reader has finished this message before build() validates the required
      // snapshot.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ActivateEGiftCardBranState redact(ActivateEGiftCardBranState value) {
      Builder builder = value.newBuilder();
      // Drops only the unknown fields; the snapshot bytes stay as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
