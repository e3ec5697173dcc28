/*
 * Defines an immutable protocol-buffer message for one signal record: two deprecated strings, an
 * anonymous token, a SignalName, and a group of four alternative values of which at most one may
 * be set. Callers build instances through the nested Builder, whose build hands every field plus
 * any buffered unknown fields to the checking constructor. The private adapter turns wire bytes
 * into a Builder and back, and also sizes and redacts instances. Unknown fields read from the
 * wire, including enum numbers with no matching constant, travel with each instance, so a
 * decode-then-encode round trip keeps them.
 */
package com.squareup.protos.precog;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class Signal extends Message<Signal, Signal.Builder> {
  /**
   * Single adapter instance handed to the superclass by every constructed Signal, so encoding and
   * decoding any instance goes through ProtoAdapter_Signal.
   */
  public static final ProtoAdapter<Signal> ADAPTER = new ProtoAdapter_Signal();

  private static final long serialVersionUID = 0L;

  /**
   * The builder and decoder shown here never copy these defaults into fields; an unset field stays
   * null, and the adapters skip null fields on encode.
   */
  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_VALUE = "";

  public static final String DEFAULT_ANONYMOUS_TOKEN = "";

  /**
   * SIGNAL_UNKNOWN is the constant with wire value 0.
   */
  public static final SignalName DEFAULT_SIGNAL_NAME = SignalName.SIGNAL_UNKNOWN;

  public static final ProductIntent DEFAULT_PRODUCT_INTENT_VALUE = ProductIntent.PRODUCT_INTENT_UNKNOWN;

  public static final OnboardingEntryPoint DEFAULT_ONBOARDING_ENTRY_POINT_VALUE = OnboardingEntryPoint.OEP_UNKNOWN;

  public static final Variant DEFAULT_VARIANT_VALUE = Variant.VARIANT_UNKNOWN;

  /**
   * Deprecated, but still read, written, compared, hashed and printed exactly like the other
   * fields.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  @Deprecated
  public final String name;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  @Deprecated
  public final String value;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String anonymous_token;

  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.precog.SignalName#ADAPTER"
  )
  public final SignalName signal_name;

  /**
   * First of the four alternative fields (tags 5 to 8); the constructor rejects any instance in
   * which more than one of them is non-null.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.precog.ProductIntent#ADAPTER"
  )
  public final ProductIntent product_intent_value;

  @WireField(
      tag = 6,
      adapter = "com.squareup.protos.precog.OnboardingEntryPoint#ADAPTER"
  )
  public final OnboardingEntryPoint onboarding_entry_point_value;

  @WireField(
      tag = 7,
      adapter = "com.squareup.protos.precog.ProductInterestWeight#ADAPTER"
  )
  public final ProductInterestWeight product_interest_weight_value;

  @WireField(
      tag = 8,
      adapter = "com.squareup.protos.precog.Variant#ADAPTER"
  )
  public final Variant variant_value;

  /**
   * Passes ByteString.EMPTY as the unknown fields and delegates, so the same one-of check applies.
   */
  public Signal(String name, String value, String anonymous_token, SignalName signal_name,
      ProductIntent product_intent_value, OnboardingEntryPoint onboarding_entry_point_value,
      ProductInterestWeight product_interest_weight_value, Variant variant_value) {
    this(name, value, anonymous_token, signal_name, product_intent_value, onboarding_entry_point_value, product_interest_weight_value, variant_value, ByteString.EMPTY);
  }

  public Signal(String name, String value, String anonymous_token, SignalName signal_name,
      ProductIntent product_intent_value, OnboardingEntryPoint onboarding_entry_point_value,
      ProductInterestWeight product_interest_weight_value, Variant variant_value,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The check runs before any field is assigned. Example: product_intent_value and variant_value
    // both set gives a count of 2 and throws IllegalArgumentException; all four null gives 0 and
    // is allowed.
    if (Internal.countNonNull(product_intent_value, onboarding_entry_point_value, product_interest_weight_value, variant_value) > 1) {
      throw new IllegalArgumentException("at most one of product_intent_value, onboarding_entry_point_value, product_interest_weight_value, variant_value may be non-null");
    }
    this.name = name;
    this.value = value;
    this.anonymous_token = anonymous_token;
    this.signal_name = signal_name;
    this.product_intent_value = product_intent_value;
    this.onboarding_entry_point_value = onboarding_entry_point_value;
    this.product_interest_weight_value = product_interest_weight_value;
    this.variant_value = variant_value;
  }

  /**
   * Copies every field by direct assignment rather than through the setters, so the one-of
   * clearing does not run; this instance already passed the constructor check, so the copy holds
   * at most one alternative value.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.value = value;
    builder.anonymous_token = anonymous_token;
    builder.signal_name = signal_name;
    builder.product_intent_value = product_intent_value;
    builder.onboarding_entry_point_value = onboarding_entry_point_value;
    builder.product_interest_weight_value = product_interest_weight_value;
    builder.variant_value = variant_value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields take part in equality, so two messages with the same known fields but different
   * preserved unknown bytes are not equal; Internal.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Signal)) return false;
    Signal o = (Signal) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(value, o.value)
        && Internal.equals(anonymous_token, o.anonymous_token)
        && Internal.equals(signal_name, o.signal_name)
        && Internal.equals(product_intent_value, o.product_intent_value)
        && Internal.equals(onboarding_entry_point_value, o.onboarding_entry_point_value)
        && Internal.equals(product_interest_weight_value, o.product_interest_weight_value)
        && Internal.equals(variant_value, o.variant_value);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose hash really is 0 is recomputed on every call. Each step multiplies by 37 and
    // adds the next field's hash, with null adding 0, starting from the unknown fields and then
    // following field declaration order.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      result = result * 37 + (anonymous_token != null ? anonymous_token.hashCode() : 0);
      result = result * 37 + (signal_name != null ? signal_name.hashCode() : 0);
      result = result * 37 + (product_intent_value != null ? product_intent_value.hashCode() : 0);
      result = result * 37 + (onboarding_entry_point_value != null ? onboarding_entry_point_value.hashCode() : 0);
      result = result * 37 + (product_interest_weight_value != null ? product_interest_weight_value.hashCode() : 0);
      result = result * 37 + (variant_value != null ? variant_value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Null fields are left out entirely, and every present field is appended with a leading ", ".
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(name);
    if (value != null) builder.append(", value=").append(value);
    if (anonymous_token != null) builder.append(", anonymous_token=").append(anonymous_token);
    if (signal_name != null) builder.append(", signal_name=").append(signal_name);
    if (product_intent_value != null) builder.append(", product_intent_value=").append(product_intent_value);
    if (onboarding_entry_point_value != null) builder.append(", onboarding_entry_point_value=").append(onboarding_entry_point_value);
    if (product_interest_weight_value != null) builder.append(", product_interest_weight_value=").append(product_interest_weight_value);
    if (variant_value != null) builder.append(", variant_value=").append(variant_value);
    // Replaces the first two characters, the leading ", " of the first present field, with the
    // prefix: ", name=a, value=b" becomes "Signal{name=a, value=b}". With no fields set the buffer
    // is empty, replace clamps its end to length 0, and the result is "Signal{}".
    return builder.replace(0, 2, "Signal{").append('}').toString();
  }

  /**
   * Writes a Signal as a length-delimited message; the tag numbers here must match the WireField
   * annotations and the switch in decode.
   */
  private static final class ProtoAdapter_Signal extends ProtoAdapter<Signal> {
    public ProtoAdapter_Signal() {
      super(FieldEncoding.LENGTH_DELIMITED, Signal.class);
    }

    @Override
    public int encodedSize(Signal value) {
      // Adds up each field's tag-plus-payload size, where a null field adds 0, plus the raw
      // unknown-field bytes. This must agree byte for byte with what encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.value)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.anonymous_token)
          + SignalName.ADAPTER.encodedSizeWithTag(4, value.signal_name)
          + ProductIntent.ADAPTER.encodedSizeWithTag(5, value.product_intent_value)
          + OnboardingEntryPoint.ADAPTER.encodedSizeWithTag(6, value.onboarding_entry_point_value)
          + ProductInterestWeight.ADAPTER.encodedSizeWithTag(7, value.product_interest_weight_value)
          + Variant.ADAPTER.encodedSizeWithTag(8, value.variant_value)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Signal value) throws IOException {
      // Writes fields in tag order and skips null ones, so at most one of tags 5 to 8 appears. It
      // then appends the preserved unknown-field bytes unchanged.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.anonymous_token);
      SignalName.ADAPTER.encodeWithTag(writer, 4, value.signal_name);
      ProductIntent.ADAPTER.encodeWithTag(writer, 5, value.product_intent_value);
      OnboardingEntryPoint.ADAPTER.encodeWithTag(writer, 6, value.onboarding_entry_point_value);
      ProductInterestWeight.ADAPTER.encodeWithTag(writer, 7, value.product_interest_weight_value);
      Variant.ADAPTER.encodeWithTag(writer, 8, value.variant_value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Signal decode(ProtoReader reader) throws IOException {
      // Fills a Builder tag by tag until nextTag returns -1. Because the one-of setters clear
      // their siblings, input that carries both tag 5 and tag 8 decodes to only the later one
      // instead of failing in the constructor; a repeated string tag likewise keeps its last
      // value.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.value(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.anonymous_token(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            try {
              builder.signal_name(SignalName.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: {
            try {
              builder.product_intent_value(ProductIntent.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: {
            try {
              builder.onboarding_entry_point_value(OnboardingEntryPoint.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Unlike the enum tags around it, tag 7 is decoded with no unknown-constant fallback.
          case 7: builder.product_interest_weight_value(ProductInterestWeight.ADAPTER.decode(reader)); break;
          case 8: {
            try {
              builder.variant_value(Variant.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // The reader consumes unrecognised tags and collects them itself; they reach the
            // builder only when the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage must be passed back so the reader leaves this message's
      // bounds. The bytes it returns are added after any unknown enum values stored during the
      // loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Signal redact(Signal value) {
      Builder builder = value.newBuilder();
      if (builder.product_interest_weight_value != null) builder.product_interest_weight_value = ProductInterestWeight.ADAPTER.redact(builder.product_interest_weight_value);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable collector for Signal fields. The public fields can be assigned directly, which
   * bypasses the one-of clearing, so setting two alternative fields by hand makes build throw.
   */
  public static final class Builder extends Message.Builder<Signal, Builder> {
    public String name;

    public String value;

    public String anonymous_token;

    public SignalName signal_name;

    public ProductIntent product_intent_value;

    public OnboardingEntryPoint onboarding_entry_point_value;

    public ProductInterestWeight product_interest_weight_value;

    public Variant variant_value;

    public Builder() {
    }

    @Deprecated
    public Builder name(String name) {
      this.name = name;
      return this;
    }

    @Deprecated
    public Builder value(String value) {
      this.value = value;
      return this;
    }

    public Builder anonymous_token(String anonymous_token) {
      this.anonymous_token = anonymous_token;
      return this;
    }

    public Builder signal_name(SignalName signal_name) {
      this.signal_name = signal_name;
      return this;
    }

    /**
     * Each alternative setter clears the other three even when its argument is null, so
     * product_intent_value(x).variant_value(null) leaves all four null.
     */
    public Builder product_intent_value(ProductIntent product_intent_value) {
      this.product_intent_value = product_intent_value;
      this.onboarding_entry_point_value = null;
      this.product_interest_weight_value = null;
      this.variant_value = null;
      return this;
    }

    public Builder onboarding_entry_point_value(
        OnboardingEntryPoint onboarding_entry_point_value) {
      this.onboarding_entry_point_value = onboarding_entry_point_value;
      this.product_intent_value = null;
      this.product_interest_weight_value = null;
      this.variant_value = null;
      return this;
    }

    public Builder product_interest_weight_value(
        ProductInterestWeight product_interest_weight_value) {
      this.product_interest_weight_value = product_interest_weight_value;
      this.product_intent_value = null;
      this.onboarding_entry_point_value = null;
      this.variant_value = null;
      return this;
    }

    public Builder variant_value(Variant variant_value) {
      this.variant_value = variant_value;
      this.product_intent_value = null;
      this.onboarding_entry_point_value = null;
      this.product_interest_weight_value = null;
      return this;
    }

    @Override
    public Signal build() {
      return new Signal(name, value, anonymous_token, signal_name, product_intent_value, onboarding_entry_point_value, product_interest_weight_value, variant_value, super.buildUnknownFields());
    }
  }
}
