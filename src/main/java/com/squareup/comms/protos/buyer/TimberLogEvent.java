/*
 * Carries one log event as a Wire protocol buffer message with a required int32 priority, optional
 * tag and message strings, and an optional nested ThrowableData. The Builder checks only priority.
 * The adapter writes fields in tag order 1 to 4 followed by unknown fields, and omits any optional
 * field that is null. decode fills the same Builder, so the priority check covers parsed input as
 * well. redact recurses into throwable_data through ThrowableData.ADAPTER and drops unknown
 * fields. equals, hashCode and toString all treat a null optional field as absent.
 */
package com.squareup.comms.protos.buyer;

import android.os.Parcelable;

import androidx.annotation.Nullable;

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

public final class TimberLogEvent extends AndroidMessage<TimberLogEvent, TimberLogEvent.Builder> {
  public static final ProtoAdapter<TimberLogEvent> ADAPTER = new ProtoAdapter_TimberLogEvent();
  public static final Parcelable.Creator<TimberLogEvent> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Proto defaults. build() does not apply them, so unset optional fields stay null instead of
   * taking these values.
   */
  public static final Integer DEFAULT_PRIORITY = 0;

  public static final String DEFAULT_TAG = "";

  public static final String DEFAULT_MESSAGE = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer priority;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public final String tag;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public final String message;

  /**
   * Nested message, sized, written, read and redacted through ThrowableData.ADAPTER.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.comms.protos.buyer.ThrowableData#ADAPTER"
  )
  @Nullable
  public final ThrowableData throwable_data;

  public TimberLogEvent(Integer priority, @Nullable String tag, @Nullable String message,
      @Nullable ThrowableData throwable_data) {
    this(priority, tag, message, throwable_data, ByteString.EMPTY);
  }

  /**
   * priority is used later without null checks in equals and hashCode; build() ensures it is set.
   */
  public TimberLogEvent(Integer priority, @Nullable String tag, @Nullable String message,
      @Nullable ThrowableData throwable_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.priority = priority;
    this.tag = tag;
    this.message = message;
    this.throwable_data = throwable_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.priority = priority;
    builder.tag = tag;
    builder.message = message;
    builder.throwable_data = throwable_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TimberLogEvent)) return false;
    TimberLogEvent o = (TimberLogEvent) other;
    // priority is compared directly because build() requires it. The optional fields go through
    // Internal.equals, so two nulls match and null never equals a set value.
    return unknownFields().equals(o.unknownFields())
        && priority.equals(o.priority)
        && Internal.equals(tag, o.tag)
        && Internal.equals(message, o.message)
        && Internal.equals(throwable_data, o.throwable_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + priority.hashCode();
      // A null field adds 0 at its position; each step still multiplies by 37, so the same values
      // in different fields give different hashes.
      result = result * 37 + (tag != null ? tag.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (throwable_data != null ? throwable_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", priority=").append(priority);
    // Null fields are skipped. With priority 4, tag "A" and nothing else set, the text ",
    // priority=4, tag=A" becomes "TimberLogEvent{priority=4, tag=A}".
    if (tag != null) builder.append(", tag=").append(tag);
    if (message != null) builder.append(", message=").append(message);
    if (throwable_data != null) builder.append(", throwable_data=").append(throwable_data);
    return builder.replace(0, 2, "TimberLogEvent{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TimberLogEvent, Builder> {
    public Integer priority;

    public String tag;

    public String message;

    public ThrowableData throwable_data;

    public Builder priority(Integer priority) {
      this.priority = priority;
      return this;
    }

    public Builder tag(String tag) {
      this.tag = tag;
      return this;
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    public Builder throwable_data(ThrowableData throwable_data) {
      this.throwable_data = throwable_data;
      return this;
    }

    @Override
    public TimberLogEvent build() {
      // Only priority is checked; tag, message and throwable_data may all be null.
      if (priority == null) {
        throw Internal.missingRequiredFields(priority, "priority");
      }
      return new TimberLogEvent(priority, tag, message, throwable_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TimberLogEvent extends ProtoAdapter<TimberLogEvent> {
    public ProtoAdapter_TimberLogEvent() {
      super(FieldEncoding.LENGTH_DELIMITED, TimberLogEvent.class);
    }

    @Override
    public int encodedSize(TimberLogEvent value) {
      int size = 0;
      // INT32 is a varint, so priority 4 at tag 1 takes 2 bytes. A negative priority is
      // sign-extended to 64 bits and takes 1 + 10 = 11 bytes.
      size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.priority);
      // A null optional field adds 0 bytes here, matching encode, which writes nothing for it.
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.tag);
      size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.message);
      size += ThrowableData.ADAPTER.encodedSizeWithTag(4, value.throwable_data);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, TimberLogEvent value) throws IOException {
      // Fields are written in tag order, then the unknown bytes. encodedSize must count exactly
      // these calls for length prefixes to agree.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.priority);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tag);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      ThrowableData.ADAPTER.encodeWithTag(writer, 4, value.throwable_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TimberLogEvent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order. A repeated tag replaces the earlier value, and for tag 4 a
      // second ThrowableData replaces the first rather than merging into it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.priority(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.tag(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.message(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.throwable_data(ThrowableData.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognized tags are read by wire encoding and kept, so re-encoding preserves them.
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
    public TimberLogEvent redact(TimberLogEvent value) {
      Builder builder = value.newBuilder();
      // Only the nested data is redacted, by its own adapter; priority, tag and message are kept
      // as they are.
      if (builder.throwable_data != null) builder.throwable_data = ThrowableData.ADAPTER.redact(builder.throwable_data);
      // Unknown fields are dropped because their content cannot be checked for redacted values.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
