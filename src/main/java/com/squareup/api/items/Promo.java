/*
 * Holds an immutable protobuf message for a promo code tied to a discount by ObjectId, with usage
 * counts, start and end timestamps and two flags, and converts it to and from the wire format.
 * Builder collects values through chained setters and build passes them to the constructor, while
 * newBuilder copies a message's values back into a fresh Builder for edits. The nested adapter
 * sizes, writes and reads fields 1 to 9 by tag. Unrecognized fields are kept as raw bytes that are
 * written back out and included in equality and hashing.
 */
package com.squareup.api.items;

import com.squareup.api.sync.ObjectId;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class Promo extends Message<Promo, Promo.Builder> {
  public static final ProtoAdapter<Promo> ADAPTER = new ProtoAdapter_Promo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_PROMO_CODE = "";

  public static final Integer DEFAULT_NUM_TIMES_ALLOWED = 0;

  public static final Integer DEFAULT_NUM_TIMES_USED = 0;

  public static final Long DEFAULT_STARTS_AT = 0L;

  public static final Long DEFAULT_ENDS_AT = 0L;

  /**
   * DEFAULT_ACTIVE is true while the other defaults are zero or empty, but nothing here applies
   * any of them: an absent field is null in the message, so code reading active or the counts must
   * handle null itself.
   */
  public static final Boolean DEFAULT_ACTIVE = true;

  public static final Boolean DEFAULT_LIMITED_USE = false;

  /**
   * ID of the Promo.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * ID of the original, template Discount.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.api.sync.ObjectId#ADAPTER"
  )
  public final ObjectId discount;

  /**
   * Code that gives access to the discount.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String promo_code;

  /**
   * Number of times this discount can be redeemed.
   */
  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer num_times_allowed;

  /**
   * Number of times this code has been redeemed.
   */
  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer num_times_used;

  /**
   * Timestamp when this discount becomes active.
   */
  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long starts_at;

  /**
   * Timestamp when this discount becomes inactive.
   */
  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long ends_at;

  /**
   * Whether or not this discount is active.
   */
  @WireField(
      tag = 8,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean active;

  /**
   * Whether the promo is removed when used.
   */
  @WireField(
      tag = 9,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean limited_use;

  /**
   * Use this form when there are no unknown fields to keep; it passes ByteString.EMPTY, so nothing
   * extra is written after tag 9.
   */
  public Promo(String id, ObjectId discount, String promo_code, Integer num_times_allowed,
      Integer num_times_used, Long starts_at, Long ends_at, Boolean active, Boolean limited_use) {
    this(id, discount, promo_code, num_times_allowed, num_times_used, starts_at, ends_at, active, limited_use, ByteString.EMPTY);
  }

  public Promo(String id, ObjectId discount, String promo_code, Integer num_times_allowed,
      Integer num_times_used, Long starts_at, Long ends_at, Boolean active, Boolean limited_use,
      ByteString unknownFields) {
    // Values are stored exactly as passed, including null; this class enforces no relation between
    // num_times_used and num_times_allowed, nor between starts_at and ends_at.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.discount = discount;
    this.promo_code = promo_code;
    this.num_times_allowed = num_times_allowed;
    this.num_times_used = num_times_used;
    this.starts_at = starts_at;
    this.ends_at = ends_at;
    this.active = active;
    this.limited_use = limited_use;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    // The builder receives the same ObjectId reference; redact replaces that reference with a
    // redacted object rather than editing it.
    builder.discount = discount;
    builder.promo_code = promo_code;
    builder.num_times_allowed = num_times_allowed;
    builder.num_times_used = num_times_used;
    builder.starts_at = starts_at;
    builder.ends_at = ends_at;
    builder.active = active;
    builder.limited_use = limited_use;
    // Carrying the unknown bytes over lets a rebuilt Promo still re-encode fields this class does
    // not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Promo)) return false;
    Promo o = (Promo) other;
    // Unknown bytes are compared alongside the nine fields, and discount is compared with its own
    // equals, so two promos with the same code but different unknown fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(discount, o.discount)
        && Internal.equals(promo_code, o.promo_code)
        && Internal.equals(num_times_allowed, o.num_times_allowed)
        && Internal.equals(num_times_used, o.num_times_used)
        && Internal.equals(starts_at, o.starts_at)
        && Internal.equals(ends_at, o.ends_at)
        && Internal.equals(active, o.active)
        && Internal.equals(limited_use, o.limited_use);
  }

  @Override
  public int hashCode() {
    // super.hashCode caches the result on the instance, with 0 meaning not yet computed; a
    // computed value of 0 is recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (discount != null ? discount.hashCode() : 0);
      result = result * 37 + (promo_code != null ? promo_code.hashCode() : 0);
      result = result * 37 + (num_times_allowed != null ? num_times_allowed.hashCode() : 0);
      result = result * 37 + (num_times_used != null ? num_times_used.hashCode() : 0);
      result = result * 37 + (starts_at != null ? starts_at.hashCode() : 0);
      result = result * 37 + (ends_at != null ? ends_at.hashCode() : 0);
      result = result * 37 + (active != null ? active.hashCode() : 0);
      // Worked case: if only limited_use is true and the unknown fields hash to h, the eight null
      // fields each multiply by 37 and add 0, giving h * 37^8, and this line makes it h * 37^9 +
      // 1231 (Boolean.TRUE's hash), with int overflow wrapping silently.
      result = result * 37 + (limited_use != null ? limited_use.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", " and null fields are left out; promo_code
    // is printed in full.
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (discount != null) builder.append(", discount=").append(discount);
    if (promo_code != null) builder.append(", promo_code=").append(promo_code);
    if (num_times_allowed != null) builder.append(", num_times_allowed=").append(num_times_allowed);
    if (num_times_used != null) builder.append(", num_times_used=").append(num_times_used);
    if (starts_at != null) builder.append(", starts_at=").append(starts_at);
    if (ends_at != null) builder.append(", ends_at=").append(ends_at);
    if (active != null) builder.append(", active=").append(active);
    if (limited_use != null) builder.append(", limited_use=").append(limited_use);
    // The replace turns ", promo_code=X" into "Promo{promo_code=X}"; if every field is null, the
    // empty buffer gives "Promo{}".
    return builder.replace(0, 2, "Promo{").append('}').toString();
  }

  private static final class ProtoAdapter_Promo extends ProtoAdapter<Promo> {
    public ProtoAdapter_Promo() {
      super(FieldEncoding.LENGTH_DELIMITED, Promo.class);
    }

    @Override
    public int encodedSize(Promo value) {
      // A null field adds 0, and discount is sized as a nested message including its tag and
      // length prefix; this total must equal what encode writes, because it is used as the length
      // prefix when a Promo is nested.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ObjectId.ADAPTER.encodedSizeWithTag(2, value.discount)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.promo_code)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.num_times_allowed)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.num_times_used)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.starts_at)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.ends_at)
          + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.active)
          + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.limited_use)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Promo value) throws IOException {
      // Fields are written in ascending tag order, null ones are skipped, and the unknown bytes
      // are appended raw after field 9.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ObjectId.ADAPTER.encodeWithTag(writer, 2, value.discount);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.promo_code);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.num_times_allowed);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.num_times_used);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.starts_at);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.ends_at);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.active);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.limited_use);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Promo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here must be passed back to endMessageAndGetUnknownFields after the
      // loop, once nextTag has returned -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          // discount is decoded as a nested message; if tag 2 repeats, each later value replaces
          // the earlier one rather than being merged into it.
          case 2: builder.discount(ObjectId.ADAPTER.decode(reader)); break;
          case 3: builder.promo_code(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.num_times_allowed(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.num_times_used(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.starts_at(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.ends_at(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.active(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.limited_use(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unrecognized tags are skipped here, but the reader keeps their bytes and returns
            // them as unknown fields after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Promo redact(Promo value) {
      Builder builder = value.newBuilder();
      // Only the nested discount goes through a redactor, and the null check skips it when no
      // discount is set; promo_code, the counts, the timestamps and the flags are copied
      // unchanged, and the unknown bytes are dropped next.
      if (builder.discount != null) builder.discount = ObjectId.ADAPTER.redact(builder.discount);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Promo, Builder> {
    public String id;

    public ObjectId discount;

    public String promo_code;

    public Integer num_times_allowed;

    public Integer num_times_used;

    public Long starts_at;

    public Long ends_at;

    public Boolean active;

    public Boolean limited_use;

    /**
     * Every field starts null, and there are no lists to set up.
     */
    public Builder() {
    }

    /**
     * ID of the Promo.
     */
    public Builder id(String id) {
      this.id = id;
      return this;
    }

    /**
     * ID of the original, template Discount.
     */
    public Builder discount(ObjectId discount) {
      this.discount = discount;
      return this;
    }

    /**
     * Code that gives access to the discount.
     */
    public Builder promo_code(String promo_code) {
      this.promo_code = promo_code;
      return this;
    }

    /**
     * Number of times this discount can be redeemed.
     */
    public Builder num_times_allowed(Integer num_times_allowed) {
      this.num_times_allowed = num_times_allowed;
      return this;
    }

    /**
     * Number of times this code has been redeemed.
     */
    public Builder num_times_used(Integer num_times_used) {
      this.num_times_used = num_times_used;
      return this;
    }

    /**
     * Timestamp when this discount becomes active.
     */
    public Builder starts_at(Long starts_at) {
      this.starts_at = starts_at;
      return this;
    }

    /**
     * Timestamp when this discount becomes inactive.
     */
    public Builder ends_at(Long ends_at) {
      this.ends_at = ends_at;
      return this;
    }

    /**
     * Whether or not this discount is active.
     */
    public Builder active(Boolean active) {
      this.active = active;
      return this;
    }

    /**
     * Whether the promo is removed when used.
     */
    public Builder limited_use(Boolean limited_use) {
      this.limited_use = limited_use;
      return this;
    }

    @Override
    public Promo build() {
      // Each call creates a new Promo from the current values plus the gathered unknown fields, so
      // the builder can be changed and built again afterwards.
      return new Promo(id, discount, promo_code, num_times_allowed, num_times_used, starts_at, ends_at, active, limited_use, super.buildUnknownFields());
    }
  }
}
