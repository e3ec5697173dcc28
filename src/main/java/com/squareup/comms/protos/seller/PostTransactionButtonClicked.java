/*
 * Reports which PostTransactionAction the user chose, as a protobuf message with one required enum
 * field at tag 1 plus any unrecognized fields. The nested adapter encodes the enum through
 * PostTransactionAction.ADAPTER and decodes into a Builder, whose build throws if no usable action
 * arrived. An enum number this build of the code does not know is kept as an unknown field rather
 * than lost. newBuilder copies an instance back for edits, and redact clears only the unknown
 * fields.
 */
package com.squareup.comms.protos.seller;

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

/**
 * User has selected an option from the PostTransactionPage.
 */
public final class PostTransactionButtonClicked extends AndroidMessage<PostTransactionButtonClicked, PostTransactionButtonClicked.Builder> {
  /**
   * The single codec for this message. The constructors hand it to the superclass, and CREATOR
   * uses it to parcel.
   */
  public static final ProtoAdapter<PostTransactionButtonClicked> ADAPTER = new ProtoAdapter_PostTransactionButtonClicked();

  public static final Parcelable.Creator<PostTransactionButtonClicked> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final PostTransactionAction DEFAULT_ACTION = PostTransactionAction.NEW_SALE;

  /**
   * The action which the user selected
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.comms.protos.common.PostTransactionAction#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final PostTransactionAction action;

  /**
   * Starts with no unknown fields. action is not checked for null here, but equals and hashCode
   * call methods on it; Builder.build ensures it is set.
   */
  public PostTransactionButtonClicked(PostTransactionAction action) {
    this(action, ByteString.EMPTY);
  }

  public PostTransactionButtonClicked(PostTransactionAction action, ByteString unknownFields) {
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
    if (!(other instanceof PostTransactionButtonClicked)) return false;
    PostTransactionButtonClicked o = (PostTransactionButtonClicked) other;
    // Unknown fields take part in equality, including an unknown enum number kept by decode.
    return unknownFields().equals(o.unknownFields())
        && action.equals(o.action);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not computed. A result
    // of exactly 0 is recomputed each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + action.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", action=").append(action);
    // The leading ", " is replaced by the class name, giving
    // "PostTransactionButtonClicked{action=…}" with the enum's string form inside.
    return builder.replace(0, 2, "PostTransactionButtonClicked{").append('}').toString();
  }

  private static final class ProtoAdapter_PostTransactionButtonClicked extends ProtoAdapter<PostTransactionButtonClicked> {
    public ProtoAdapter_PostTransactionButtonClicked() {
      super(FieldEncoding.LENGTH_DELIMITED, PostTransactionButtonClicked.class);
    }

    @Override
    public int encodedSize(PostTransactionButtonClicked value) {
      // The enum adapter sizes the key and the varint for the action's number. Unknown bytes are
      // added verbatim.
      return PostTransactionAction.ADAPTER.encodedSizeWithTag(1, value.action)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PostTransactionButtonClicked value) throws IOException {
      PostTransactionAction.ADAPTER.encodeWithTag(writer, 1, value.action);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PostTransactionButtonClicked decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Stops when nextTag returns -1. A later tag 1 with a known value overwrites an earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // A number with no matching constant throws EnumConstantNotFoundException. The catch
            // stores that number as a varint unknown field on tag 1, so encode writes it back.
            // action stays unset, though, so build fails unless another tag 1 in the same message
            // held a known value.
            try {
              builder.action(PostTransactionAction.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Other tags are decoded raw by their wire encoding and kept as unknown fields.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Finishes the nested read and must be given the token returned by beginMessage.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PostTransactionButtonClicked redact(PostTransactionButtonClicked value) {
      // The action is kept; only unknown fields, including any unknown enum number, are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<PostTransactionButtonClicked, Builder> {
    public PostTransactionAction action;

    public Builder() {
    }

    /**
     * The action which the user selected
     */
    public Builder action(PostTransactionAction action) {
      this.action = action;
      return this;
    }

    @Override
    public PostTransactionButtonClicked build() {
      // Throws for a message whose tag 1 was absent or held only unknown enum numbers.
      if (action == null) {
        throw Internal.missingRequiredFields(action, "action");
      }
      return new PostTransactionButtonClicked(action, super.buildUnknownFields());
    }
  }
}
