/*
 * Holds one event record of seven optional scalar fields as an immutable protobuf message and
 * converts it to and from the wire format. Instances come from the constructors, from
 * Builder.build, or from the adapter's decode, which reads tags into a Builder and then builds.
 * newBuilder copies an instance back for edits. Fields with tags the class does not know are kept
 * as unknown bytes and written back by encode. No field is marked redacted, so toString prints
 * every non-null value and redact only drops the unknown bytes.
 */
package com.squareup.protos.sawmill;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 * An event for eventstream v2.
 */
public final class EventstreamV2Event extends Message<EventstreamV2Event, EventstreamV2Event.Builder> {
  /**
   * Codec that each constructor passes to the base Message; all encoding and decoding of instances
   * goes through ProtoAdapter_EventstreamV2Event.
   */
  public static final ProtoAdapter<EventstreamV2Event> ADAPTER = new ProtoAdapter_EventstreamV2Event();

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ values are not filled in anywhere in this class; an unset field stays null,
   * which encode skips and toString leaves out.
   */
  public static final String DEFAULT_UUID = "";

  public static final String DEFAULT_CATALOG_NAME = "";

  public static final String DEFAULT_APP_NAME = "";

  public static final Long DEFAULT_RECORDED_AT_USEC = 0L;

  public static final String DEFAULT_JSON_DATA = "";

  public static final String DEFAULT_SECRET_TOKEN = "";

  public static final String DEFAULT_ES2_DEBUG_TRACE_ID = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uuid;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String catalog_name;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_name;

  /**
   * A boxed Long, so an unset timestamp is null and not written, while an explicit 0 is still
   * encoded.
   */
  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long recorded_at_usec;

  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String json_data;

  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String secret_token;

  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String es2_debug_trace_id;

  public EventstreamV2Event(String uuid, String catalog_name, String app_name,
      Long recorded_at_usec, String json_data, String secret_token, String es2_debug_trace_id) {
    // Starts with no unknown fields, so only the declared fields are encoded.
    this(uuid, catalog_name, app_name, recorded_at_usec, json_data, secret_token, es2_debug_trace_id, ByteString.EMPTY);
  }

