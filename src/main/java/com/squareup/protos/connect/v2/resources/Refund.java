/*
 * Defines an immutable Wire protocol buffer message for a refund, holding ten fields plus any
 * unknown bytes read off the wire. Instances come from the constructors or from the nested
 * Builder, and newBuilder() goes the other way so that a copy can be changed and rebuilt.
 * ProtoAdapter_Refund turns a Refund into bytes and back: decode fills a Builder tag by tag and
 * then calls build(), and redact returns a copy whose money values and recipients have gone
 * through their own adapters. The nested Status enum maps the wire integers 1 to 4 to constants
 * and has its own adapter for field 9.
 */
package com.squareup.protos.connect.v2.resources;

import com.squareup.protos.connect.v2.common.Money;

import java.io.IOException;
import java.util.List;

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

/**
 *    Represents a refund processed for a Square transaction.
 */
public final class Refund extends Message<Refund, Refund.Builder> {
  /**
   * Handed to the Message base class in the constructor, so every instance knows how to encode
   * itself; field initialisers run in order, so it is set before the default constants below.
   */
  public static final ProtoAdapter<Refund> ADAPTER = new ProtoAdapter_Refund();

  private static final long serialVersionUID = 0L;

  /**
   * Proto default values; the constructors store each argument as given, so an unset field stays
   * null rather than taking one of these values.
   */
  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_LOCATION_ID = "";

  public static final String DEFAULT_TRANSACTION_ID = "";

  public static final String DEFAULT_TENDER_ID = "";

  public static final String DEFAULT_CREATED_AT = "";

  public static final String DEFAULT_REASON = "";

  public static final Status DEFAULT_STATUS = Status.PENDING;

  /**
   * The refund's unique ID.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * The ID of the location associated with the refund.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String location_id;

  /**
   * The ID of the transaction associated with the refund.
   */
  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String transaction_id;

  /**
   * The ID of the tender associated with the refund.
   */
  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tender_id;

  /**
   * Time when the refund was created.
   */
  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String created_at;

  /**
   * A description of the reason for the refund.
   */
  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reason;

  /**
   * The amount and currency of the refund.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money amount_money;

  /**
   * The refund's current status.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.protos.connect.v2.resources.Refund$Status#ADAPTER"
  )
  public final Status status;

  /**
   * The processing fee associated with the refund.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money processing_fee_money;

  /**
   * Additional recipients receiving a portion of this refund.
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.protos.connect.v2.resources.AdditionalRecipient#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AdditionalRecipient> additional_recipients;

  /**
   * Convenience form for messages built in code, with no unknown fields (ByteString.EMPTY).
   */
  public Refund(String id, String location_id, String transaction_id, String tender_id,
      String created_at, String reason, Money amount_money, Status status,
      Money processing_fee_money, List<AdditionalRecipient> additional_recipients) {
    this(id, location_id, transaction_id, tender_id, created_at, reason, amount_money, status, processing_fee_money, additional_recipients, ByteString.EMPTY);
  }

  /**
   * Every instance passes through here, including those made by Builder.build() and by the
   * adapter's decode, so the rules set in this body hold for all Refunds.
   */
  public Refund(String id, String location_id, String transaction_id, String tender_id,
      String created_at, String reason, Money amount_money, Status status,
      Money processing_fee_money, List<AdditionalRecipient> additional_recipients, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.location_id = location_id;
    this.transaction_id = transaction_id;
    this.tender_id = tender_id;
    this.created_at = created_at;
    this.reason = reason;
    this.amount_money = amount_money;
    this.status = status;
    this.processing_fee_money = processing_fee_money;
    // Stored through Internal.immutableCopyOf, so the message's list cannot be changed through
    // this field after construction.
    this.additional_recipients = Internal.immutableCopyOf("additional_recipients", additional_recipients);
  }

