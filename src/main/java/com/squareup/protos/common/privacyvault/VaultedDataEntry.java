/*
 * Pairs an optional Entity with a map from field name to Protected value and converts the pair to
 * and from protobuf bytes. The entity travels under tag 1 and each map pair under tag 2; a map
 * adapter built once per adapter instance sizes and writes the pairs. Decoding fills a Builder
 * field by field and then builds. Redaction runs the Entity and Protected adapters over their
 * parts and drops unknown fields.
 */
package com.squareup.protos.common.privacyvault;

import com.squareup.protos.privacyvault.model.Entity;
import com.squareup.protos.privacyvault.service.Protected;

import java.io.IOException;
import java.util.Map;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class VaultedDataEntry extends Message<VaultedDataEntry, VaultedDataEntry.Builder> {
  public static final ProtoAdapter<VaultedDataEntry> ADAPTER = new ProtoAdapter_VaultedDataEntry();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.privacyvault.model.Entity#ADAPTER"
  )
  public final Entity entity;

  /**
   * Vaulted values keyed by field name.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.privacyvault.service.Protected#ADAPTER",
      keyAdapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, Protected> vaulted_fields;

  public VaultedDataEntry(Entity entity, Map<String, Protected> vaulted_fields) {
    this(entity, vaulted_fields, ByteString.EMPTY);
  }

  public VaultedDataEntry(Entity entity, Map<String, Protected> vaulted_fields,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.entity = entity;
    // equals, hashCode and toString use vaulted_fields without a null check, so unlike entity this
    // field must never be null.
    this.vaulted_fields = Internal.immutableCopyOf("vaulted_fields", vaulted_fields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.entity = entity;
    builder.vaulted_fields = Internal.copyOf(vaulted_fields);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VaultedDataEntry)) return false;
    VaultedDataEntry o = (VaultedDataEntry) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(entity, o.entity)
        && vaulted_fields.equals(o.vaulted_fields);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null entity adds 0 to the mix; a result of 0 is not cached and is recomputed on the next
      // call.
      result = result * 37 + (entity != null ? entity.hashCode() : 0);
      result = result * 37 + vaulted_fields.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (entity != null) builder.append(", entity=").append(entity);
    if (!vaulted_fields.isEmpty()) builder.append(", vaulted_fields=").append(vaulted_fields);
    return builder.replace(0, 2, "VaultedDataEntry{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VaultedDataEntry, Builder> {
    public Entity entity;

    public Map<String, Protected> vaulted_fields;

    public Builder() {
      // Decode merges into this map with putAll, so it has to exist from the start.
      vaulted_fields = Internal.newMutableMap();
    }

    public Builder entity(Entity entity) {
      this.entity = entity;
      return this;
    }

    /**
     * Vaulted values keyed by field name.
     */
    public Builder vaulted_fields(Map<String, Protected> vaulted_fields) {
      // The given map replaces the current one as is; nothing is merged with pairs added earlier.
      Internal.checkElementsNotNull(vaulted_fields);
      this.vaulted_fields = vaulted_fields;
      return this;
    }

    @Override
    public VaultedDataEntry build() {
      return new VaultedDataEntry(entity, vaulted_fields, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VaultedDataEntry extends ProtoAdapter<VaultedDataEntry> {
    /**
     * Shared by encodedSize, encode and decode, so sizing and writing treat the map identically;
     * despite its name it is an adapter, not message data.
     */
    private final ProtoAdapter<Map<String, Protected>> vaulted_fields = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, Protected.ADAPTER);

    public ProtoAdapter_VaultedDataEntry() {
      super(FieldEncoding.LENGTH_DELIMITED, VaultedDataEntry.class);
    }

    @Override
    public int encodedSize(VaultedDataEntry value) {
      return Entity.ADAPTER.encodedSizeWithTag(1, value.entity)
          + vaulted_fields.encodedSizeWithTag(2, value.vaulted_fields)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VaultedDataEntry value) throws IOException {
      Entity.ADAPTER.encodeWithTag(writer, 1, value.entity);
      vaulted_fields.encodeWithTag(writer, 2, value.vaulted_fields);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VaultedDataEntry decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A second tag 1 replaces the earlier entity rather than merging with it.
          case 1: builder.entity(Entity.ADAPTER.decode(reader)); break;
          // Each tag-2 record is merged with putAll, so a key that appears twice keeps the value
          // decoded last. For example, the pairs ("email", A) then ("email", B) leave "email"
          // mapped to B.
          case 2: builder.vaulted_fields.putAll(vaulted_fields.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VaultedDataEntry redact(VaultedDataEntry value) {
      Builder builder = value.newBuilder();
      // The null check is needed because the entity is optional and the adapter is handed only a
      // present value.
      if (builder.entity != null) builder.entity = Entity.ADAPTER.redact(builder.entity);
      Internal.redactElements(builder.vaulted_fields, Protected.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
