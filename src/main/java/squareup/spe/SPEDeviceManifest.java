/*
 * Defines an immutable protobuf message describing a device by hardware id bytes (tag 301), two
 * serial-number strings (tags 302 and 304) and a nested R12CManifest (tag 303). It also keeps any
 * unknown fields. Through its adapter, encoding writes fields in declaration order, and decoding
 * routes each tag to a Builder setter before calling build. The nested R12CManifest adapter
 * handles the submessage in sizing, writing, reading and redaction. This links the two manifest
 * types into a single tree.
 */
package squareup.spe;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class SPEDeviceManifest extends Message<SPEDeviceManifest, SPEDeviceManifest.Builder> {
  public static final ProtoAdapter<SPEDeviceManifest> ADAPTER = new ProtoAdapter_SPEDeviceManifest();

  private static final long serialVersionUID = 0L;

  /**
   * Like the other defaults here, this constant is not substituted for an absent field, so hwid
   * stays null when tag 301 is missing.
   */
  public static final ByteString DEFAULT_HWID = ByteString.EMPTY;

  public static final String DEFAULT_SERIAL_NUMBER = "";

  public static final String DEFAULT_MLB_SERIAL_NUMBER = "";

  @WireField(
      tag = 301,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString hwid;

  @WireField(
      tag = 302,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String serial_number;

  /**
   * Declared before tag 303, so encode emits 304 ahead of 303. Decoders still accept either order,
   * because decode switches on each tag as it arrives.
   */
  @WireField(
      tag = 304,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mlb_serial_number;

  @WireField(
      tag = 303,
      adapter = "squareup.spe.R12CManifest#ADAPTER"
  )
  public final R12CManifest r12c_manifest;

  public SPEDeviceManifest(ByteString hwid, String serial_number, String mlb_serial_number,
      R12CManifest r12c_manifest) {
    this(hwid, serial_number, mlb_serial_number, r12c_manifest, ByteString.EMPTY);
  }

  public SPEDeviceManifest(ByteString hwid, String serial_number, String mlb_serial_number,
      R12CManifest r12c_manifest, ByteString unknownFields) {
    // The ADAPTER handed to the superclass is what Message uses to serialise this instance.
    super(ADAPTER, unknownFields);
    this.hwid = hwid;
    this.serial_number = serial_number;
    this.mlb_serial_number = mlb_serial_number;
    this.r12c_manifest = r12c_manifest;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.hwid = hwid;
    builder.serial_number = serial_number;
    builder.mlb_serial_number = mlb_serial_number;
    builder.r12c_manifest = r12c_manifest;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SPEDeviceManifest)) return false;
    SPEDeviceManifest o = (SPEDeviceManifest) other;
    // Internal.equals is null-safe, and r12c_manifest is compared deeply through
    // R12CManifest.equals.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(hwid, o.hwid)
        && Internal.equals(serial_number, o.serial_number)
        && Internal.equals(mlb_serial_number, o.mlb_serial_number)
        && Internal.equals(r12c_manifest, o.r12c_manifest);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The result is cached once it is nonzero. It folds in the nested manifest's hash, which
      // itself is cached by R12CManifest.
      result = unknownFields().hashCode();
      result = result * 37 + (hwid != null ? hwid.hashCode() : 0);
      result = result * 37 + (serial_number != null ? serial_number.hashCode() : 0);
      result = result * 37 + (mlb_serial_number != null ? mlb_serial_number.hashCode() : 0);
      result = result * 37 + (r12c_manifest != null ? r12c_manifest.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (hwid != null) builder.append(", hwid=").append(hwid);
    if (serial_number != null) builder.append(", serial_number=").append(serial_number);
    if (mlb_serial_number != null) builder.append(", mlb_serial_number=").append(mlb_serial_number);
    if (r12c_manifest != null) builder.append(", r12c_manifest=").append(r12c_manifest);
    // Removes the ", " before the first present field. An all-null message prints as
    // "SPEDeviceManifest{}".
    return builder.replace(0, 2, "SPEDeviceManifest{").append('}').toString();
  }

  private static final class ProtoAdapter_SPEDeviceManifest extends ProtoAdapter<SPEDeviceManifest> {
    ProtoAdapter_SPEDeviceManifest() {
      super(FieldEncoding.LENGTH_DELIMITED, SPEDeviceManifest.class);
    }

    @Override
    public int encodedSize(SPEDeviceManifest value) {
      // Null fields add nothing. For example, an hwid of 8 bytes costs 11 bytes: 2 key bytes ((301
      // << 3) | 2 = 2410), 1 length byte and 8 data bytes.
      return ProtoAdapter.BYTES.encodedSizeWithTag(301, value.hwid)
          + ProtoAdapter.STRING.encodedSizeWithTag(302, value.serial_number)
          + ProtoAdapter.STRING.encodedSizeWithTag(304, value.mlb_serial_number)
          + R12CManifest.ADAPTER.encodedSizeWithTag(303, value.r12c_manifest)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SPEDeviceManifest value) throws IOException {
      // The order must match encodedSize so the precomputed length covers exactly what is written.
      ProtoAdapter.BYTES.encodeWithTag(writer, 301, value.hwid);
      ProtoAdapter.STRING.encodeWithTag(writer, 302, value.serial_number);
      ProtoAdapter.STRING.encodeWithTag(writer, 304, value.mlb_serial_number);
      R12CManifest.ADAPTER.encodeWithTag(writer, 303, value.r12c_manifest);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SPEDeviceManifest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A tag repeated in the input overwrites the earlier value, including a second r12c_manifest
      // replacing the first.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 301: builder.hwid(ProtoAdapter.BYTES.decode(reader)); break;
          case 302: builder.serial_number(ProtoAdapter.STRING.decode(reader)); break;
          case 304: builder.mlb_serial_number(ProtoAdapter.STRING.decode(reader)); break;
          case 303: builder.r12c_manifest(R12CManifest.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SPEDeviceManifest redact(SPEDeviceManifest value) {
      Builder builder = value.newBuilder();
      // Redaction recurses so that unknown fields inside the R12CManifest and its nested manifests
      // are cleared too. The top-level scalar and string fields are kept.
      if (builder.r12c_manifest != null) builder.r12c_manifest = R12CManifest.ADAPTER.redact(builder.r12c_manifest);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SPEDeviceManifest, Builder> {
    public ByteString hwid;

    public String serial_number;

    public String mlb_serial_number;

    public R12CManifest r12c_manifest;

    public Builder() {
    }

    public Builder hwid(ByteString hwid) {
      this.hwid = hwid;
      return this;
    }

    public Builder serial_number(String serial_number) {
      this.serial_number = serial_number;
      return this;
    }

    public Builder mlb_serial_number(String mlb_serial_number) {
      this.mlb_serial_number = mlb_serial_number;
      return this;
    }

    public Builder r12c_manifest(R12CManifest r12c_manifest) {
      this.r12c_manifest = r12c_manifest;
      return this;
    }

    @Override
    public SPEDeviceManifest build() {
      // Combines the builder's fields with the unknown bytes it has gathered. Every field may
      // still be null.
      return new SPEDeviceManifest(hwid, serial_number, mlb_serial_number, r12c_manifest, super.buildUnknownFields());
    }
  }
}