  /**
   * Carries over every field and the unknown bytes, so calling build() on the returned builder
   * without changes yields a Refund that is equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.location_id = location_id;
    builder.transaction_id = transaction_id;
    builder.tender_id = tender_id;
    builder.created_at = created_at;
    builder.reason = reason;
    builder.amount_money = amount_money;
    builder.status = status;
    builder.processing_fee_money = processing_fee_money;
    builder.additional_recipients = Internal.copyOf(additional_recipients);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields take part in equality, so two refunds with the same known fields but different
   * unrecognised tags are not equal; the recipient list is compared directly, without the
   * null-tolerant Internal.equals.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Refund)) return false;
    Refund o = (Refund) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(location_id, o.location_id)
        && Internal.equals(transaction_id, o.transaction_id)
        && Internal.equals(tender_id, o.tender_id)
        && Internal.equals(created_at, o.created_at)
        && Internal.equals(reason, o.reason)
        && Internal.equals(amount_money, o.amount_money)
        && Internal.equals(status, o.status)
        && Internal.equals(processing_fee_money, o.processing_fee_money)
        && additional_recipients.equals(o.additional_recipients);
  }

  /**
   * Computed lazily and cached in the base class field, where zero means "not yet computed"; if
   * the real hash happens to be 0 it is simply recomputed on each call. Each step is result * 37 +
   * fieldHash, with 0 for a null field.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (location_id != null ? location_id.hashCode() : 0);
      result = result * 37 + (transaction_id != null ? transaction_id.hashCode() : 0);
      result = result * 37 + (tender_id != null ? tender_id.hashCode() : 0);
      result = result * 37 + (created_at != null ? created_at.hashCode() : 0);
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + (amount_money != null ? amount_money.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (processing_fee_money != null ? processing_fee_money.hashCode() : 0);
      result = result * 37 + additional_recipients.hashCode();
      super.hashCode = result;
    }
    return result;
  }

  /**
   * Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps the first
   * separator for the class name: id "r1" alone gives ", id=r1" and then "Refund{id=r1}". With
   * nothing set, the empty builder becomes "Refund{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (location_id != null) builder.append(", location_id=").append(location_id);
    if (transaction_id != null) builder.append(", transaction_id=").append(transaction_id);
    if (tender_id != null) builder.append(", tender_id=").append(tender_id);
    if (created_at != null) builder.append(", created_at=").append(created_at);
    if (reason != null) builder.append(", reason=").append(reason);
    if (amount_money != null) builder.append(", amount_money=").append(amount_money);
    if (status != null) builder.append(", status=").append(status);
    if (processing_fee_money != null) builder.append(", processing_fee_money=").append(processing_fee_money);
    if (!additional_recipients.isEmpty()) builder.append(", additional_recipients=").append(additional_recipients);
    return builder.replace(0, 2, "Refund{").append('}').toString();
  }

  /**
   * Wire values start at 1, so no constant has the value 0.
   */
  public enum Status implements WireEnum {
    /**
     *    The refund is pending.
     */
    PENDING(1),

    /**
     *    The refund has been approved.
     */
    APPROVED(2),

    /**
     *    The refund has been rejected.
     */
    REJECTED(3),

    /**
     *    The refund failed.
     */
    FAILED(4);

    public static final ProtoAdapter<Status> ADAPTER = new ProtoAdapter_Status();

    private final int value;

