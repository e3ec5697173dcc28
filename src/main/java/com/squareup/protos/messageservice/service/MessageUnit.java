/*
 * Holds one message unit as an immutable protobuf message: two tokens, a format id, a read state,
 * a message class, a creation time and at most one of two content formats. Values are gathered in
 * the Builder, and build() hands them to the constructor, which enforces the single-format rule.
 * newBuilder copies an instance back into a Builder for edits. The nested adapter writes tags 1 to
 * 8 in order and then any preserved unknown bytes. decode reads tags in any order into a Builder
 * and keeps enum numbers it cannot map as unknown fields instead of failing.
 */
package com.squareup.protos.messageservice.service;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class MessageUnit extends Message<MessageUnit, MessageUnit.Builder> {
  public static final ProtoAdapter<MessageUnit> ADAPTER = new ProtoAdapter_MessageUnit();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are never applied by the constructor or build(). A field that is never
   * set stays null.
   */
  public static final String DEFAULT_REQUEST_TOKEN = "";

  public static final String DEFAULT_MESSAGE_FORMAT_ID = "";

  public static final State DEFAULT_STATE = State.UNREAD;

  public static final String DEFAULT_MESSAGE_UNIT_TOKEN = "";

  public static final MessageClass DEFAULT_MESSAGE_CLASS = MessageClass.DO_NOT_USE_MESSAGE_CLASS;

  public static final Long DEFAULT_CREATED_AT = 0L;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String request_token;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message_format_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.messageservice.service.State#ADAPTER"
  )
  public final State state;

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message_unit_token;

  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.messageservice.service.MessageClass#ADAPTER"
  )
  public final MessageClass message_class;

  /**
   * Written as an unsigned 64-bit varint but held in a signed Long, so wire values above
   * Long.MAX_VALUE read back as negative numbers.
   */
  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long created_at;

  /**
   * default_format and notification_message_format act as a one-of. The constructor rejects both
   * being set, and each Builder setter clears the other.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.protos.messageservice.service.DefaultFormat#ADAPTER"
  )
  public final DefaultFormat default_format;

  @WireField(
      tag = 8,
      adapter = "com.squareup.protos.messageservice.service.NotificationMessageFormat#ADAPTER"
  )
  public final NotificationMessageFormat notification_message_format;

  public MessageUnit(String request_token, String message_format_id, State state,
      String message_unit_token, MessageClass message_class, Long created_at,
      DefaultFormat default_format, NotificationMessageFormat notification_message_format) {
    // Convenience form with no unknown fields, for units built in code rather than decoded.
    this(request_token, message_format_id, state, message_unit_token, message_class, created_at, default_format, notification_message_format, ByteString.EMPTY);
  }

  public MessageUnit(String request_token, String message_format_id, State state,
      String message_unit_token, MessageClass message_class, Long created_at,
      DefaultFormat default_format, NotificationMessageFormat notification_message_format,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The Builder setters already clear the opposite format. This check fires when both formats
    // arrive through the public Builder fields or through a direct constructor call.
    if (Internal.countNonNull(default_format, notification_message_format) > 1) {
      throw new IllegalArgumentException("at most one of default_format, notification_message_format may be non-null");
    }
    this.request_token = request_token;
    this.message_format_id = message_format_id;
    this.state = state;
    this.message_unit_token = message_unit_token;
    this.message_class = message_class;
    this.created_at = created_at;
    this.default_format = default_format;
    this.notification_message_format = notification_message_format;
  }

  /**
   * Copies every field and the unknown bytes into a fresh Builder. The nested format objects are
   * shared by reference, not copied.
   */
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.request_token = request_token;
    builder.message_format_id = message_format_id;
    builder.state = state;
    builder.message_unit_token = message_unit_token;
    builder.message_class = message_class;
    builder.created_at = created_at;
    builder.default_format = default_format;
    builder.notification_message_format = notification_message_format;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields take part in equality, so two units that differ only in unrecognised tags
   * compare unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MessageUnit)) return false;
    MessageUnit o = (MessageUnit) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(request_token, o.request_token)
        && Internal.equals(message_format_id, o.message_format_id)
        && Internal.equals(state, o.state)
        && Internal.equals(message_unit_token, o.message_unit_token)
        && Internal.equals(message_class, o.message_class)
        && Internal.equals(created_at, o.created_at)
        && Internal.equals(default_format, o.default_format)
        && Internal.equals(notification_message_format, o.notification_message_format);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, and 0 means "not computed yet". A hash
    // that truly comes out as 0 is therefore recomputed on every call. Fields are folded in
    // declaration order with multiplier 37, and null counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (request_token != null ? request_token.hashCode() : 0);
      result = result * 37 + (message_format_id != null ? message_format_id.hashCode() : 0);
      result = result * 37 + (state != null ? state.hashCode() : 0);
      result = result * 37 + (message_unit_token != null ? message_unit_token.hashCode() : 0);
      result = result * 37 + (message_class != null ? message_class.hashCode() : 0);
      result = result * 37 + (created_at != null ? created_at.hashCode() : 0);
      result = result * 37 + (default_format != null ? default_format.hashCode() : 0);
      result = result * 37 + (notification_message_format != null ? notification_message_format.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (request_token != null) builder.append(", request_token=").append(request_token);
    if (message_format_id != null) builder.append(", message_format_id=").append(message_format_id);
    if (state != null) builder.append(", state=").append(state);
    if (message_unit_token != null) builder.append(", message_unit_token=").append(message_unit_token);
    if (message_class != null) builder.append(", message_class=").append(message_class);
    if (created_at != null) builder.append(", created_at=").append(created_at);
    if (default_format != null) builder.append(", default_format=").append(default_format);
    if (notification_message_format != null) builder.append(", notification_message_format=").append(notification_message_format);
    // Each present field adds a leading ", ". Replacing the first two characters turns that
    // separator into the class name, so ", state=UNREAD" becomes "MessageUnit{state=UNREAD}". With
    // nothing set the buffer is empty, and the result is "MessageUnit{}".
    return builder.replace(0, 2, "MessageUnit{").append('}').toString();
  }

  private static final class ProtoAdapter_MessageUnit extends ProtoAdapter<MessageUnit> {
    public ProtoAdapter_MessageUnit() {
      // Length-delimited because a message is written as a length-prefixed blob when nested inside
      // another message.
      super(FieldEncoding.LENGTH_DELIMITED, MessageUnit.class);
    }

    @Override
    public int encodedSize(MessageUnit value) {
      // Must add up to exactly the bytes encode writes. A null field contributes 0 because
      // encodedSizeWithTag and encodeWithTag both skip nulls.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.request_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.message_format_id)
          + State.ADAPTER.encodedSizeWithTag(3, value.state)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.message_unit_token)
          + MessageClass.ADAPTER.encodedSizeWithTag(5, value.message_class)
          + ProtoAdapter.UINT64.encodedSizeWithTag(6, value.created_at)
          + DefaultFormat.ADAPTER.encodedSizeWithTag(7, value.default_format)
          + NotificationMessageFormat.ADAPTER.encodedSizeWithTag(8, value.notification_message_format)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MessageUnit value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.request_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message_format_id);
      State.ADAPTER.encodeWithTag(writer, 3, value.state);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.message_unit_token);
      MessageClass.ADAPTER.encodeWithTag(writer, 5, value.message_class);
      ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.created_at);
      DefaultFormat.ADAPTER.encodeWithTag(writer, 7, value.default_format);
      NotificationMessageFormat.ADAPTER.encodeWithTag(writer, 8, value.notification_message_format);
      // Unknown bytes are written after all known tags, so fields this code cannot read survive a
      // decode and re-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MessageUnit decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields to close this
      // nested message and collect the fields it skipped.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.request_token(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.message_format_id(ProtoAdapter.STRING.decode(reader)); break;
          // An enum number with no State constant throws. The raw number is then stored as an
          // unknown varint field under tag 3, so it is re-encoded unchanged while state stays
          // unset.
          case 3: {
            try {
              builder.state(State.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.message_unit_token(ProtoAdapter.STRING.decode(reader)); break;
          // Same recovery as tag 3: an unmapped MessageClass number is kept as an unknown varint
          // instead of aborting the decode.
          case 5: {
            try {
              builder.message_class(MessageClass.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.created_at(ProtoAdapter.UINT64.decode(reader)); break;
          // If the input carries both tag 7 and tag 8, only the one read last is kept, because
          // each setter clears the other format.
          case 7: builder.default_format(DefaultFormat.ADAPTER.decode(reader)); break;
          case 8: builder.notification_message_format(NotificationMessageFormat.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are buffered by the reader and handed back at
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MessageUnit redact(MessageUnit value) {
      Builder builder = value.newBuilder();
      // Only the nested formats are passed to their own adapters for redaction. The tokens, state,
      // class and time are copied unchanged, and unknown fields are dropped because their contents
      // cannot be inspected.
      if (builder.default_format != null) builder.default_format = DefaultFormat.ADAPTER.redact(builder.default_format);
      if (builder.notification_message_format != null) builder.notification_message_format = NotificationMessageFormat.ADAPTER.redact(builder.notification_message_format);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable collector. Its public fields can be assigned directly or through the chained setters,
   * and build() runs the constructor's one-of check.
   */
  public static final class Builder extends Message.Builder<MessageUnit, Builder> {
    public String request_token;

    public String message_format_id;

    public State state;

    public String message_unit_token;

    public MessageClass message_class;

    public Long created_at;

    public DefaultFormat default_format;

    public NotificationMessageFormat notification_message_format;

    public Builder() {
    }

    public Builder request_token(String request_token) {
      this.request_token = request_token;
      return this;
    }

    public Builder message_format_id(String message_format_id) {
      this.message_format_id = message_format_id;
      return this;
    }

    public Builder state(State state) {
      this.state = state;
      return this;
    }

    public Builder message_unit_token(String message_unit_token) {
      this.message_unit_token = message_unit_token;
      return this;
    }

    public Builder message_class(MessageClass message_class) {
      this.message_class = message_class;
      return this;
    }

    public Builder created_at(Long created_at) {
      this.created_at = created_at;
      return this;
    }

    /**
     * Passing null still clears notification_message_format, leaving neither format set.
     */
    public Builder default_format(DefaultFormat default_format) {
      this.default_format = default_format;
      this.notification_message_format = null;
      return this;
    }

    /**
     * Clears default_format even when given null.
     */
    public Builder notification_message_format(
        NotificationMessageFormat notification_message_format) {
      this.notification_message_format = notification_message_format;
      this.default_format = null;
      return this;
    }

    @Override
    public MessageUnit build() {
      // buildUnknownFields returns the bytes added by decode or newBuilder, or an empty string
      // when none were added.
      return new MessageUnit(request_token, message_format_id, state, message_unit_token,
          message_class, created_at, default_format, notification_message_format, buildUnknownFields());
    }
  }
}