  public EventstreamV2Event(String uuid, String catalog_name, String app_name,
      Long recorded_at_usec, String json_data, String secret_token, String es2_debug_trace_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uuid = uuid;
    this.catalog_name = catalog_name;
    this.app_name = app_name;
    this.recorded_at_usec = recorded_at_usec;
    this.json_data = json_data;
    this.secret_token = secret_token;
    this.es2_debug_trace_id = es2_debug_trace_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uuid = uuid;
    builder.catalog_name = catalog_name;
    builder.app_name = app_name;
    builder.recorded_at_usec = recorded_at_usec;
    builder.json_data = json_data;
    builder.secret_token = secret_token;
    builder.es2_debug_trace_id = es2_debug_trace_id;
    // Copies unknown fields too, so a decoded event with unrecognised tags keeps them through
    // newBuilder().build().
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EventstreamV2Event)) return false;
    EventstreamV2Event o = (EventstreamV2Event) other;
    // Unknown bytes are compared first, so events with equal declared fields but different unknown
    // bytes are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(uuid, o.uuid)
        && Internal.equals(catalog_name, o.catalog_name)
        && Internal.equals(app_name, o.app_name)
        && Internal.equals(recorded_at_usec, o.recorded_at_usec)
        && Internal.equals(json_data, o.json_data)
        && Internal.equals(secret_token, o.secret_token)
        && Internal.equals(es2_debug_trace_id, o.es2_debug_trace_id);
  }

  @Override
  public int hashCode() {
    // Cached in the base class's hashCode field, with 0 marking not yet computed; a hash that
    // really is 0 is recomputed on each call, which stays correct because all fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (catalog_name != null ? catalog_name.hashCode() : 0);
      result = result * 37 + (app_name != null ? app_name.hashCode() : 0);
      // Long.hashCode folds the high and low 32 bits together, so timestamps that differ only in
      // their high bits still change the result.
      result = result * 37 + (recorded_at_usec != null ? recorded_at_usec.hashCode() : 0);
      result = result * 37 + (json_data != null ? json_data.hashCode() : 0);
      result = result * 37 + (secret_token != null ? secret_token.hashCode() : 0);
      result = result * 37 + (es2_debug_trace_id != null ? es2_debug_trace_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uuid != null) builder.append(", uuid=").append(uuid);
    if (catalog_name != null) builder.append(", catalog_name=").append(catalog_name);
    if (app_name != null) builder.append(", app_name=").append(app_name);
    if (recorded_at_usec != null) builder.append(", recorded_at_usec=").append(recorded_at_usec);
    if (json_data != null) builder.append(", json_data=").append(json_data);
    if (secret_token != null) builder.append(", secret_token=").append(secret_token);
    if (es2_debug_trace_id != null) builder.append(", es2_debug_trace_id=").append(es2_debug_trace_id);
    // Each present field adds ", name=value", and replacing the first two characters yields for
    // example "EventstreamV2Event{uuid=u1, app_name=x}", or "EventstreamV2Event{}" when all fields
    // are null.
    return builder.replace(0, 2, "EventstreamV2Event{").append('}').toString();
  }

  /**
   * Public fields and chainable setters with no checks; build takes whatever values are set, nulls
   * included.
   */
  public static final class Builder extends Message.Builder<EventstreamV2Event, Builder> {
    public String uuid;

    public String catalog_name;

    public String app_name;

    public Long recorded_at_usec;

    public String json_data;

    public String secret_token;

    public String es2_debug_trace_id;

    public Builder() {
    }

    public Builder uuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder catalog_name(String catalog_name) {
      this.catalog_name = catalog_name;
      return this;
    }

    public Builder app_name(String app_name) {
      this.app_name = app_name;
      return this;
    }

    public Builder recorded_at_usec(Long recorded_at_usec) {
      this.recorded_at_usec = recorded_at_usec;
      return this;
    }

    public Builder json_data(String json_data) {
      this.json_data = json_data;
      return this;
    }

    public Builder secret_token(String secret_token) {
      this.secret_token = secret_token;
      return this;
    }

    public Builder es2_debug_trace_id(String es2_debug_trace_id) {
      this.es2_debug_trace_id = es2_debug_trace_id;
      return this;
    }

    @Override
    public EventstreamV2Event build() {
      // buildUnknownFields returns the bytes added through addUnknownFields, such as those
      // gathered by decode.
      return new EventstreamV2Event(uuid, catalog_name, app_name, recorded_at_usec, json_data, secret_token, es2_debug_trace_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EventstreamV2Event extends ProtoAdapter<EventstreamV2Event> {
    public ProtoAdapter_EventstreamV2Event() {
      // LENGTH_DELIMITED means a nested event is written as a length prefix and then its body,
      // with the length taken from encodedSize.
      super(FieldEncoding.LENGTH_DELIMITED, EventstreamV2Event.class);
    }

    @Override
    public int encodedSize(EventstreamV2Event value) {
      // Must match encode term for term: each non-null field costs its tag plus value bytes, null
      // fields cost 0, and unknown bytes count at their raw size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.uuid)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.catalog_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.app_name)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.recorded_at_usec)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.json_data)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.secret_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.es2_debug_trace_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EventstreamV2Event value) throws IOException {
      // Writes in tag order 1 to 7, skipping nulls, and writes the unknown bytes last.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uuid);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.catalog_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.app_name);
      // INT64 is a varint, so recorded_at_usec 1 costs one tag byte plus one value byte, while any
      // negative value takes ten value bytes.
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.recorded_at_usec);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.json_data);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.secret_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.es2_debug_trace_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EventstreamV2Event decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields once nextTag
      // returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen twice overwrites the earlier value, so the last one in the input wins.
          case 1: builder.uuid(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.catalog_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.app_name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.recorded_at_usec(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.json_data(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.secret_token(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.es2_debug_trace_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Stores the unrecognised field's bytes in the reader; they come back from
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EventstreamV2Event redact(EventstreamV2Event value) {
      // All seven declared fields are kept as they are; only the unknown bytes are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
