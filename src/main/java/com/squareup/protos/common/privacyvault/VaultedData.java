/*
 * Wraps an ordered list of VaultedDataEntry messages under tag 3 and converts it to and from
 * protobuf bytes. Decoding appends each tag-3 record to a Builder's list as it arrives. Build then
 * hands that list, with any unknown fields, to the constructor. Redaction delegates to the entry
 * adapter for every element and discards unknown fields.
 */
package com.squareup.protos.common.privacyvault;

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

public final class VaultedData extends Message<VaultedData, VaultedData.Builder> {
  public static final ProtoAdapter<VaultedData> ADAPTER = new ProtoAdapter_VaultedData();

  private static final long serialVersionUID = 0L;

  /**
   * Each entry in this repeated field corresponds to an entity.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.common.privacyvault.VaultedDataEntry#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<VaultedDataEntry> entries;

  public VaultedData(List<VaultedDataEntry> entries) {
    this(entries, ByteString.EMPTY);
  }

  public VaultedData(List<VaultedDataEntry> entries, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // equals, hashCode and toString call methods on entries without a null check, so this field
    // must never be null.
    this.entries = Internal.immutableCopyOf("entries", entries);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.entries = Internal.copyOf(entries);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VaultedData)) return false;
    VaultedData o = (VaultedData) other;
    return unknownFields().equals(o.unknownFields())
        && entries.equals(o.entries);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + entries.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out, giving "VaultedData{}".
    if (!entries.isEmpty()) builder.append(", entries=").append(entries);
    return builder.replace(0, 2, "VaultedData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VaultedData, Builder> {
    public List<VaultedDataEntry> entries;

    public Builder() {
      // Starting with an empty mutable list lets decode add entries directly without a null check.
      entries = Internal.newMutableList();
    }

    /**
     * Each entry in this repeated field corresponds to an entity.
     */
    public Builder entries(List<VaultedDataEntry> entries) {
      // The check runs on the incoming list before it replaces the current one; the list itself is
      // stored as given until build.
      Internal.checkElementsNotNull(entries);
      this.entries = entries;
      return this;
    }

    @Override
    public VaultedData build() {
      return new VaultedData(entries, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VaultedData extends ProtoAdapter<VaultedData> {
    public ProtoAdapter_VaultedData() {
      super(FieldEncoding.LENGTH_DELIMITED, VaultedData.class);
    }

    @Override
    public int encodedSize(VaultedData value) {
      // The repeated adapter sizes every entry with its own tag-3 prefix, matching encode, which
      // writes one record per element.
      return VaultedDataEntry.ADAPTER.asRepeated().encodedSizeWithTag(3, value.entries)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VaultedData value) throws IOException {
      VaultedDataEntry.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.entries);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VaultedData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-3 record is one entry and is appended, so wire order becomes list order.
          case 3: builder.entries.add(VaultedDataEntry.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VaultedData redact(VaultedData value) {
      Builder builder = value.newBuilder();
      // Each element of the builder's list is replaced by its redacted form using the entry
      // adapter.
      Internal.redactElements(builder.entries, VaultedDataEntry.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
