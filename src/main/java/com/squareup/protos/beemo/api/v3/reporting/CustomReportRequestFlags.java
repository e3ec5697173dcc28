/*
 * Holds eleven optional tuning values for a custom report request as an immutable Wire protobuf
 * message whose Integer and Boolean fields are null when unset. Messages are made through the
 * nested Builder, whose build passes every field plus any buffered unknown bytes to the full
 * constructor, and newBuilder copies a message back into a Builder for editing. The nested adapter
 * turns the message into protobuf bytes and back: decode reads tags into a Builder, while encode
 * and encodedSize walk the same tag and adapter pairs in the same order. Tags the adapter does not
 * know are kept as unknown bytes, so they survive a decode followed by an encode, and equals and
 * hashCode take them into account.
 */
package com.squareup.protos.beemo.api.v3.reporting;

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
 * Each instance is fixed once built, because every field is final and holds an immutable Integer
 * or Boolean, so changes go through newBuilder, the setters and build.
 */
public final class CustomReportRequestFlags extends Message<CustomReportRequestFlags, CustomReportRequestFlags.Builder> {
  /**
   * Every constructed message passes this one adapter to its superclass, and callers use it as the
   * entry point for encoding and decoding.
   */
  public static final ProtoAdapter<CustomReportRequestFlags> ADAPTER = new ProtoAdapter_CustomReportRequestFlags();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructors nor the Builder substitute these DEFAULT_ constants, so an unset
   * field reads as null and a caller that wants the fallback, for example 1 for
   * batch_region_request_parallelism or 16 for spanner_max_threads_per_request, has to apply it
   * itself.
   */
  public static final Integer DEFAULT_REQUEST_TIMEOUT_OVERRIDE_SECONDS = 0;

  public static final Integer DEFAULT_LOCAL_AGGREGATION_REPORT_SIZE_LIMIT_OVERRIDE = 0;

  public static final Integer DEFAULT_PROTO_AGGREGATOR_REPORT_SIZE_LIMIT_OVERRIDE = 0;

  public static final Integer DEFAULT_PROTO_AGGREGATOR_BILL_EVENT_COUNT_LIMIT_OVERRIDE = 0;

  public static final Integer DEFAULT_BATCH_REGION_REQUEST_PARALLELISM = 1;

  public static final Boolean DEFAULT_USE_FILTERING_AGGREGATOR = false;

  public static final Integer DEFAULT_SPANNER_SCAN_INFOS_PER_THREAD = 5;

  public static final Integer DEFAULT_SPANNER_SCAN_INFO_THRESHOLD_SIZE = 10;

  public static final Integer DEFAULT_SPANNER_MAX_FANOUTS_PER_REQUEST = 20;

  public static final Integer DEFAULT_SPANNER_MAX_THREADS_PER_REQUEST = 16;

  public static final Boolean DEFAULT_CACHE_CUSTOM_REPORT = false;

  /**
   * The tag in each WireField must agree with the matching case in decode and the tag used in
   * encode and encodedSize; tags 5, 9, 13, 14 and 15 have no field here, so data arriving under
   * them is kept only as unknown bytes.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer request_timeout_override_seconds;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer local_aggregation_report_size_limit_override;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer proto_aggregator_report_size_limit_override;

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer proto_aggregator_bill_event_count_limit_override;

  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer batch_region_request_parallelism;

  /**
   * This field and cache_custom_report use the BOOL adapter, and the other nine use INT32, in the
   * annotations and in all three adapter methods alike.
   */
  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean use_filtering_aggregator;

