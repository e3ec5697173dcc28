/*
 * Holds a list of Money amounts plus an optional boolean flag as an immutable protocol buffer
 * message, and converts it to and from the wire format. Instances come from the constructors or
 * from Builder, whose build() passes its collected fields and unknown-field bytes to the full
 * constructor; newBuilder() goes the other way so a message can be changed by copying. The nested
 * adapter, reached through ADAPTER, writes one tag-1 entry per list element, then tag 2, then any
 * unknown bytes, and decode rebuilds the message through a Builder. Unknown fields survive a
 * decode and encode round trip and count in equality and hashing.
 */
package com.squareup.protos.client.giftcards;

import com.squareup.protos.common.Money;

import java.io.IOException;
import java.util.List;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class Preset extends Message<Preset, Preset.Builder> {
  /**
   * Created when the class is initialized, before any instance exists, so the constructor can hand
   * it to the superclass; encoding, decoding and redaction all go through it.
   */
  public static final ProtoAdapter<Preset> ADAPTER = new ProtoAdapter_Preset();

  private static final long serialVersionUID = 0L;

  public static final Boolean DEFAULT_ALLOW_CUSTOM_VALUE = false;

  /**
   * Repeated field: each element is its own tag-1 entry on the wire, so a list of three amounts is
   * written as three separate tagged Money records.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.common.Money#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Money> preset_values;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean allow_custom_value;

  public Preset(List<Money> preset_values, Boolean allow_custom_value) {
    this(preset_values, allow_custom_value, ByteString.EMPTY);
  }

  /**
   * Every construction path, including Builder.build() and decode, ends here; unknownFields
   * carries the bytes of tags this class does not recognize so encode can write them back out.
   */
  public Preset(List<Money> preset_values, Boolean allow_custom_value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.preset_values = Internal.immutableCopyOf("preset_values", preset_values);
    this.allow_custom_value = allow_custom_value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.preset_values = Internal.copyOf(preset_values);
    builder.allow_custom_value = allow_custom_value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Preset)) return false;
    Preset o = (Preset) other;
    // Unknown-field bytes are compared too, so two messages with equal known fields but different
    // unrecognized data are not equal.
    return unknownFields().equals(o.unknownFields())
        && preset_values.equals(o.preset_values)
        && Internal.equals(allow_custom_value, o.allow_custom_value);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field with 0 meaning not yet computed; it folds
    // in as ((unknown * 37) + list hash) * 37 + flag hash, with 0 for a null flag, and a message
    // whose hash really is 0 just recomputes it each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + preset_values.hashCode();
      result = result * 37 + (allow_custom_value != null ? allow_custom_value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!preset_values.isEmpty()) builder.append(", preset_values=").append(preset_values);
    if (allow_custom_value != null) builder.append(", allow_custom_value=").append(allow_custom_value);
    // Each present field was appended with a leading comma and space, and replace(0, 2, ...) swaps
    // the first pair for the class prefix; with nothing set the builder is empty, the range is
    // clipped, and the result is Preset{}.
    return builder.replace(0, 2, "Preset{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Preset, Builder> {
    public List<Money> preset_values;

    public Boolean allow_custom_value;

    public Builder() {
      // Starts with an empty mutable list because decode appends to it directly, one element per
      // tag-1 entry.
      preset_values = Internal.newMutableList();
    }

    public Builder preset_values(List<Money> preset_values) {
      // Null elements are rejected here; the given list itself is then stored, so later changes
      // the caller makes to that list reach this builder.
      Internal.checkElementsNotNull(preset_values);
      this.preset_values = preset_values;
      return this;
    }

    public Builder allow_custom_value(Boolean allow_custom_value) {
      this.allow_custom_value = allow_custom_value;
      return this;
    }

    @Override
    public Preset build() {
      return new Preset(preset_values, allow_custom_value, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Preset extends ProtoAdapter<Preset> {
    public ProtoAdapter_Preset() {
      super(FieldEncoding.LENGTH_DELIMITED, Preset.class);
    }

    @Override
    public int encodedSize(Preset value) {
      // Must add up exactly the parts encode writes, since this size serves as the length prefix
      // when the message is nested as a length-delimited field.
      return Money.ADAPTER.asRepeated().encodedSizeWithTag(1, value.preset_values)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.allow_custom_value)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Preset value) throws IOException {
      Money.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.preset_values);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.allow_custom_value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Preset decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; any tag other than 1 or 2 is read into the
      // reader's unknown-field buffer, which endMessageAndGetUnknownFields returns using the token
      // from beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.preset_values.add(Money.ADAPTER.decode(reader)); break;
          // A repeated tag 2 goes through the setter again, so the last value read wins.
          case 2: builder.allow_custom_value(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Preset redact(Preset value) {
      Builder builder = value.newBuilder();
      // Each Money element is replaced by its own redacted form, allow_custom_value is kept as is,
      // and unknown fields are dropped from the result.
      Internal.redactElements(builder.preset_values, Money.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
