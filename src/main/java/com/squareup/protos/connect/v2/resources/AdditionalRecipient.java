/*
 * Holds three strings and a nested Money amount for one recipient of part of a tender, and
 * converts the record to and from the protocol buffer wire format. Instances are immutable.
 * newBuilder copies the fields into a mutable Builder whose build makes a new instance, and the
 * adapter's decode fills a Builder the same way. The Money field is written and read by
 * Money.ADAPTER as an embedded message under tag 3. Unrecognized tags survive a decode and encode
 * round trip as raw bytes in unknownFields, and redact strips them while also redacting the Money
 * value.
 */
package com.squareup.protos.connect.v2.resources;

import com.squareup.protos.connect.v2.common.Money;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 * Represents an additional recipient (other than the primary recipient) entitled to a portion of the
 * tender.
 */
public final class AdditionalRecipient extends Message<AdditionalRecipient, AdditionalRecipient.Builder> {
  public static final ProtoAdapter<AdditionalRecipient> ADAPTER = new ProtoAdapter_AdditionalRecipient();

  private static final long serialVersionUID = 0L;

  /**
   * These empty-string defaults are not applied by the constructor or builder, so an unset field
   * stays null, toString omits it, and the adapter writes nothing for it.
   */
  public static final String DEFAULT_LOCATION_ID = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_RECEIVABLE_ID = "";

  /**
   * The location ID for a recipient receiving a portion of the tender.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String location_id;

  /**
   * The description of the additional recipient.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  /**
   * The amount of money distributed to the recipient.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money amount_money;

  /**
   * The ID of the receivable applied to the corresponding tender.
   */
  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String receivable_id;

  public AdditionalRecipient(String location_id, String description, Money amount_money, String receivable_id) {
    this(location_id, description, amount_money, receivable_id, ByteString.EMPTY);
  }

  public AdditionalRecipient(String location_id, String description, Money amount_money, String receivable_id, ByteString unknownFields) {
    // None of the four fields is checked, so each may be null; equals, hashCode and toString all
    // handle null.
    super(ADAPTER, unknownFields);
    this.location_id = location_id;
    this.description = description;
    this.amount_money = amount_money;
    this.receivable_id = receivable_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.location_id = location_id;
    builder.description = description;
    builder.amount_money = amount_money;
    builder.receivable_id = receivable_id;
    // Unknown fields go with the builder, so a message rebuilt after changing one field keeps
    // them. The builder holds the same Money reference, not a copy.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdditionalRecipient)) return false;
    AdditionalRecipient o = (AdditionalRecipient) other;
    // Unknown fields are compared too, so two recipients with the same four fields but different
    // unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(location_id, o.location_id)
        && Internal.equals(description, o.description)
        && Internal.equals(amount_money, o.amount_money)
        && Internal.equals(receivable_id, o.receivable_id);
  }

  @Override
  public int hashCode() {
    // Cached in Message's hashCode field, where 0 means not yet computed. Starting from the
    // unknown fields' hash u, with only location_id set (hash L), the result is (u*37+L)*37*37*37,
    // since each null field adds 0; int overflow just wraps.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (location_id != null ? location_id.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (amount_money != null ? amount_money.hashCode() : 0);
      result = result * 37 + (receivable_id != null ? receivable_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (location_id != null) builder.append(", location_id=").append(location_id);
    if (description != null) builder.append(", description=").append(description);
    if (amount_money != null) builder.append(", amount_money=").append(amount_money);
    if (receivable_id != null) builder.append(", receivable_id=").append(receivable_id);
    // Each present field adds a leading ", " that replace swaps for the class name and brace. With
    // only description "tip" set, the output is "AdditionalRecipient{description=tip}", and a
    // Money value is printed by its own toString.
    return builder.replace(0, 2, "AdditionalRecipient{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AdditionalRecipient, Builder> {
    public String location_id;

    public String description;

    public Money amount_money;

    public String receivable_id;

    /**
     * Every field starts null; decode sets only those whose tags appear in the input.
     */
    public Builder() {
    }

    /**
     * The location ID for a recipient receiving a portion of the tender.
     */
    public Builder location_id(String location_id) {
      this.location_id = location_id;
      return this;
    }

    /**
     * The description of the additional recipient.
     */
    public Builder description(String description) {
      this.description = description;
      return this;
    }

    /**
     * The amount of money distributed to the recipient.
     */
    public Builder amount_money(Money amount_money) {
      this.amount_money = amount_money;
      return this;
    }

    /**
     * The ID of the receivable applied to the corresponding tender.
     */
    public Builder receivable_id(String receivable_id) {
      this.receivable_id = receivable_id;
      return this;
    }

    @Override
    public AdditionalRecipient build() {
      return new AdditionalRecipient(location_id, description, amount_money, receivable_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AdditionalRecipient extends ProtoAdapter<AdditionalRecipient> {
    public ProtoAdapter_AdditionalRecipient() {
      super(FieldEncoding.LENGTH_DELIMITED, AdditionalRecipient.class);
    }

    @Override
    public int encodedSize(AdditionalRecipient value) {
      int size = 0;
      size += STRING.encodedSizeWithTag(1, value.location_id);
      size += STRING.encodedSizeWithTag(2, value.description);
      // Counts the Money as tag, length and body through Money.ADAPTER; a null amount_money adds
      // nothing.
      size += Money.ADAPTER.encodedSizeWithTag(3, value.amount_money);
      size += STRING.encodedSizeWithTag(4, value.receivable_id);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, AdditionalRecipient value) throws IOException {
      STRING.encodeWithTag(writer, 1, value.location_id);
      STRING.encodeWithTag(writer, 2, value.description);
      Money.ADAPTER.encodeWithTag(writer, 3, value.amount_money);
      STRING.encodeWithTag(writer, 4, value.receivable_id);
      // The raw unknown bytes go last, after the four known fields, so encodedSize must add their
      // size as well.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdditionalRecipient decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. A tag seen twice leaves the later value, because
      // each case calls a setter that overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.location_id(STRING.decode(reader)); break;
          case 2: builder.description(STRING.decode(reader)); break;
          // Money.ADAPTER.decode reads the nested message within its length prefix and returns a
          // complete Money instance.
          case 3: builder.amount_money(Money.ADAPTER.decode(reader)); break;
          case 4: builder.receivable_id(STRING.decode(reader)); break;
          default: {
            // Tags other than 1 to 4 are skipped, and the reader keeps their bytes until
            // endMessageAndGetUnknownFields hands them to the builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AdditionalRecipient redact(AdditionalRecipient value) {
      Builder builder = value.newBuilder();
      // Only the nested Money goes through its own adapter's redact, and the three strings are
      // kept as they are. The null check is needed because a recipient may have no amount_money.
      if (builder.amount_money != null) builder.amount_money = Money.ADAPTER.redact(builder.amount_money);
      // Unknown fields are dropped, so any unrecognized data never appears in the redacted copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