  @WireField(
      tag = 8,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer spanner_scan_infos_per_thread;

  @WireField(
      tag = 10,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer spanner_scan_info_threshold_size;

  @WireField(
      tag = 11,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer spanner_max_fanouts_per_request;

  @WireField(
      tag = 12,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer spanner_max_threads_per_request;

  @WireField(
      tag = 16,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean cache_custom_report;

  /**
   * Starts the message with no unknown bytes by passing ByteString.EMPTY to the full constructor.
   */
  public CustomReportRequestFlags(Integer request_timeout_override_seconds,
      Integer local_aggregation_report_size_limit_override,
      Integer proto_aggregator_report_size_limit_override,
      Integer proto_aggregator_bill_event_count_limit_override,
      Integer batch_region_request_parallelism, Boolean use_filtering_aggregator,
      Integer spanner_scan_infos_per_thread, Integer spanner_scan_info_threshold_size,
      Integer spanner_max_fanouts_per_request, Integer spanner_max_threads_per_request,
      Boolean cache_custom_report) {
    this(request_timeout_override_seconds, local_aggregation_report_size_limit_override, proto_aggregator_report_size_limit_override, proto_aggregator_bill_event_count_limit_override, batch_region_request_parallelism, use_filtering_aggregator, spanner_scan_infos_per_thread, spanner_scan_info_threshold_size, spanner_max_fanouts_per_request, spanner_max_threads_per_request, cache_custom_report, ByteString.EMPTY);
  }

  /**
   * Every argument is stored as given, null included, so this constructor never checks ranges or
   * fills in defaults.
   */
  public CustomReportRequestFlags(Integer request_timeout_override_seconds,
      Integer local_aggregation_report_size_limit_override,
      Integer proto_aggregator_report_size_limit_override,
      Integer proto_aggregator_bill_event_count_limit_override,
      Integer batch_region_request_parallelism, Boolean use_filtering_aggregator,
      Integer spanner_scan_infos_per_thread, Integer spanner_scan_info_threshold_size,
      Integer spanner_max_fanouts_per_request, Integer spanner_max_threads_per_request,
      Boolean cache_custom_report, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes, which unknownFields() later returns
    // for equals, hashCode, newBuilder and encoding.
    super(ADAPTER, unknownFields);
    this.request_timeout_override_seconds = request_timeout_override_seconds;
    this.local_aggregation_report_size_limit_override = local_aggregation_report_size_limit_override;
    this.proto_aggregator_report_size_limit_override = proto_aggregator_report_size_limit_override;
    this.proto_aggregator_bill_event_count_limit_override = proto_aggregator_bill_event_count_limit_override;
    this.batch_region_request_parallelism = batch_region_request_parallelism;
    this.use_filtering_aggregator = use_filtering_aggregator;
    this.spanner_scan_infos_per_thread = spanner_scan_infos_per_thread;
    this.spanner_scan_info_threshold_size = spanner_scan_info_threshold_size;
    this.spanner_max_fanouts_per_request = spanner_max_fanouts_per_request;
    this.spanner_max_threads_per_request = spanner_max_threads_per_request;
    this.cache_custom_report = cache_custom_report;
  }

  @Override
  public Builder newBuilder() {
    // Copies all eleven fields and the unknown bytes, so build on an untouched Builder yields a
    // message equal to this one.
    Builder builder = new Builder();
    builder.request_timeout_override_seconds = request_timeout_override_seconds;
    builder.local_aggregation_report_size_limit_override = local_aggregation_report_size_limit_override;
    builder.proto_aggregator_report_size_limit_override = proto_aggregator_report_size_limit_override;
    builder.proto_aggregator_bill_event_count_limit_override = proto_aggregator_bill_event_count_limit_override;
    builder.batch_region_request_parallelism = batch_region_request_parallelism;
    builder.use_filtering_aggregator = use_filtering_aggregator;
    builder.spanner_scan_infos_per_thread = spanner_scan_infos_per_thread;
    builder.spanner_scan_info_threshold_size = spanner_scan_info_threshold_size;
    builder.spanner_max_fanouts_per_request = spanner_max_fanouts_per_request;
    builder.spanner_max_threads_per_request = spanner_max_threads_per_request;
    builder.cache_custom_report = cache_custom_report;
    // Without this step a message edited through its Builder would lose fields the adapter did not
    // recognise when it was decoded.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Returns true at once for the same instance before any field-by-field comparison.
    if (other == this) return true;
    if (!(other instanceof CustomReportRequestFlags)) return false;
    CustomReportRequestFlags o = (CustomReportRequestFlags) other;
    // Two messages are equal only when their unknown bytes match and each of the eleven fields
    // matches; unknown bytes go first, so messages from different senders can differ here even
    // when every known field agrees.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(request_timeout_override_seconds, o.request_timeout_override_seconds)
        && Internal.equals(local_aggregation_report_size_limit_override, o.local_aggregation_report_size_limit_override)
        && Internal.equals(proto_aggregator_report_size_limit_override, o.proto_aggregator_report_size_limit_override)
        && Internal.equals(proto_aggregator_bill_event_count_limit_override, o.proto_aggregator_bill_event_count_limit_override)
        && Internal.equals(batch_region_request_parallelism, o.batch_region_request_parallelism)
        && Internal.equals(use_filtering_aggregator, o.use_filtering_aggregator)
        && Internal.equals(spanner_scan_infos_per_thread, o.spanner_scan_infos_per_thread)
        && Internal.equals(spanner_scan_info_threshold_size, o.spanner_scan_info_threshold_size)
        && Internal.equals(spanner_max_fanouts_per_request, o.spanner_max_fanouts_per_request)
        && Internal.equals(spanner_max_threads_per_request, o.spanner_max_threads_per_request)
        && Internal.equals(cache_custom_report, o.cache_custom_report);
  }

  @Override
  public int hashCode() {
    // The hash is stored in the inherited hashCode field after the first call, with 0 meaning not
    // yet computed; a result that really is 0 is therefore recomputed on every call, which is
    // correct but repeats the work.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, or 0 when the
      // field is null; for example a running value of 2 followed by a field holding Integer 5
      // gives 2 * 37 + 5 = 79.
      result = result * 37 + (request_timeout_override_seconds != null ? request_timeout_override_seconds.hashCode() : 0);
      result = result * 37 + (local_aggregation_report_size_limit_override != null ? local_aggregation_report_size_limit_override.hashCode() : 0);
      result = result * 37 + (proto_aggregator_report_size_limit_override != null ? proto_aggregator_report_size_limit_override.hashCode() : 0);
      result = result * 37 + (proto_aggregator_bill_event_count_limit_override != null ? proto_aggregator_bill_event_count_limit_override.hashCode() : 0);
      result = result * 37 + (batch_region_request_parallelism != null ? batch_region_request_parallelism.hashCode() : 0);
      result = result * 37 + (use_filtering_aggregator != null ? use_filtering_aggregator.hashCode() : 0);
      result = result * 37 + (spanner_scan_infos_per_thread != null ? spanner_scan_infos_per_thread.hashCode() : 0);
      result = result * 37 + (spanner_scan_info_threshold_size != null ? spanner_scan_info_threshold_size.hashCode() : 0);
      result = result * 37 + (spanner_max_fanouts_per_request != null ? spanner_max_fanouts_per_request.hashCode() : 0);
      result = result * 37 + (spanner_max_threads_per_request != null ? spanner_max_threads_per_request.hashCode() : 0);
      result = result * 37 + (cache_custom_report != null ? cache_custom_report.hashCode() : 0);
      // Caching is sound because all inputs are final, so the hash cannot change after
      // construction.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Only non-null fields are listed, each preceded by a comma and space, and unknown bytes are
    // never shown.
    StringBuilder builder = new StringBuilder();
    if (request_timeout_override_seconds != null) builder.append(", request_timeout_override_seconds=").append(request_timeout_override_seconds);
    if (local_aggregation_report_size_limit_override != null) builder.append(", local_aggregation_report_size_limit_override=").append(local_aggregation_report_size_limit_override);
    if (proto_aggregator_report_size_limit_override != null) builder.append(", proto_aggregator_report_size_limit_override=").append(proto_aggregator_report_size_limit_override);
    if (proto_aggregator_bill_event_count_limit_override != null) builder.append(", proto_aggregator_bill_event_count_limit_override=").append(proto_aggregator_bill_event_count_limit_override);
    if (batch_region_request_parallelism != null) builder.append(", batch_region_request_parallelism=").append(batch_region_request_parallelism);
    if (use_filtering_aggregator != null) builder.append(", use_filtering_aggregator=").append(use_filtering_aggregator);
    if (spanner_scan_infos_per_thread != null) builder.append(", spanner_scan_infos_per_thread=").append(spanner_scan_infos_per_thread);
    if (spanner_scan_info_threshold_size != null) builder.append(", spanner_scan_info_threshold_size=").append(spanner_scan_info_threshold_size);
    if (spanner_max_fanouts_per_request != null) builder.append(", spanner_max_fanouts_per_request=").append(spanner_max_fanouts_per_request);
    if (spanner_max_threads_per_request != null) builder.append(", spanner_max_threads_per_request=").append(spanner_max_threads_per_request);
    if (cache_custom_report != null) builder.append(", cache_custom_report=").append(cache_custom_report);
    // Replacing the first two characters turns the leading ", " into the class name and brace;
    // with only cache_custom_report set to true this gives
    // CustomReportRequestFlags{cache_custom_report=true}, and with nothing set
    // StringBuilder.replace clamps the end to the empty length, giving CustomReportRequestFlags{}.
    return builder.replace(0, 2, "CustomReportRequestFlags{").append('}').toString();
  }

  private static final class ProtoAdapter_CustomReportRequestFlags extends ProtoAdapter<CustomReportRequestFlags> {
    public ProtoAdapter_CustomReportRequestFlags() {
      // LENGTH_DELIMITED is the wire type this message uses when it is embedded as a field of
      // another message, where it is written with a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, CustomReportRequestFlags.class);
    }

    @Override
    public int encodedSize(CustomReportRequestFlags value) {
      // The sum has to match exactly what encode writes, tag for tag and adapter for adapter, plus
      // the raw unknown bytes, because callers use it to size the length prefix ahead of the
      // payload.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.request_timeout_override_seconds)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.local_aggregation_report_size_limit_override)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.proto_aggregator_report_size_limit_override)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.proto_aggregator_bill_event_count_limit_override)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.batch_region_request_parallelism)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.use_filtering_aggregator)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.spanner_scan_infos_per_thread)
          + ProtoAdapter.INT32.encodedSizeWithTag(10, value.spanner_scan_info_threshold_size)
          + ProtoAdapter.INT32.encodedSizeWithTag(11, value.spanner_max_fanouts_per_request)
          + ProtoAdapter.INT32.encodedSizeWithTag(12, value.spanner_max_threads_per_request)
          + ProtoAdapter.BOOL.encodedSizeWithTag(16, value.cache_custom_report)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CustomReportRequestFlags value) throws IOException {
      // Fields are written in ascending tag order, the same order encodedSize counts them.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.request_timeout_override_seconds);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.local_aggregation_report_size_limit_override);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.proto_aggregator_report_size_limit_override);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.proto_aggregator_bill_event_count_limit_override);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.batch_region_request_parallelism);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.use_filtering_aggregator);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.spanner_scan_infos_per_thread);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.spanner_scan_info_threshold_size);
      ProtoAdapter.INT32.encodeWithTag(writer, 11, value.spanner_max_fanouts_per_request);
      ProtoAdapter.INT32.encodeWithTag(writer, 12, value.spanner_max_threads_per_request);
      ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.cache_custom_report);
      // The retained unknown bytes are appended after all known fields, which keeps data from
      // unrecognised tags through a round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CustomReportRequestFlags decode(ProtoReader reader) throws IOException {
      // Decoding fills a fresh Builder and builds at the end, so a partial read that throws
      // IOException never produces a message.
      Builder builder = new Builder();
      // The token from beginMessage marks where this message starts and must be handed back to
      // endMessageAndGetUnknownFields once the loop ends.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // When a tag appears more than once, each later value replaces the earlier one in the
          // Builder, so the last occurrence on the wire wins.
          case 1: builder.request_timeout_override_seconds(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.local_aggregation_report_size_limit_override(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.proto_aggregator_report_size_limit_override(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.proto_aggregator_bill_event_count_limit_override(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.batch_region_request_parallelism(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.use_filtering_aggregator(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.spanner_scan_infos_per_thread(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.spanner_scan_info_threshold_size(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.spanner_max_fanouts_per_request(ProtoAdapter.INT32.decode(reader)); break;
          case 12: builder.spanner_max_threads_per_request(ProtoAdapter.INT32.decode(reader)); break;
          case 16: builder.cache_custom_report(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Any other tag, including 5, 9 and 13 to 15, is read through and buffered as an
            // unknown field instead of failing the decode.
            reader.readUnknownField(tag);
          }
        }
      }
      // The buffered unknown bytes are attached before build, so build passes them to the
      // constructor through buildUnknownFields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CustomReportRequestFlags redact(CustomReportRequestFlags value) {
      // Redaction keeps all eleven known fields as they are and only strips the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Builder fields are public and mutable, so they can be set directly or through the chaining
   * setters, and nothing is checked before build.
   */
  public static final class Builder extends Message.Builder<CustomReportRequestFlags, Builder> {
    /**
     * Like every Builder field, this one starts as null, and build passes null through so the
     * message field is unset too.
     */
    public Integer request_timeout_override_seconds;

    public Integer local_aggregation_report_size_limit_override;

    public Integer proto_aggregator_report_size_limit_override;

    public Integer proto_aggregator_bill_event_count_limit_override;

    public Integer batch_region_request_parallelism;

    public Boolean use_filtering_aggregator;

    public Integer spanner_scan_infos_per_thread;

    public Integer spanner_scan_info_threshold_size;

    public Integer spanner_max_fanouts_per_request;

    public Integer spanner_max_threads_per_request;

    public Boolean cache_custom_report;

    public Builder() {
    }

    /**
     * Each setter assigns its argument, null included, and returns the same Builder so calls can
     * be chained.
     */
    public Builder request_timeout_override_seconds(Integer request_timeout_override_seconds) {
      this.request_timeout_override_seconds = request_timeout_override_seconds;
      return this;
    }

    public Builder local_aggregation_report_size_limit_override(Integer local_aggregation_report_size_limit_override) {
      this.local_aggregation_report_size_limit_override = local_aggregation_report_size_limit_override;
      return this;
    }

    public Builder proto_aggregator_report_size_limit_override(Integer proto_aggregator_report_size_limit_override) {
      this.proto_aggregator_report_size_limit_override = proto_aggregator_report_size_limit_override;
      return this;
    }

    public Builder proto_aggregator_bill_event_count_limit_override(Integer proto_aggregator_bill_event_count_limit_override) {
      this.proto_aggregator_bill_event_count_limit_override = proto_aggregator_bill_event_count_limit_override;
      return this;
    }

    public Builder batch_region_request_parallelism(Integer batch_region_request_parallelism) {
      this.batch_region_request_parallelism = batch_region_request_parallelism;
      return this;
    }

    public Builder use_filtering_aggregator(Boolean use_filtering_aggregator) {
      this.use_filtering_aggregator = use_filtering_aggregator;
      return this;
    }

    public Builder spanner_scan_infos_per_thread(Integer spanner_scan_infos_per_thread) {
      this.spanner_scan_infos_per_thread = spanner_scan_infos_per_thread;
      return this;
    }

    public Builder spanner_scan_info_threshold_size(Integer spanner_scan_info_threshold_size) {
      this.spanner_scan_info_threshold_size = spanner_scan_info_threshold_size;
      return this;
    }

    public Builder spanner_max_fanouts_per_request(Integer spanner_max_fanouts_per_request) {
      this.spanner_max_fanouts_per_request = spanner_max_fanouts_per_request;
      return this;
    }

    public Builder spanner_max_threads_per_request(Integer spanner_max_threads_per_request) {
      this.spanner_max_threads_per_request = spanner_max_threads_per_request;
      return this;
    }

    public Builder cache_custom_report(Boolean cache_custom_report) {
      this.cache_custom_report = cache_custom_report;
      return this;
    }

    @Override
    public CustomReportRequestFlags build() {
      // Arguments follow the constructor's parameter order, so reordering either side without the
      // other would silently put values into the wrong fields, since most of them share the
      // Integer type.
      return new CustomReportRequestFlags(request_timeout_override_seconds, local_aggregation_report_size_limit_override, proto_aggregator_report_size_limit_override, proto_aggregator_bill_event_count_limit_override, batch_region_request_parallelism, use_filtering_aggregator, spanner_scan_infos_per_thread, spanner_scan_info_threshold_size, spanner_max_fanouts_per_request, spanner_max_threads_per_request, cache_custom_report, super.buildUnknownFields());
    }
  }
}
