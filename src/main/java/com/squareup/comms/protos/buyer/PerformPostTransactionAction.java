/*
 * Carries one required post-transaction action as an immutable message that round-trips through
 * protobuf wire format and Android Parcels. Builder collects the value and build() refuses a null
 * one. The private adapter's decode fills a Builder from the wire, so it ends in the same check,
 * while encode and encodedSize write the action under tag 1 followed by any retained unknown
 * bytes. Unknown tags and unrecognised enum numbers survive a decode and re-encode because they
 * are stored as unknown fields.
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

public final class PerformPostTransactionAction extends AndroidMessage<PerformPostTransactionAction, PerformPostTransactionAction.Builder> {
  /**
   * LENGTH_DELIMITED gives this message's framing when it is nested: a length prefix, then the
   * body.
   */
  public static final ProtoAdapter<PerformPostTransactionAction> ADAPTER = new ProtoAdapter_PerformPostTransactionAction();

  /**
   * Parcelling delegates to ADAPTER, so the Parcel holds the protobuf encoding of the message.
   */
  public static final Parcelable.Creator<PerformPostTransactionAction> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final PostTransactionAction DEFAULT_ACTION = PostTransactionAction.NEW_SALE;

  @WireField(
      tag = 1,
      adapter = "com.squareup.comms.protos.common.PostTransactionAction#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final PostTransactionAction action;

  public PerformPostTransactionAction(PostTransactionAction action) {
    this(action, ByteString.EMPTY);
  }

  public PerformPostTransactionAction(PostTransactionAction action, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.action = action;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.action = action;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PerformPostTransactionAction)) return false;
    PerformPostTransactionAction o = (PerformPostTransactionAction) other;
    // Relies on action being non-null, which build() guarantees. Retained unknown fields also take
    // part, so the same action with different extra fields compares unequal.
    return unknownFields().equals(o.unknownFields())
        && action.equals(o.action);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Lazily computed and cached; 0 marks "not computed". Worked example: an unknownFields hash
      // h and an action hash a give h * 37 + a, which is stored for later calls.
      result = result * 37 + action.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The leading ", " of the first field is replaced by "PerformPostTransactionAction{" and a
    // closing brace is appended.
    builder.append(", action=").append(action);
    return builder.replace(0, 2, "PerformPostTransactionAction{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PerformPostTransactionAction, Builder> {
    public PostTransactionAction action;

    /**
     * Required field that specifies the action requested
     */
    public Builder action(PostTransactionAction action) {
      this.action = action;
      return this;
    }

    @Override
    public PerformPostTransactionAction build() {
      if (action == null) {
        // Thrown both for a Builder used directly and for a decode that never saw a usable tag 1.
        throw Internal.missingRequiredFields(action, "action");
      }
      return new PerformPostTransactionAction(action, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PerformPostTransactionAction extends ProtoAdapter<PerformPostTransactionAction> {
    public ProtoAdapter_PerformPostTransactionAction() {
      super(FieldEncoding.LENGTH_DELIMITED, PerformPostTransactionAction.class);
    }

    @Override
    public int encodedSize(PerformPostTransactionAction value) {
      // Tag 1 uses a varint key of one byte, and the action number is a varint. A number under 128
      // costs 2 bytes, and unknown fields add their raw length.
      return PostTransactionAction.ADAPTER.encodedSizeWithTag(1, value.action)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PerformPostTransactionAction value) throws IOException {
      PostTransactionAction.ADAPTER.encodeWithTag(writer, 1, value.action);
      // Unknown fields go last, as raw bytes already carrying their own tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PerformPostTransactionAction decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag reports -1, which marks the end of the scope opened by beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // If tag 1 appears more than once, the later value replaces the earlier one.
              builder.action(PostTransactionAction.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number PostTransactionAction does not define is kept as a varint unknown field.
              // action then stays unset unless a later tag 1 decodes, so build() would throw.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Unrecognised tags are decoded by their wire encoding only, so the reader advances
            // past them and the values are kept.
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
    public PerformPostTransactionAction redact(PerformPostTransactionAction value) {
      Builder builder = value.newBuilder();
      // Strips unknown fields; action is not marked redacted, so it is kept. build() re-checks the
      // required field on the copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
