/*
 * Carries the filters for listing checkouts as plain strings: a device id, a pagination cursor, a
 * begin and end time, a sort order and a status. It also converts them to and from protocol buffer
 * bytes. Instances are immutable, and the Builder collects values either from callers through its
 * chained setters or from the nested adapter while decoding. build() then hands those values to
 * the full constructor. The adapter writes tags 1 to 6 in order followed by any unknown fields,
 * and reads them back in whatever order they arrive. No value is parsed or checked here, so the
 * times, sort order and status pass through exactly as given.
 */
package com.squareup.protos.connect.v2;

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
 * Request for ListCheckouts.
 */
public final class ListCheckoutsRequest extends Message<ListCheckoutsRequest, ListCheckoutsRequest.Builder> {
  public static final ProtoAdapter<ListCheckoutsRequest> ADAPTER = new ProtoAdapter_ListCheckoutsRequest();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ strings are empty, but an unset field stays null instead. An empty string is a
   * distinct value that toString prints and equals does not treat as null.
   */
  public static final String DEFAULT_DEVICE_ID = "";

  public static final String DEFAULT_CURSOR = "";

  public static final String DEFAULT_BEGIN_TIME = "";

  public static final String DEFAULT_END_TIME = "";

  public static final String DEFAULT_SORT_ORDER = "";

  public static final String DEFAULT_STATUS = "";

  /**
   * The device the checkouts originated on.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_id;

  /**
   * The pagination cursor.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cursor;

  /**
   * The start time of the search range.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String begin_time;

  /**
   * The end time of the search range.
   */
  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String end_time;

  /**
   * The order in which checkouts are listed in the response.
   */
  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sort_order;

  /**
   * Status of checkout.
   */
  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String status;

  public ListCheckoutsRequest(String device_id, String cursor, String begin_time, String end_time,
      String sort_order, String status) {
    // Passing ByteString.EMPTY means a request made by hand has no unknown fields.
    this(device_id, cursor, begin_time, end_time, sort_order, status, ByteString.EMPTY);
  }

  public ListCheckoutsRequest(String device_id, String cursor, String begin_time, String end_time,
      String sort_order, String status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.device_id = device_id;
    this.cursor = cursor;
    this.begin_time = begin_time;
    this.end_time = end_time;
    this.sort_order = sort_order;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    // Each field is copied by reference, which is sound because String is immutable; editing the
    // builder leaves this request unchanged.
    Builder builder = new Builder();
    builder.device_id = device_id;
    builder.cursor = cursor;
    builder.begin_time = begin_time;
    builder.end_time = end_time;
    builder.sort_order = sort_order;
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ListCheckoutsRequest)) return false;
    ListCheckoutsRequest o = (ListCheckoutsRequest) other;
    // Null fields compare equal only to null, and unknown fields count. So a decoded request with
    // extra tags is not equal to one built with the same six values.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(device_id, o.device_id)
        && Internal.equals(cursor, o.cursor)
        && Internal.equals(begin_time, o.begin_time)
        && Internal.equals(end_time, o.end_time)
        && Internal.equals(sort_order, o.sort_order)
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // The hash is cached, with 0 meaning not computed yet. Starting from the unknown-field hash u,
    // each of the six fields in declaration order folds in as result*37 plus its hash, with null
    // adding 0. So swapping the begin_time and end_time values generally changes the hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
      result = result * 37 + (cursor != null ? cursor.hashCode() : 0);
      result = result * 37 + (begin_time != null ? begin_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      result = result * 37 + (sort_order != null ? sort_order.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (device_id != null) builder.append(", device_id=").append(device_id);
    if (cursor != null) builder.append(", cursor=").append(cursor);
    if (begin_time != null) builder.append(", begin_time=").append(begin_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    if (sort_order != null) builder.append(", sort_order=").append(sort_order);
    if (status != null) builder.append(", status=").append(status);
    // With cursor "abc" and status "x" set, the builder holds ", cursor=abc, status=x", and
    // replace(0, 2, ...) turns it into ListCheckoutsRequest{cursor=abc, status=x}.
    return builder.replace(0, 2, "ListCheckoutsRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_ListCheckoutsRequest extends ProtoAdapter<ListCheckoutsRequest> {
    public ProtoAdapter_ListCheckoutsRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, ListCheckoutsRequest.class);
    }

    @Override
    public int encodedSize(ListCheckoutsRequest value) {
      // The sum has to match what encode writes, one term per tag plus the raw unknown bytes, so
      // change both together when adding a field.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.cursor)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.begin_time)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.end_time)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.sort_order)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ListCheckoutsRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cursor);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.begin_time);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.end_time);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.sort_order);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.status);
      // Unknown fields are appended after tag 6, so a decode and re-encode round trip moves them
      // behind the known fields even if they arrived earlier.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ListCheckoutsRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // This token must be passed back to endMessageAndGetUnknownFields once the loop ends, to
      // close this message and collect its unknown fields.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, which ends the loop. Tags can arrive in any
      // order, and a repeated tag overwrites the earlier value through its setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.device_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.cursor(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.begin_time(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.end_time(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.sort_order(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.status(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any tag other than 1 to 6 is kept by the reader rather than discarded, and comes
            // back through endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ListCheckoutsRequest redact(ListCheckoutsRequest value) {
      // Redaction here only strips unknown fields; all six strings, including device_id and
      // cursor, are carried over unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * This is the mutable counterpart of the request. Its fields start null and are public, so they
   * can be set directly or through the chained setters, which add no checks.
   */
  public static final class Builder extends Message.Builder<ListCheckoutsRequest, Builder> {
    public String device_id;

    public String cursor;

    public String begin_time;

    public String end_time;

    public String sort_order;

    public String status;

    public Builder() {
    }

    /**
     * The device the checkouts originated on.
     */
    public Builder device_id(String device_id) {
      this.device_id = device_id;
      return this;
    }

    /**
     * The pagination cursor.
     */
    public Builder cursor(String cursor) {
      this.cursor = cursor;
      return this;
    }

    /**
     * The start time of the search range.
     */
    public Builder begin_time(String begin_time) {
      this.begin_time = begin_time;
      return this;
    }

    /**
     * The end time of the search range.
     */
    public Builder end_time(String end_time) {
      this.end_time = end_time;
      return this;
    }

    /**
     * The order in which checkouts are listed in the response.
     */
    public Builder sort_order(String sort_order) {
      this.sort_order = sort_order;
      return this;
    }

    /**
     * Status of checkout.
     */
    public Builder status(String status) {
      this.status = status;
      return this;
    }

    @Override
    public ListCheckoutsRequest build() {
      // The six values are passed in the constructor's parameter order. Since all of them are
      // strings, swapping two arguments here would still compile and silently exchange fields.
      return new ListCheckoutsRequest(device_id, cursor, begin_time, end_time, sort_order, status, super.buildUnknownFields());
    }
  }
}
