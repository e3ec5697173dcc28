/*
 * Defines an immutable Wire protobuf message whose single required field, action, holds a
 * PostTransactionAction enum at tag 1, alongside any unrecognised fields kept from decoding. The
 * nested adapter decodes into a Builder and builds it, which fails when no recognised action was
 * read. It encodes action and then the raw unknown bytes, and CREATOR uses that same adapter for
 * Android parcels.
 */
package com.squareup.comms.protos.buyer;

import android.os.Parcelable;

import com.squareup.comms.protos.common.PostTransactionAction;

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

public final class DisplayPostTransactionConfirmation extends AndroidMessage<DisplayPostTransactionConfirmation, DisplayPostTransactionConfirmation.Builder> {
  public static final ProtoAdapter<DisplayPostTransactionConfirmation> ADAPTER = new ProtoAdapter_DisplayPostTransactionConfirmation();

  /**
   * Parcels are written and read through ADAPTER, so this line depends on ADAPTER being
   * initialised above it.
   */
  public static final Parcelable.Creator<DisplayPostTransactionConfirmation> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final PostTransactionAction DEFAULT_ACTION = PostTransactionAction.NEW_SALE;

  @WireField(
      tag = 1,
      adapter = "com.squareup.comms.protos.common.PostTransactionAction#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final PostTransactionAction action;

  public DisplayPostTransactionConfirmation(PostTransactionAction action) {
    this(action, ByteString.EMPTY);
  }

  /**
   * The constructor stores action unchecked; the null check lives in Builder.build.
   */
  public DisplayPostTransactionConfirmation(PostTransactionAction action, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.action = action;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.action = action;
    // Carrying unknown fields into the builder lets a rebuilt message re-encode them unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DisplayPostTransactionConfirmation)) return false;
    DisplayPostTransactionConfirmation o = (DisplayPostTransactionConfirmation)other;
    // Equality compares both the enum constant and the unrecognised bytes.
    return unknownFields().equals(o.unknownFields())
        && action.equals(o.action);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Combines as unknownHash * 37 + actionHash; for example, hashes 2 and 10 give 84, which is
      // cached unless it is 0.
      result = result * 37 + action.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The leading ", " is replaced, so action NEW_SALE prints as
    // "DisplayPostTransactionConfirmation{action=NEW_SALE}".
    builder.append(", action=").append(action);
    return builder.replace(0, 2, "DisplayPostTransactionConfirmation{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DisplayPostTransactionConfirmation, Builder> {
    public PostTransactionAction action;

    public Builder action(PostTransactionAction action) {
      this.action = action;
      return this;
    }

    @Override
    public DisplayPostTransactionConfirmation build() {
      // Fails when tag 1 never arrived or every value it carried had no matching enum constant.
      if (action == null) {
        throw Internal.missingRequiredFields(action, "action");
      }
      return new DisplayPostTransactionConfirmation(action, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DisplayPostTransactionConfirmation extends ProtoAdapter<DisplayPostTransactionConfirmation> {
    public ProtoAdapter_DisplayPostTransactionConfirmation() {
      super(FieldEncoding.LENGTH_DELIMITED, DisplayPostTransactionConfirmation.class);
    }

    @Override
    public int encodedSize(DisplayPostTransactionConfirmation value) {
      // The enum is sized as a varint of its number plus the tag; this total must match the bytes
      // encode writes.
      return PostTransactionAction.ADAPTER.encodedSizeWithTag(1, value.action)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DisplayPostTransactionConfirmation value) throws IOException {
      PostTransactionAction.ADAPTER.encodeWithTag(writer, 1, value.action);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DisplayPostTransactionConfirmation decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag 1 with a known value
      // replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.action(PostTransactionAction.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number with no matching PostTransactionAction constant is kept as an unknown
              // varint field under tag 1, so decoding continues and re-encoding preserves it;
              // action is left unset by this value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Other tags are decoded with their own wire encoding and stored as unknown fields.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DisplayPostTransactionConfirmation redact(DisplayPostTransactionConfirmation value) {
      // The returned copy keeps action and drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