    Status(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Status fromValue(int value) {
      // Returns null for any value outside 1 to 4; the enum adapter treats that null as an unknown
      // constant, which decode then keeps as an unknown field.
      switch (value) {
        case 1: return PENDING;
        case 2: return APPROVED;
        case 3: return REJECTED;
        case 4: return FAILED;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Reads and writes the varint value and looks constants up through Status.fromValue.
     */
    private static final class ProtoAdapter_Status extends EnumAdapter<Status> {
      ProtoAdapter_Status() {
        super(Status.class);
      }

      @Override
      protected Status fromValue(int value) {
        return Status.fromValue(value);
      }
    }
  }

  /**
   * Mutable and not thread-safe; fields are public, so decode and redact set them directly as well
   * as through the fluent setters.
   */
  public static final class Builder extends Message.Builder<Refund, Builder> {
    public String id;

    public String location_id;

    public String transaction_id;

    public String tender_id;

    public String created_at;

    public String reason;

    public Money amount_money;

    public Status status;

    public Money processing_fee_money;

    public List<AdditionalRecipient> additional_recipients;

    public Builder() {
      // Starts with an empty mutable list, so decode can append one recipient per tag-11 record
      // without calling the setter.
      additional_recipients = Internal.newMutableList();
    }

    /**
     * The refund's unique ID.
     */
    public Builder id(String id) {
      this.id = id;
      return this;
    }

    /**
     * The ID of the location associated with the refund.
     */
    public Builder location_id(String location_id) {
      this.location_id = location_id;
      return this;
    }

    /**
     * The ID of the transaction associated with the refund.
     */
    public Builder transaction_id(String transaction_id) {
      this.transaction_id = transaction_id;
      return this;
    }

    /**
     * The ID of the tender associated with the refund.
     */
    public Builder tender_id(String tender_id) {
      this.tender_id = tender_id;
      return this;
    }

    /**
     * Time when the refund was created.
     */
    public Builder created_at(String created_at) {
      this.created_at = created_at;
      return this;
    }

    /**
     * A description of the reason for the refund.
     */
    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    /**
     * The amount and currency of the refund.
     */
    public Builder amount_money(Money amount_money) {
      this.amount_money = amount_money;
      return this;
    }

    /**
     * The refund's current status.
     */
    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    /**
     * The processing fee associated with the refund.
     */
    public Builder processing_fee_money(Money processing_fee_money) {
      this.processing_fee_money = processing_fee_money;
      return this;
    }

    /**
     * Additional recipients receiving a portion of this refund.
     */
    public Builder additional_recipients(List<AdditionalRecipient> additional_recipients) {
      // Rejects a list that holds null elements before storing it, then keeps the caller's list
      // itself, so changes the caller makes to it before build() show up in the built message.
      Internal.checkElementsNotNull(additional_recipients);
      this.additional_recipients = additional_recipients;
      return this;
    }

    @Override
    public Refund build() {
      // Hands the accumulated unknown fields to the full constructor, so tags this version does
      // not know survive a decode and re-encode.
      return new Refund(id, location_id, transaction_id, tender_id, created_at, reason, amount_money, status, processing_fee_money, additional_recipients, super.buildUnknownFields());
    }
  }

  /**
   * Length-delimited, because a Refund is always written as an embedded message with a length
   * prefix.
   */
  private static final class ProtoAdapter_Refund extends ProtoAdapter<Refund> {
    public ProtoAdapter_Refund() {
      super(FieldEncoding.LENGTH_DELIMITED, Refund.class);
    }

    @Override
    public int encodedSize(Refund value) {
      // Must cover the same tags as encode, or a length prefix written from this size will not
      // match the bytes; null fields and an empty list add nothing, and the unknown bytes are
      // counted at their raw size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.location_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.transaction_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.tender_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.created_at)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.reason)
          + Money.ADAPTER.encodedSizeWithTag(8, value.amount_money)
          + Status.ADAPTER.encodedSizeWithTag(9, value.status)
          + Money.ADAPTER.encodedSizeWithTag(10, value.processing_fee_money)
          + AdditionalRecipient.ADAPTER.asRepeated().encodedSizeWithTag(11, value.additional_recipients)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Refund value) throws IOException {
      // Writes known fields in tag order and appends the preserved unknown bytes last, so a
      // decoded message re-encodes with its unrecognised data intact.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.location_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.transaction_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.tender_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.created_at);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.reason);
      Money.ADAPTER.encodeWithTag(writer, 8, value.amount_money);
      Status.ADAPTER.encodeWithTag(writer, 9, value.status);
      Money.ADAPTER.encodeWithTag(writer, 10, value.processing_fee_money);
      AdditionalRecipient.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.additional_recipients);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Refund decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message started and is needed by endMessageAndGetUnknownFields
      // to close it.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A scalar tag seen twice keeps the
      // last value, and a second money record replaces the first rather than merging with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.location_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.transaction_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.tender_id(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.created_at(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.amount_money(Money.ADAPTER.decode(reader)); break;
          // A status number with no constant, such as 7, is not dropped: it is stored as an
          // unknown varint field under tag 9, so re-encoding writes it back.
          case 9: {
            try {
              builder.status(Status.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: builder.processing_fee_money(Money.ADAPTER.decode(reader)); break;
          // Repeated field: each occurrence on the wire adds one element, in the order read.
          case 11: builder.additional_recipients.add(AdditionalRecipient.ADAPTER.decode(reader)); break;
          // Any tag not listed, including 2, which no field uses, is read and kept as an unknown
          // field.
          default: reader.readUnknownField(tag); break;
        }
      }
      // Unknown fields are collected here, after the loop, so they are only attached once the
      // whole message has been read.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Refund redact(Refund value) {
      Builder builder = value.newBuilder();
      if (builder.amount_money != null) builder.amount_money = Money.ADAPTER.redact(builder.amount_money);
      if (builder.processing_fee_money != null) builder.processing_fee_money = Money.ADAPTER.redact(builder.processing_fee_money);
      // Redacts each recipient in the builder's list in place, using the recipient adapter.
      Internal.redactElements(builder.additional_recipients, AdditionalRecipient.ADAPTER);
      // Unknown bytes are dropped because their content cannot be inspected, so nothing
      // unrecognised passes through redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
