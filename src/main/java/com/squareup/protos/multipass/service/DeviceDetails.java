/*
 * Holds details of a device as an immutable Wire message: an enum under tag 1, four strings under
 * tags 2 to 5 and a boolean under tag 6, plus the bytes of any unknown tags. The four strings are
 * marked redacted. toString masks them and the adapter's redact nulls them, leaving type and
 * is_squid visible. Builder carries values both ways: newBuilder copies a message into it, decode
 * fills it tag by tag, and build freezes it with the collected unknown fields. The nested Type
 * enum has its own adapter that maps wire numbers to constants.
 */
package com.squareup.protos.multipass.service;

import java.io.IOException;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireEnum;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class DeviceDetails extends Message<DeviceDetails, DeviceDetails.Builder> {
  public static final ProtoAdapter<DeviceDetails> ADAPTER = new ProtoAdapter_DeviceDetails();

  private static final long serialVersionUID = 0L;

  /**
   * The defaults are only constants: the builder and decoder leave an absent field null rather
   * than filling in these values.
   */
  public static final Type DEFAULT_TYPE = Type.WEB;

  public static final String DEFAULT_DEVICE_ID = "";

  public static final String DEFAULT_IP_ADDRESS = "";

  public static final String DEFAULT_SECONDARY_DEVICE_ID = "";

  public static final String DEFAULT_SERIAL = "";

  public static final Boolean DEFAULT_IS_SQUID = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.multipass.service.DeviceDetails$Type#ADAPTER"
  )
  public final Type type;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String device_id;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String ip_address;

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String secondary_device_id;

  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String serial;

  /**
   * Boxed Boolean, so a missing tag 6 (null) can be told apart from an explicit false.
   */
  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_squid;

  public DeviceDetails(Type type, String device_id, String ip_address,
      String secondary_device_id, String serial, Boolean is_squid) {
    // A message made this way carries no unknown fields.
    this(type, device_id, ip_address, secondary_device_id, serial, is_squid, ByteString.EMPTY);
  }

  public DeviceDetails(Type type, String device_id, String ip_address,
      String secondary_device_id, String serial, Boolean is_squid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.device_id = device_id;
    this.ip_address = ip_address;
    this.secondary_device_id = secondary_device_id;
    this.serial = serial;
    this.is_squid = is_squid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.device_id = device_id;
    builder.ip_address = ip_address;
    builder.secondary_device_id = secondary_device_id;
    builder.serial = serial;
    builder.is_squid = is_squid;
    // Unknown fields are carried over, so editing one field through a builder does not drop tags
    // this class does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceDetails)) return false;
    DeviceDetails o = (DeviceDetails) other;
    // Unknown fields are compared first and count toward equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(device_id, o.device_id)
        && Internal.equals(ip_address, o.ip_address)
        && Internal.equals(secondary_device_id, o.secondary_device_id)
        && Internal.equals(serial, o.serial)
        && Internal.equals(is_squid, o.is_squid);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field after the first call. Each field folds in as result *
    // 37 plus its hash, with null adding 0, so a total of 0 is recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
      result = result * 37 + (ip_address != null ? ip_address.hashCode() : 0);
      result = result * 37 + (secondary_device_id != null ? secondary_device_id.hashCode() : 0);
      result = result * 37 + (serial != null ? serial.hashCode() : 0);
      result = result * 37 + (is_squid != null ? is_squid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    // Only the presence of the redacted strings is shown, never their text, so printing this
    // message does not expose their values.
    if (device_id != null) builder.append(", device_id=██");
    if (ip_address != null) builder.append(", ip_address=██");
    if (secondary_device_id != null) builder.append(", secondary_device_id=██");
    if (serial != null) builder.append(", serial=██");
    if (is_squid != null) builder.append(", is_squid=").append(is_squid);
    // Drops the leading ", " of the first appended field; with every field null the result is
    // DeviceDetails{}.
    return builder.replace(0, 2, "DeviceDetails{").append('}').toString();
  }

  /**
   * Wire numbers 0 to 4 map to these constants, and getValue gives the number back for encoding.
   */
  public enum Type implements WireEnum {
    WEB(0),

    API(1),

    OAUTH(2),

    OAUTH_PERM(3),

    RESTRICTED(4);

    public static final ProtoAdapter<Type> ADAPTER = new ProtoAdapter_Type();

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Type fromValue(int value) {
      // Returns null for any number outside 0 to 4.
      switch (value) {
        case 0: return WEB;
        case 1: return API;
        case 2: return OAUTH;
        case 3: return OAUTH_PERM;
        case 4: return RESTRICTED;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    private static final class ProtoAdapter_Type extends EnumAdapter<Type> {
      ProtoAdapter_Type() {
        super(Type.class);
      }

      @Override
      protected Type fromValue(int value) {
        // A null from Type.fromValue makes the inherited decode raise
        // EnumConstantNotFoundException with the raw number, which DeviceDetails decoding catches.
        return Type.fromValue(value);
      }
    }
  }

  /**
   * A mutable holder with public fields. Its setters return this for chaining and do no checking,
   * so any field may stay null.
   */
  public static final class Builder extends Message.Builder<DeviceDetails, Builder> {
    public Type type;

    public String device_id;

    public String ip_address;

    public String secondary_device_id;

    public String serial;

    public Boolean is_squid;

    public Builder() {
    }

    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    public Builder device_id(String device_id) {
      this.device_id = device_id;
      return this;
    }

    public Builder ip_address(String ip_address) {
      this.ip_address = ip_address;
      return this;
    }

    public Builder secondary_device_id(String secondary_device_id) {
      this.secondary_device_id = secondary_device_id;
      return this;
    }

    public Builder serial(String serial) {
      this.serial = serial;
      return this;
    }

    public Builder is_squid(Boolean is_squid) {
      this.is_squid = is_squid;
      return this;
    }

    @Override
    public DeviceDetails build() {
      // buildUnknownFields returns what addUnknownField and addUnknownFields collected, including
      // type numbers that Type could not map.
      return new DeviceDetails(type, device_id, ip_address, secondary_device_id, serial, is_squid, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DeviceDetails extends ProtoAdapter<DeviceDetails> {
    public ProtoAdapter_DeviceDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, DeviceDetails.class);
    }

    @Override
    public int encodedSize(DeviceDetails value) {
      // Sums the tagged size of each field plus the raw unknown bytes; it must match the writes in
      // encode field for field.
      return Type.ADAPTER.encodedSizeWithTag(1, value.type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.ip_address)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.secondary_device_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.serial)
          + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_squid)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeviceDetails value) throws IOException {
      // Fields are written in tag order, and the unknown bytes are appended unchanged after them.
      Type.ADAPTER.encodeWithTag(writer, 1, value.type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ip_address);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.secondary_device_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.serial);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_squid);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeviceDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage marks the nested message; nextTag yields -1 once its bytes are used up, which
      // ends the loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A type number Type cannot map, say 7, is saved as unknown field 1 with varint 7,
              // so re-encoding writes it back instead of losing it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each setter overwrites, so if a tag appears twice the last value read is kept.
          case 2: builder.device_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.ip_address(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.secondary_device_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.serial(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.is_squid(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Skipped tags are buffered by the reader and returned by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DeviceDetails redact(DeviceDetails value) {
      // Works on a copy through newBuilder, so the given message is left unchanged.
      Builder builder = value.newBuilder();
      // The four fields marked redacted are nulled, so they vanish from the encoded form; type and
      // is_squid are kept.
      builder.device_id = null;
      builder.ip_address = null;
      builder.secondary_device_id = null;
      builder.serial = null;
      // Unknown fields are dropped too, so the redacted copy holds only fields this class
      // declares.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
