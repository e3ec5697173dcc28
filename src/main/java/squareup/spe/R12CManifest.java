/*
 * Defines an immutable protobuf message that groups a comms protocol version, two nested device
 * manifests and two unsigned version numbers under tags 401 to 405. The nested adapter sizes and
 * writes fields in declaration order. It delegates the three message-typed fields to their own
 * adapters and writes unknown bytes last. Decoding accepts the tags in any order and routes each
 * one to a Builder setter, and build produces the instance. Redaction walks into each nested
 * manifest and clears unknown fields at every level it touches.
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

public final class R12CManifest extends Message<R12CManifest, R12CManifest.Builder> {
  public static final ProtoAdapter<R12CManifest> ADAPTER = new ProtoAdapter_R12CManifest();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_MAX_COMPRESSION_VERSION = 0;

  /**
   * Both this constant and DEFAULT_MAX_COMPRESSION_VERSION evaluate to 0. Like the other defaults,
   * it is not applied to absent fields by the code shown.
   */
  public static final Integer DEFAULT_PTS_VERSION = DEFAULT_MAX_COMPRESSION_VERSION;

  /**
   * Field numbers start at 401, so each key here needs a two-byte varint. For example, (401 << 3)
   * | 2 = 3210, which exceeds 127.
   */
  @WireField(
      tag = 401,
      adapter = "squareup.spe.CommsProtocolVersion#ADAPTER"
  )
  public final CommsProtocolVersion comms_protocol_version;

  @WireField(
      tag = 402,
      adapter = "squareup.spe.K450Manifest#ADAPTER"
  )
  public final K450Manifest k450_manifest;

  @WireField(
      tag = 403,
      adapter = "squareup.spe.TICC2640Manifest#ADAPTER"
  )
  public final TICC2640Manifest ble_manifest;

  /**
   * Maximum compression version supported.
   */
  @WireField(
      tag = 404,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer max_compression_version;

  /**
   * Encoded as an unsigned 32-bit varint even though it is held in a Java Integer.
   */
  @WireField(
      tag = 405,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer pts_version;

  public R12CManifest(CommsProtocolVersion comms_protocol_version, K450Manifest k450_manifest,
      TICC2640Manifest ble_manifest, Integer max_compression_version, Integer pts_version) {
    this(comms_protocol_version, k450_manifest, ble_manifest, max_compression_version, pts_version, ByteString.EMPTY);
  }

  public R12CManifest(CommsProtocolVersion comms_protocol_version, K450Manifest k450_manifest,
      TICC2640Manifest ble_manifest, Integer max_compression_version, Integer pts_version,
      ByteString unknownFields) {
    // Passing ADAPTER lets the Message base class serialise this instance without callers naming
    // the adapter.
    super(ADAPTER, unknownFields);
    this.comms_protocol_version = comms_protocol_version;
    this.k450_manifest = k450_manifest;
    this.ble_manifest = ble_manifest;
    this.max_compression_version = max_compression_version;
    this.pts_version = pts_version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.comms_protocol_version = comms_protocol_version;
    builder.k450_manifest = k450_manifest;
    builder.ble_manifest = ble_manifest;
    builder.max_compression_version = max_compression_version;
    builder.pts_version = pts_version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof R12CManifest)) return false;
    R12CManifest o = (R12CManifest) other;
    // Internal.equals treats two nulls as equal. Nested manifests compare by their own equals, so
    // equality is deep.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(comms_protocol_version, o.comms_protocol_version)
        && Internal.equals(k450_manifest, o.k450_manifest)
        && Internal.equals(ble_manifest, o.ble_manifest)
        && Internal.equals(max_compression_version, o.max_compression_version)
        && Internal.equals(pts_version, o.pts_version);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The computed value is cached in the inherited field. Because all fields are final, the
      // cache cannot go stale unless a nested message changes its hash.
      result = unknownFields().hashCode();
      result = result * 37 + (comms_protocol_version != null ? comms_protocol_version.hashCode() : 0);
      result = result * 37 + (k450_manifest != null ? k450_manifest.hashCode() : 0);
      result = result * 37 + (ble_manifest != null ? ble_manifest.hashCode() : 0);
      result = result * 37 + (max_compression_version != null ? max_compression_version.hashCode() : 0);
      result = result * 37 + (pts_version != null ? pts_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (comms_protocol_version != null) builder.append(", comms_protocol_version=").append(comms_protocol_version);
    if (k450_manifest != null) builder.append(", k450_manifest=").append(k450_manifest);
    if (ble_manifest != null) builder.append(", ble_manifest=").append(ble_manifest);
    if (max_compression_version != null) builder.append(", max_compression_version=").append(max_compression_version);
    if (pts_version != null) builder.append(", pts_version=").append(pts_version);
    // Replaces the leading ", " of the first present field with the class name. If every field is
    // null, this yields "R12CManifest{}".
    return builder.replace(0, 2, "R12CManifest{").append('}').toString();
  }

  private static final class ProtoAdapter_R12CManifest extends ProtoAdapter<R12CManifest> {
    ProtoAdapter_R12CManifest() {
      super(FieldEncoding.LENGTH_DELIMITED, R12CManifest.class);
    }

    @Override
    public int encodedSize(R12CManifest value) {
      // Each term is 0 when its field is null. For example, a max_compression_version of 3 costs 3
      // bytes: 2 for the key (404 << 3 = 3232) and 1 for the value.
      return CommsProtocolVersion.ADAPTER.encodedSizeWithTag(401, value.comms_protocol_version)
          + K450Manifest.ADAPTER.encodedSizeWithTag(402, value.k450_manifest)
          + TICC2640Manifest.ADAPTER.encodedSizeWithTag(403, value.ble_manifest)
          + ProtoAdapter.UINT32.encodedSizeWithTag(404, value.max_compression_version)
          + ProtoAdapter.UINT32.encodedSizeWithTag(405, value.pts_version)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, R12CManifest value) throws IOException {
      // The write order matches encodedSize, so the byte count computed earlier equals what is
      // actually written. Unknown bytes always come after the known fields.
      CommsProtocolVersion.ADAPTER.encodeWithTag(writer, 401, value.comms_protocol_version);
      K450Manifest.ADAPTER.encodeWithTag(writer, 402, value.k450_manifest);
      TICC2640Manifest.ADAPTER.encodeWithTag(writer, 403, value.ble_manifest);
      ProtoAdapter.UINT32.encodeWithTag(writer, 404, value.max_compression_version);
      ProtoAdapter.UINT32.encodeWithTag(writer, 405, value.pts_version);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public R12CManifest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order. A repeated nested-message tag replaces the earlier
      // submessage rather than merging with it, because each setter simply overwrites the field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 401: builder.comms_protocol_version(CommsProtocolVersion.ADAPTER.decode(reader)); break;
          case 402: builder.k450_manifest(K450Manifest.ADAPTER.decode(reader)); break;
          case 403: builder.ble_manifest(TICC2640Manifest.ADAPTER.decode(reader)); break;
          case 404: builder.max_compression_version(ProtoAdapter.UINT32.decode(reader)); break;
          case 405: builder.pts_version(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // Any tag other than 401 to 405 is kept as raw bytes and reattached to the built
            // message.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public R12CManifest redact(R12CManifest value) {
      Builder builder = value.newBuilder();
      // Each nested message is redacted through its own adapter only when present, because passing
      // null would fail. The copy is held in the Builder, so the original value is left unchanged.
      if (builder.comms_protocol_version != null) builder.comms_protocol_version = CommsProtocolVersion.ADAPTER.redact(builder.comms_protocol_version);
      if (builder.k450_manifest != null) builder.k450_manifest = K450Manifest.ADAPTER.redact(builder.k450_manifest);
      if (builder.ble_manifest != null) builder.ble_manifest = TICC2640Manifest.ADAPTER.redact(builder.ble_manifest);
      // Unknown fields are cleared because their contents cannot be inspected for sensitive data.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<R12CManifest, Builder> {
    public CommsProtocolVersion comms_protocol_version;

    public K450Manifest k450_manifest;

    public TICC2640Manifest ble_manifest;

    /**
     * Maximum compression version supported.
     */
    public Integer max_compression_version;

    public Integer pts_version;

    public Builder() {
    }

    public Builder comms_protocol_version(CommsProtocolVersion comms_protocol_version) {
      this.comms_protocol_version = comms_protocol_version;
      return this;
    }

    public Builder k450_manifest(K450Manifest k450_manifest) {
      this.k450_manifest = k450_manifest;
      return this;
    }

    public Builder ble_manifest(TICC2640Manifest ble_manifest) {
      this.ble_manifest = ble_manifest;
      return this;
    }

    /**
     * Maximum compression version supported.
     */
    public Builder max_compression_version(Integer max_compression_version) {
      this.max_compression_version = max_compression_version;
      return this;
    }

    public Builder pts_version(Integer pts_version) {
      this.pts_version = pts_version;
      return this;
    }

    @Override
    public R12CManifest build() {
      // buildUnknownFields gathers the bytes added through addUnknownFields, such as those
      // collected during decode or copied in newBuilder.
      return new R12CManifest(comms_protocol_version, k450_manifest, ble_manifest, max_compression_version, pts_version, super.buildUnknownFields());
    }
  }
}
