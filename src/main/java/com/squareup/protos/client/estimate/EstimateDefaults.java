/*
 * Immutable protobuf message carrying five optional values (two strings, a delivery-method enum
 * and two 32-bit integers) plus any unknown fields read from the wire. Instances come from a
 * constructor or from Builder.build(), and newBuilder() copies one back into a Builder so it can
 * be edited and rebuilt. ADAPTER handles bytes: encodedSize and encode write tags 1 to 5 followed
 * by the stored unknown bytes, and decode fills a Builder tag by tag. equals, hashCode and
 * toString treat a null field as absent.
 */
package com.squareup.protos.client.estimate;

import com.squareup.protos.client.estimate.Estimate.DeliveryMethod;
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
 * The initial values of an Estimate
 */
public final class EstimateDefaults extends Message<EstimateDefaults, EstimateDefaults.Builder> {
  /**
   * Shared codec; it is also handed to every instance through the superclass constructor.
   */
  public static final ProtoAdapter<EstimateDefaults> ADAPTER = new ProtoAdapter_EstimateDefaults();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied by the constructors, the Builder or decode, so an unset
   * field stays null and callers must fall back to these values themselves.
   */
  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_MESSAGE = "";

  public static final DeliveryMethod DEFAULT_DELIVERY_METHOD = DeliveryMethod.UNKNOWN_METHOD;

  public static final Integer DEFAULT_RELATIVE_SEND_ON = 0;

  public static final Integer DEFAULT_RELATIVE_EXPIRY_ON = DEFAULT_RELATIVE_SEND_ON;

  /**
   * The title for the Estimate
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  /**
   * The message of the estimate
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message;

  /**
   * The default delivery method
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.client.estimate.Estimate$DeliveryMethod#ADAPTER"
  )
  public final DeliveryMethod delivery_method;

  /**
   * INT32 on the wire: a negative value takes a ten-byte varint, as in standard protobuf.
   */
  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer relative_send_on;

  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer relative_expiry_on;

  public EstimateDefaults(String title, String message, DeliveryMethod delivery_method,
      Integer relative_send_on, Integer relative_expiry_on) {
    // Same as the full constructor but with no unknown fields.
    this(title, message, delivery_method, relative_send_on, relative_expiry_on, ByteString.EMPTY);
  }

  public EstimateDefaults(String title, String message, DeliveryMethod delivery_method,
      Integer relative_send_on, Integer relative_expiry_on, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.title = title;
    this.message = message;
    this.delivery_method = delivery_method;
    this.relative_send_on = relative_send_on;
    this.relative_expiry_on = relative_expiry_on;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.title = title;
    builder.message = message;
    builder.delivery_method = delivery_method;
    builder.relative_send_on = relative_send_on;
    builder.relative_expiry_on = relative_expiry_on;
    // Carrying the unknown fields over lets a rebuilt message re-encode bytes this class does not
    // recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EstimateDefaults)) return false;
    EstimateDefaults o = (EstimateDefaults) other;
    // Unknown fields take part in equality, so two messages with equal known fields but different
    // unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(title, o.title)
        && Internal.equals(message, o.message)
        && Internal.equals(delivery_method, o.delivery_method)
        && Internal.equals(relative_send_on, o.relative_send_on)
        && Internal.equals(relative_expiry_on, o.relative_expiry_on);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the cache as empty, so a message whose computed hash is zero recomputes it on
    // every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (delivery_method != null ? delivery_method.hashCode() : 0);
      result = result * 37 + (relative_send_on != null ? relative_send_on.hashCode() : 0);
      result = result * 37 + (relative_expiry_on != null ? relative_expiry_on.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (title != null) builder.append(", title=").append(title);
    if (message != null) builder.append(", message=").append(message);
    if (delivery_method != null) builder.append(", delivery_method=").append(delivery_method);
    if (relative_send_on != null) builder.append(", relative_send_on=").append(relative_send_on);
    if (relative_expiry_on != null) builder.append(", relative_expiry_on=").append(relative_expiry_on);
    // Every appended piece begins with ", ", and replacing the first two characters turns it into
    // the prefix; title "A" alone gives "EstimateDefaults{title=A}", and with nothing set the
    // result is "EstimateDefaults{}".
    return builder.replace(0, 2, "EstimateDefaults{").append('}').toString();
  }

  private static final class ProtoAdapter_EstimateDefaults extends ProtoAdapter<EstimateDefaults> {
    public ProtoAdapter_EstimateDefaults() {
      // LENGTH_DELIMITED means the message is written with a length prefix when it is nested
      // inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, EstimateDefaults.class);
    }

    @Override
    public int encodedSize(EstimateDefaults value) {
      // A null field adds nothing, so the size covers only the fields that are set plus the raw
      // unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.message)
          + DeliveryMethod.ADAPTER.encodedSizeWithTag(3, value.delivery_method)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.relative_send_on)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.relative_expiry_on)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EstimateDefaults value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
      DeliveryMethod.ADAPTER.encodeWithTag(writer, 3, value.delivery_method);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.relative_send_on);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.relative_expiry_on);
      // Unknown bytes go after the known fields, so they survive a round trip even though their
      // position may change.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EstimateDefaults decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if a tag repeats, the later value replaces
      // the earlier one in the Builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.message(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.delivery_method(DeliveryMethod.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number with no matching DeliveryMethod constant is kept as an unknown varint
              // under tag 3 so it is re-encoded, and delivery_method keeps whatever value it held
              // before.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.relative_send_on(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.relative_expiry_on(ProtoAdapter.INT32.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      // Adds the fields skipped by the default branch after any enum values already stored, then
      // builds the message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EstimateDefaults redact(EstimateDefaults value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; none of the five known fields is cleared.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable and unvalidated: setters return this for chaining and accept null, which build passes
   * through unchanged.
   */
  public static final class Builder extends Message.Builder<EstimateDefaults, Builder> {
    public String title;

    public String message;

    public DeliveryMethod delivery_method;

    public Integer relative_send_on;

    public Integer relative_expiry_on;

    public Builder() {
    }

    /**
     * The title for the Estimate
     */
    public Builder title(String title) {
      this.title = title;
      return this;
    }

    /**
     * The message of the estimate
     */
    public Builder message(String message) {
      this.message = message;
      return this;
    }

    /**
     * The default delivery method
     */
    public Builder delivery_method(DeliveryMethod delivery_method) {
      this.delivery_method = delivery_method;
      return this;
    }

    public Builder relative_send_on(Integer relative_send_on) {
      this.relative_send_on = relative_send_on;
      return this;
    }

    public Builder relative_expiry_on(Integer relative_expiry_on) {
      this.relative_expiry_on = relative_expiry_on;
      return this;
    }

    @Override
    public EstimateDefaults build() {
      // buildUnknownFields returns the unknown fields collected through addUnknownField and
      // addUnknownFields.
      return new EstimateDefaults(title, message, delivery_method, relative_send_on, relative_expiry_on, super.buildUnknownFields());
    }
  }
}
