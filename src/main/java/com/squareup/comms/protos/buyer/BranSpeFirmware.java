/*
 * Defines an immutable protobuf message on the Wire runtime holding a required country code and a
 * map from integer keys to strings. Messages are built through the Builder or through ADAPTER,
 * which decodes into a Builder and calls build(). The map is copied into an immutable map when a
 * message is constructed and copied back into a mutable map by newBuilder, so a message and its
 * builders never share one map. Unknown tags found while decoding are kept and written back after
 * the known fields.
 */
package com.squareup.comms.protos.buyer;

import android.os.Parcelable;

import java.io.IOException;
import java.util.Map;

import shadow.com.squareup.wire.AndroidMessage;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class BranSpeFirmware extends AndroidMessage<BranSpeFirmware, BranSpeFirmware.Builder> {
  public static final ProtoAdapter<BranSpeFirmware> ADAPTER = new ProtoAdapter_BranSpeFirmware();

  public static final Parcelable.Creator<BranSpeFirmware> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_COUNTRYCODE = "";

  /**
   * Map field 1 with int32 keys and string values. On the wire each entry is its own tag-1 record,
   * and the Builder starts with an empty map.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      keyAdapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Map<Integer, String> firmwareVersion;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String countryCode;

  public BranSpeFirmware(Map<Integer, String> firmwareVersion, String countryCode) {
    this(firmwareVersion, countryCode, ByteString.EMPTY);
  }

  public BranSpeFirmware(Map<Integer, String> firmwareVersion, String countryCode,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Immutable copy, so later changes to the caller's or the builder's map never reach this
    // message.
    this.firmwareVersion = Internal.immutableCopyOf("firmwareVersion", firmwareVersion);
    this.countryCode = countryCode;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Mutable copy, so edits on the builder leave this message's immutable map untouched.
    builder.firmwareVersion = Internal.copyOf("firmwareVersion", firmwareVersion);
    builder.countryCode = countryCode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BranSpeFirmware)) return false;
    // Map equality compares entries regardless of their order, and unknown fields must also match.
    BranSpeFirmware o = (BranSpeFirmware) other;
    return unknownFields().equals(o.unknownFields())
        && firmwareVersion.equals(o.firmwareVersion)
        && countryCode.equals(o.countryCode);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + firmwareVersion.hashCode();
      result = result * 37 + countryCode.hashCode();
      hashCode = result;
    }
    return result;
  }

  /**
   * countryCode is always appended, so a leading ", " always exists to replace, while an empty map
   * is left out. For example, an empty map with countryCode "US" gives
   * "BranSpeFirmware{countryCode=US}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!firmwareVersion.isEmpty()) builder.append(", firmwareVersion=").append(firmwareVersion);
    builder.append(", countryCode=").append(countryCode);
    return builder.replace(0, 2, "BranSpeFirmware{").append('}').toString();
  }

  private static final class ProtoAdapter_BranSpeFirmware extends ProtoAdapter<BranSpeFirmware> {
    /**
     * Adapter for field 1. It writes each entry as a nested record with the key as field 1 and the
     * value as field 2.
     */
    private final ProtoAdapter<Map<Integer, String>> firmwareVersion = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, ProtoAdapter.STRING);

    public ProtoAdapter_BranSpeFirmware() {
      super(FieldEncoding.LENGTH_DELIMITED, BranSpeFirmware.class);
    }

    @Override
    public int encodedSize(BranSpeFirmware value) {
      return firmwareVersion.encodedSizeWithTag(1, value.firmwareVersion)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.countryCode)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BranSpeFirmware value) throws IOException {
      firmwareVersion.encodeWithTag(writer, 1, value.firmwareVersion);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.countryCode);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BranSpeFirmware decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record decodes to a one-entry map that is merged into the builder's map.
          // Entries therefore accumulate, and a repeated key keeps the last value read.
          case 1: builder.firmwareVersion.putAll(firmwareVersion.decode(reader)); break;
          case 2: builder.countryCode(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Only unknown fields are dropped, because no field here is marked redacted.
     */
    @Override
    public BranSpeFirmware redact(BranSpeFirmware value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<BranSpeFirmware, Builder> {
    public Map<Integer, String> firmwareVersion;

    public String countryCode;

    /**
     * Starts with an empty mutable map so decode can putAll into it without a null check.
     */
    public Builder() {
      firmwareVersion = Internal.newMutableMap();
    }

    /**
     * Rejects a map containing a null key or value, then stores the caller's map itself rather
     * than a copy, replacing any entries already held. The message constructor makes the copy.
     */
    public Builder firmwareVersion(Map<Integer, String> firmwareVersion) {
      Internal.checkElementsNotNull(firmwareVersion);
      this.firmwareVersion = firmwareVersion;
      return this;
    }

    public Builder countryCode(String countryCode) {
      this.countryCode = countryCode;
      return this;
    }

    /**
     * Only countryCode is required, and an empty map is valid.
     */
    @Override
    public BranSpeFirmware build() {
      if (countryCode == null) {
        throw Internal.missingRequiredFields(countryCode, "countryCode");
      }
      return new BranSpeFirmware(firmwareVersion, countryCode, super.buildUnknownFields());
    }
  }
}
