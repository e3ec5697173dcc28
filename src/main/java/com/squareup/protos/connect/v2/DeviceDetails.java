/*
 * Holds a device identifier string and a device name string. Values are built with Builder or
 * decoded by the nested adapter, which fills a Builder tag by tag and then calls build. Encoding
 * writes tag 1, then tag 2, then any unknown bytes kept from decoding, and encodedSize adds up the
 * same parts. redact keeps both strings and strips only the unknown data.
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

public final class DeviceDetails extends Message<DeviceDetails, DeviceDetails.Builder> {
  public static final ProtoAdapter<DeviceDetails> ADAPTER = new ProtoAdapter_DeviceDetails();

  private static final long serialVersionUID = 0L;

  /**
   * build never substitutes these defaults, so an unset field stays null.
   */
  public static final String DEFAULT_DEVICE_ID = "";

  public static final String DEFAULT_DEVICE_NAME = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_id;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_name;

  public DeviceDetails(String device_id, String device_name) {
    // Starts with no unknown data, using ByteString.EMPTY.
    this(device_id, device_name, ByteString.EMPTY);
  }

  public DeviceDetails(String device_id, String device_name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.device_id = device_id;
    this.device_name = device_name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.device_id = device_id;
    builder.device_name = device_name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceDetails)) return false;
    DeviceDetails o = (DeviceDetails) other;
    // Unknown bytes are compared first, so messages with equal strings but different unrecognised
    // data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(device_id, o.device_id)
        && Internal.equals(device_name, o.device_name);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited field, with 0 meaning not computed. Null counts as 0,
    // and so does the empty string, because String hashes an empty string to 0. An unset
    // device_name and an empty one therefore add the same amount to the hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
      result = result * 37 + (device_name != null ? device_name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Leading ", " pieces are cut by replace(0, 2, ...). A device_name of "A" alone gives
    // DeviceDetails{device_name=A}, and no fields at all gives DeviceDetails{}.
    StringBuilder builder = new StringBuilder();
    if (device_id != null) builder.append(", device_id=").append(device_id);
    if (device_name != null) builder.append(", device_name=").append(device_name);
    return builder.replace(0, 2, "DeviceDetails{").append('}').toString();
  }

  private static final class ProtoAdapter_DeviceDetails extends ProtoAdapter<DeviceDetails> {
    public ProtoAdapter_DeviceDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, DeviceDetails.class);
    }

    @Override
    public int encodedSize(DeviceDetails value) {
      // The sum must match what encode writes, because a length prefix for this message is
      // computed from it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_name)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeviceDetails value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeviceDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated tag overwrites the earlier string, and the loop stops when nextTag returns -1.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.device_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.device_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unknown field is skipped here and its bytes are kept by the reader until the
            // token is handed back.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DeviceDetails redact(DeviceDetails value) {
      // Neither string is altered here; only the unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Chainable setters assign and return this, and nothing is checked, so a field left unset is
   * null after build.
   */
  public static final class Builder extends Message.Builder<DeviceDetails, Builder> {
    public String device_id;

    public String device_name;

    public Builder() {
    }

    public Builder device_id(String device_id) {
      this.device_id = device_id;
      return this;
    }

    public Builder device_name(String device_name) {
      this.device_name = device_name;
      return this;
    }

    @Override
    public DeviceDetails build() {
      // Unknown bytes gathered by addUnknownFields go into the built message, so they survive a
      // decode and re-encode.
      return new DeviceDetails(device_id, device_name, super.buildUnknownFields());
    }
  }
}
