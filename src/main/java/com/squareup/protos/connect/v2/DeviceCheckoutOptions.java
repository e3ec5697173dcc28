/*
 * Holds a device's checkout settings in final fields: one string, four Boolean flags and a nested
 * TipSettings message. Messages are made through Builder or decoded by the nested adapter, which
 * reads tagged fields into a Builder and then calls build. encodedSize and encode walk the same
 * six tags in order and then append the retained unknown-field bytes, so a decode followed by an
 * encode keeps fields this class does not recognise. newBuilder copies a message back into a
 * Builder, and redact uses that copy to produce an altered message.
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

public final class DeviceCheckoutOptions
    extends Message<DeviceCheckoutOptions, DeviceCheckoutOptions.Builder> {
  /**
   * Single adapter instance passed to the superclass by the constructor; the nested TipSettings
   * field is encoded and decoded through that type's own ADAPTER in the same way.
   */
  public static final ProtoAdapter<DeviceCheckoutOptions> ADAPTER = new ProtoAdapter_DeviceCheckoutOptions();

  private static final long serialVersionUID = 0L;

  /**
   * These constants are never applied by the constructors or by build, so a field that was never
   * set stays null rather than taking one of these values.
   */
  public static final String DEFAULT_DEVICE_ID = "";

  public static final Boolean DEFAULT_DISPLAY_DIGITAL_RECEIPT = false;

  public static final Boolean DEFAULT_PRINT_RECEIPT = false;

  public static final Boolean DEFAULT_COLLECT_SIGNATURE = false;

  public static final Boolean DEFAULT_ALLOW_SPLIT_PAYMENT = false;

  /**
   * Each tag number here must match the case label in decode and the tag passed in encodedSize and
   * encode, or values would be read into the wrong field.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_id;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean display_digital_receipt;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean print_receipt;

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean collect_signature;

  /**
   * The only nested message field, and the only field that redact rewrites.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.connect.v2.TipSettings#ADAPTER"
  )
  public final TipSettings tip_settings;

  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean allow_split_payment;

  /**
   * For messages with no retained unknown data; it delegates with ByteString.EMPTY.
   */
  public DeviceCheckoutOptions(String device_id, Boolean display_digital_receipt,
      Boolean print_receipt, Boolean collect_signature, TipSettings tip_settings,
      Boolean allow_split_payment) {
    this(device_id, display_digital_receipt, print_receipt, collect_signature, tip_settings, allow_split_payment, ByteString.EMPTY);
  }

  public DeviceCheckoutOptions(String device_id, Boolean display_digital_receipt,
      Boolean print_receipt, Boolean collect_signature, TipSettings tip_settings,
      Boolean allow_split_payment, ByteString unknownFields) {
    // The superclass keeps the unknown bytes, which unknownFields() later returns for equals,
    // hashCode, encode and newBuilder.
    super(ADAPTER, unknownFields);
    this.device_id = device_id;
    this.display_digital_receipt = display_digital_receipt;
    this.print_receipt = print_receipt;
    this.collect_signature = collect_signature;
    this.tip_settings = tip_settings;
    this.allow_split_payment = allow_split_payment;
  }

  @Override
  public Builder newBuilder() {
    // Values are assigned by reference, so the builder and this message point to the same
    // TipSettings object. Adding the unknown bytes lets build produce a message equal to this one.
    Builder builder = new Builder();
    builder.device_id = device_id;
    builder.display_digital_receipt = display_digital_receipt;
    builder.print_receipt = print_receipt;
    builder.collect_signature = collect_signature;
    builder.tip_settings = tip_settings;
    builder.allow_split_payment = allow_split_payment;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Unknown bytes take part in equality, so two messages with the same six fields but different
    // unrecognised data are not equal.
    if (other == this) return true;
    if (!(other instanceof DeviceCheckoutOptions)) return false;
    DeviceCheckoutOptions o = (DeviceCheckoutOptions) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(device_id, o.device_id)
        && Internal.equals(display_digital_receipt, o.display_digital_receipt)
        && Internal.equals(print_receipt, o.print_receipt)
        && Internal.equals(collect_signature, o.collect_signature)
        && Internal.equals(tip_settings, o.tip_settings)
        && Internal.equals(allow_split_payment, o.allow_split_payment);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, and 0 means not yet computed; a
    // message whose hash really is 0 is recomputed on every call, which still gives the same value
    // because the fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, with null counting
      // as 0; an unset flag therefore hashes differently from false, whose Boolean hash is 1237.
      result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
      result = result * 37 + (display_digital_receipt != null ? display_digital_receipt.hashCode() : 0);
      result = result * 37 + (print_receipt != null ? print_receipt.hashCode() : 0);
      result = result * 37 + (collect_signature != null ? collect_signature.hashCode() : 0);
      result = result * 37 + (tip_settings != null ? tip_settings.hashCode() : 0);
      result = result * 37 + (allow_split_payment != null ? allow_split_payment.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field adds a ", name=value" piece. replace(0, 2, ...) swaps the first leading
    // ", " for the type name and brace, so print_receipt=true alone gives
    // DeviceCheckoutOptions{print_receipt=true}. With nothing set, the buffer is empty and the
    // replace inserts the prefix, giving DeviceCheckoutOptions{}.
    StringBuilder builder = new StringBuilder();
    if (device_id != null) builder.append(", device_id=").append(device_id);
    if (display_digital_receipt != null) builder.append(", display_digital_receipt=").append(display_digital_receipt);
    if (print_receipt != null) builder.append(", print_receipt=").append(print_receipt);
    if (collect_signature != null) builder.append(", collect_signature=").append(collect_signature);
    if (tip_settings != null) builder.append(", tip_settings=").append(tip_settings);
    if (allow_split_payment != null) builder.append(", allow_split_payment=").append(allow_split_payment);
    return builder.replace(0, 2, "DeviceCheckoutOptions{").append('}').toString();
  }

  private static final class ProtoAdapter_DeviceCheckoutOptions extends ProtoAdapter<DeviceCheckoutOptions> {
    public ProtoAdapter_DeviceCheckoutOptions() {
      // Length-delimited because an embedded message is written as a byte length followed by its
      // content.
      super(FieldEncoding.LENGTH_DELIMITED, DeviceCheckoutOptions.class);
    }

    @Override
    public int encodedSize(DeviceCheckoutOptions value) {
      // Must add up to exactly what encode writes, field by field plus the raw unknown bytes,
      // because the length prefix for this message is taken from this size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.display_digital_receipt)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.print_receipt)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.collect_signature)
          + TipSettings.ADAPTER.encodedSizeWithTag(5, value.tip_settings)
          + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.allow_split_payment)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeviceCheckoutOptions value) throws IOException {
      // Fields are written in ascending tag order, then the unknown bytes captured during decode
      // are written back unchanged.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.display_digital_receipt);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.print_receipt);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.collect_signature);
      TipSettings.ADAPTER.encodeWithTag(writer, 5, value.tip_settings);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.allow_split_payment);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeviceCheckoutOptions decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message starts and must be handed back to
      // endMessageAndGetUnknownFields once the loop ends.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag that appears twice overwrites the
      // earlier value through its setter; for tag 5 the earlier TipSettings is replaced, not
      // merged.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.device_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.display_digital_receipt(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.print_receipt(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.collect_signature(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.tip_settings(TipSettings.ADAPTER.decode(reader)); break;
          case 6: builder.allow_split_payment(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // An unrecognised field is consumed so the loop can move on, and the reader keeps its
            // bytes for the call after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // build checks nothing, so input with none of the six tags decodes to a message in which
      // every field is null.
      return builder.build();
    }

    @Override
    public DeviceCheckoutOptions redact(DeviceCheckoutOptions value) {
      // Starts from a full copy, replaces tip_settings with its redacted form when it is present
      // and drops the unknown bytes; the string and flag fields are kept as they are.
      Builder builder = value.newBuilder();
      if (builder.tip_settings != null) builder.tip_settings = TipSettings.ADAPTER.redact(builder.tip_settings);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging object with public fields. Each setter assigns its argument and returns this
   * so calls can be chained, and null is accepted for every field.
   */
  public static final class Builder extends Message.Builder<DeviceCheckoutOptions, Builder> {
    public String device_id;

    public Boolean display_digital_receipt;

    public Boolean print_receipt;

    public Boolean collect_signature;

    public TipSettings tip_settings;

    public Boolean allow_split_payment;

    public Builder() {
    }

    public Builder device_id(String device_id) {
      this.device_id = device_id;
      return this;
    }

    public Builder display_digital_receipt(Boolean display_digital_receipt) {
      this.display_digital_receipt = display_digital_receipt;
      return this;
    }

    public Builder print_receipt(Boolean print_receipt) {
      this.print_receipt = print_receipt;
      return this;
    }

    public Builder collect_signature(Boolean collect_signature) {
      this.collect_signature = collect_signature;
      return this;
    }

    public Builder tip_settings(TipSettings tip_settings) {
      this.tip_settings = tip_settings;
      return this;
    }

    public Builder allow_split_payment(Boolean allow_split_payment) {
      this.allow_split_payment = allow_split_payment;
      return this;
    }

    @Override
    public DeviceCheckoutOptions build() {
      // Unknown bytes gathered through addUnknownFields are carried into the new message, so a
      // decode followed by a build keeps them.
      return new DeviceCheckoutOptions(device_id, display_digital_receipt, print_receipt, collect_signature, tip_settings, allow_split_payment, super.buildUnknownFields());
    }
  }
}
