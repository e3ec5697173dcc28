/*
 * Represents a checkout as an immutable protocol-buffer message with eighteen fields. It comes
 * with a mutable Builder for assembling one and a private adapter that converts it to and from the
 * wire format. Callers set fields on a Builder and call build(), which hands the builder and its
 * collected unknown bytes to the constructor. newBuilder() goes the other way, copying a message's
 * values back into a fresh Builder. The adapter's decode fills a Builder tag by tag, encode and
 * encodedSize walk the same fields in ascending tag order, and redact rebuilds a copy with nested
 * messages redacted and unknown fields dropped.
 */
package com.squareup.protos.connect.v2;

import com.squareup.protos.connect.v2.common.Money;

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

public final class Checkout extends Message<Checkout, Checkout.Builder> {
  /**
   * The one adapter instance for this type. The constructor passes it to the superclass, so every
   * Checkout is serialized through ProtoAdapter_Checkout.
   */
  public static final ProtoAdapter<Checkout> ADAPTER = new ProtoAdapter_Checkout();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TYPE = "";

  public static final String DEFAULT_REFERENCE_ID = "";

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_NOTE = "";

  public static final String DEFAULT_DEADLINE = "";

  public static final String DEFAULT_STATUS = "";

  public static final String DEFAULT_REQUIRED_INPUT = "";

  public static final String DEFAULT_CANCEL_REASON = "";

  public static final String DEFAULT_CREATED_AT = "";

  public static final String DEFAULT_UPDATED_AT = "";

  public static final String DEFAULT_APP_ID = "";

  public static final String DEFAULT_OWNER_TOKEN = "";

  public static final String DEFAULT_TARGET_TOKEN = "";

  /**
   * The tag numbers are the field identifiers on the wire. decode, encode and encodedSize all key
   * on them, so changing a tag here without changing those three methods breaks round-tripping. No
   * field has tag 4, so an incoming tag 4 ends up among the unknown fields.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String type;

  /**
   * Specifies the amount of money to collect, as well as the currency.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money amount_money;

  /**
   * An additional identifier for this checkout object.
   */
  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reference_id;

  /**
   * An optional note associated with the checkout object.
   */
  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String note;

  /**
   * Indicates the methods used to collect payments of the intent.
   */
  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> allowed_payment_methods;

  /**
   * Nested message; redact replaces it with the result of PaymentOptions.ADAPTER.redact when it is
   * not null.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.protos.connect.v2.PaymentOptions#ADAPTER"
  )
  public final PaymentOptions options;

  /**
   * Options for collecting payments on a device.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.protos.connect.v2.DeviceCheckoutOptions#ADAPTER"
  )
  public final DeviceCheckoutOptions device_options;

  @WireField(
      tag = 10,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deadline;

  @WireField(
      tag = 11,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String status;

  @WireField(
      tag = 12,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String required_input;

  @WireField(
      tag = 13,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cancel_reason;

  @WireField(
      tag = 14,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> payment_ids;

  /**
   * Indicates the timestamp.
   */
  @WireField(
      tag = 15,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String created_at;

  /**
   * Indicates the timestamp.
   */
  @WireField(
      tag = 16,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String updated_at;

  /**
   * The source app ID.
   */
  @WireField(
      tag = 17,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_id;

  @WireField(
      tag = 18,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String owner_token;

  @WireField(
      tag = 19,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String target_token;

  /**
   * Called from Builder.build() with the builder's collected unknown-field bytes. Scalar and
   * nested-message fields are taken as they are, while the two repeated fields go through
   * Internal.immutableCopyOf with their field names.
   */
  public Checkout(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = builder.id;
    this.type = builder.type;
    this.amount_money = builder.amount_money;
    this.reference_id = builder.reference_id;
    this.note = builder.note;
    // equals, hashCode and toString use this list with no null check. The builder starts it as an
    // empty list, so an unset repeated field is seen as empty rather than null.
    this.allowed_payment_methods = Internal.immutableCopyOf("allowed_payment_methods", builder.allowed_payment_methods);
    this.options = builder.options;
    this.device_options = builder.device_options;
    this.deadline = builder.deadline;
    this.status = builder.status;
    this.required_input = builder.required_input;
    this.cancel_reason = builder.cancel_reason;
    this.payment_ids = Internal.immutableCopyOf("payment_ids", builder.payment_ids);
    this.created_at = builder.created_at;
    this.updated_at = builder.updated_at;
    this.app_id = builder.app_id;
    this.owner_token = builder.owner_token;
    this.target_token = builder.target_token;
  }

  /**
   * Reverse of the constructor: every field, plus the unknown fields, is put back into a new
   * Builder, so calling build() on the result gives a message equal to this one. The repeated
   * lists go through Internal.copyOf instead of being handed over directly.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.type = type;
    builder.amount_money = amount_money;
    builder.reference_id = reference_id;
    builder.note = note;
    builder.allowed_payment_methods = Internal.copyOf(allowed_payment_methods);
    builder.options = options;
    builder.device_options = device_options;
    builder.deadline = deadline;
    builder.status = status;
    builder.required_input = required_input;
    builder.cancel_reason = cancel_reason;
    builder.payment_ids = Internal.copyOf(payment_ids);
    builder.created_at = created_at;
    builder.updated_at = updated_at;
    builder.app_id = app_id;
    builder.owner_token = owner_token;
    builder.target_token = target_token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Identity short-circuit; the instanceof check also returns false for null.
    if (other == this) return true;
    if (!(other instanceof Checkout)) return false;
    Checkout o = (Checkout) other;
    // Unknown fields take part, so two messages with the same known fields but different retained
    // unknown bytes are unequal. Nullable fields go through Internal.equals, while the repeated
    // lists use List.equals, which compares elements in order.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(type, o.type)
        && Internal.equals(amount_money, o.amount_money)
        && Internal.equals(reference_id, o.reference_id)
        && Internal.equals(note, o.note)
        && allowed_payment_methods.equals(o.allowed_payment_methods)
        && Internal.equals(options, o.options)
        && Internal.equals(device_options, o.device_options)
        && Internal.equals(deadline, o.deadline)
        && Internal.equals(status, o.status)
        && Internal.equals(required_input, o.required_input)
        && Internal.equals(cancel_reason, o.cancel_reason)
        && payment_ids.equals(o.payment_ids)
        && Internal.equals(created_at, o.created_at)
        && Internal.equals(updated_at, o.updated_at)
        && Internal.equals(app_id, o.app_id)
        && Internal.equals(owner_token, o.owner_token)
        && Internal.equals(target_token, o.target_token);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and cached in the inherited hashCode field, where 0 means not yet
    // computed. A message whose hash really is 0 is therefore recomputed on each call, giving the
    // same value every time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step is result times 37 plus the field's hash, with null counting as 0. For example,
      // with an unknown-field hash of 0, id "a" (hash 97) gives 97, and a null type then gives 97
      // * 37 = 3589.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (amount_money != null ? amount_money.hashCode() : 0);
      result = result * 37 + (reference_id != null ? reference_id.hashCode() : 0);
      result = result * 37 + (note != null ? note.hashCode() : 0);
      result = result * 37 + allowed_payment_methods.hashCode();
      result = result * 37 + (options != null ? options.hashCode() : 0);
      result = result * 37 + (device_options != null ? device_options.hashCode() : 0);
      result = result * 37 + (deadline != null ? deadline.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (required_input != null ? required_input.hashCode() : 0);
      result = result * 37 + (cancel_reason != null ? cancel_reason.hashCode() : 0);
      result = result * 37 + payment_ids.hashCode();
      result = result * 37 + (created_at != null ? created_at.hashCode() : 0);
      result = result * 37 + (updated_at != null ? updated_at.hashCode() : 0);
      result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
      result = result * 37 + (owner_token != null ? owner_token.hashCode() : 0);
      result = result * 37 + (target_token != null ? target_token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field appends ", name=value". Fields are skipped when null, and repeated fields
    // when empty.
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (type != null) builder.append(", type=").append(type);
    if (amount_money != null) builder.append(", amount_money=").append(amount_money);
    if (reference_id != null) builder.append(", reference_id=").append(reference_id);
    if (note != null) builder.append(", note=").append(note);
    if (!allowed_payment_methods.isEmpty()) builder.append(", allowed_payment_methods=").append(allowed_payment_methods);
    if (options != null) builder.append(", options=").append(options);
    if (device_options != null) builder.append(", device_options=").append(device_options);
    if (deadline != null) builder.append(", deadline=").append(deadline);
    if (status != null) builder.append(", status=").append(status);
    if (required_input != null) builder.append(", required_input=").append(required_input);
    if (cancel_reason != null) builder.append(", cancel_reason=").append(cancel_reason);
    if (!payment_ids.isEmpty()) builder.append(", payment_ids=").append(payment_ids);
    if (created_at != null) builder.append(", created_at=").append(created_at);
    if (updated_at != null) builder.append(", updated_at=").append(updated_at);
    if (app_id != null) builder.append(", app_id=").append(app_id);
    if (owner_token != null) builder.append(", owner_token=").append(owner_token);
    if (target_token != null) builder.append(", target_token=").append(target_token);
    // The first two characters, the leading ", " of the first piece, are replaced by "Checkout{".
    // For example, id "a" and note "n" build ", id=a, note=n", which becomes "Checkout{id=a,
    // note=n}". With nothing set, the buffer is empty, replace treats the end index past the
    // length as the length, and the result is "Checkout{}".
    return builder.replace(0, 2, "Checkout{").append('}').toString();
  }

  /**
   * Mutable holder with no synchronization. Fields can be set directly or through chained setters,
   * and decode appends to the two list fields directly.
   */
  public static final class Builder extends Message.Builder<Checkout, Builder> {
    public String id;

    public String type;

    public Money amount_money;

    public String reference_id;

    public String note;

    public DeviceCheckoutOptions device_options;

    public String deadline;

    public String status;

    public String required_input;

    public String cancel_reason;

    public String created_at;

    public String updated_at;

    public String app_id;

    public String owner_token;

    public String target_token;

    /**
     * Starts as an empty mutable list so decode can add elements one at a time as their tags
     * arrive.
     */
    public List<String> allowed_payment_methods = Internal.newMutableList();

    public PaymentOptions options;

    public List<String> payment_ids = Internal.newMutableList();

    public Builder() {
    }

    /**
     * Like the other scalar setters, it stores the value, null included, and returns this for
     * chaining.
     */
    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    /**
     * Specifies the amount of money to collect, as well as the currency.
     */
    public Builder amount_money(Money amount_money) {
      this.amount_money = amount_money;
      return this;
    }

    /**
     * An additional identifier for this checkout object.
     */
    public Builder reference_id(String reference_id) {
      this.reference_id = reference_id;
      return this;
    }

    /**
     * An optional note associated with the checkout object.
     */
    public Builder note(String note) {
      this.note = note;
      return this;
    }

    /**
     * Indicates the methods used to collect payments of the intent.
     */
    public Builder allowed_payment_methods(List<String> allowed_payment_methods) {
      // No element may be null. The caller's list object itself is stored, so changes the caller
      // makes to it afterwards are seen by this builder until build() is called.
      Internal.checkElementsNotNull(allowed_payment_methods);
      this.allowed_payment_methods = allowed_payment_methods;
      return this;
    }

    public Builder options(PaymentOptions options) {
      this.options = options;
      return this;
    }

    /**
     * Options for collecting payments on a device.
     */
    public Builder device_options(DeviceCheckoutOptions device_options) {
      this.device_options = device_options;
      return this;
    }

    public Builder deadline(String deadline) {
      this.deadline = deadline;
      return this;
    }

    public Builder status(String status) {
      this.status = status;
      return this;
    }

    public Builder required_input(String required_input) {
      this.required_input = required_input;
      return this;
    }

    public Builder cancel_reason(String cancel_reason) {
      this.cancel_reason = cancel_reason;
      return this;
    }

    public Builder payment_ids(List<String> payment_ids) {
      // Same element check and same sharing of the caller's list as allowed_payment_methods.
      Internal.checkElementsNotNull(payment_ids);
      this.payment_ids = payment_ids;
      return this;
    }

    /**
     * Indicates the timestamp.
     */
    public Builder created_at(String created_at) {
      this.created_at = created_at;
      return this;
    }

    /**
     * Indicates the timestamp.
     */
    public Builder updated_at(String updated_at) {
      this.updated_at = updated_at;
      return this;
    }

    /**
     * The source app ID.
     */
    public Builder app_id(String app_id) {
      this.app_id = app_id;
      return this;
    }

    public Builder owner_token(String owner_token) {
      this.owner_token = owner_token;
      return this;
    }

    public Builder target_token(String target_token) {
      this.target_token = target_token;
      return this;
    }

    @Override
    public Checkout build() {
      // No field is required here: anything left null stays null in the message. The unknown bytes
      // come from those collected through addUnknownFields.
      return new Checkout(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Checkout extends ProtoAdapter<Checkout> {
    public ProtoAdapter_Checkout() {
      // LENGTH_DELIMITED means a Checkout nested in another message is written as a length prefix
      // followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Checkout.class);
    }

    @Override
    public int encodedSize(Checkout value) {
      // Must equal exactly what encode writes, field for field, because this size becomes the
      // length prefix when a Checkout is nested. Retained unknown bytes are counted at their raw
      // size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.type)
          + Money.ADAPTER.encodedSizeWithTag(3, value.amount_money)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.reference_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.note)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.allowed_payment_methods)
          + PaymentOptions.ADAPTER.encodedSizeWithTag(8, value.options)
          + DeviceCheckoutOptions.ADAPTER.encodedSizeWithTag(9, value.device_options)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.deadline)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.status)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.required_input)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.cancel_reason)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(14, value.payment_ids)
          + ProtoAdapter.STRING.encodedSizeWithTag(15, value.created_at)
          + ProtoAdapter.STRING.encodedSizeWithTag(16, value.updated_at)
          + ProtoAdapter.STRING.encodedSizeWithTag(17, value.app_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(18, value.owner_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(19, value.target_token)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Checkout value) throws IOException {
      // Writes fields in ascending tag order, then appends the retained unknown bytes unchanged,
      // so tags read but not understood by decode are written out again.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type);
      Money.ADAPTER.encodeWithTag(writer, 3, value.amount_money);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.reference_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.note);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.allowed_payment_methods);
      PaymentOptions.ADAPTER.encodeWithTag(writer, 8, value.options);
      DeviceCheckoutOptions.ADAPTER.encodeWithTag(writer, 9, value.device_options);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.deadline);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.status);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.required_input);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.cancel_reason);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 14, value.payment_ids);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.created_at);
      ProtoAdapter.STRING.encodeWithTag(writer, 16, value.updated_at);
      ProtoAdapter.STRING.encodeWithTag(writer, 17, value.app_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 18, value.owner_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 19, value.target_token);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Checkout decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks the start of this message and must be handed to
      // endMessageAndGetUnknownFields once the loop ends.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. If a singular tag appears twice,
      // the later value wins because the setter overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.amount_money(Money.ADAPTER.decode(reader)); break;
          case 5: builder.reference_id(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.note(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated tags add one element per occurrence. For example, tag 7 read with "a" and
          // then "b" gives a two-element list in that order.
          case 7: builder.allowed_payment_methods.add(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.options(PaymentOptions.ADAPTER.decode(reader)); break;
          case 9: builder.device_options(DeviceCheckoutOptions.ADAPTER.decode(reader)); break;
          case 10: builder.deadline(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.status(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.required_input(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.cancel_reason(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.payment_ids.add(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.created_at(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.updated_at(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.app_id(ProtoAdapter.STRING.decode(reader)); break;
          case 18: builder.owner_token(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.target_token(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags with no case, such as 4 or anything above 19, are read and kept rather than
            // dropped, so they survive a later encode.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // Closes the message and attaches every unknown field collected during the loop before
      // building.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Checkout redact(Checkout value) {
      // Starts from a full copy, then swaps each non-null nested message for its own adapter's
      // redacted form. The null checks keep null values from being passed to those adapters, and
      // unknown fields are cleared. String and list fields are carried over unchanged.
      Builder builder = value.newBuilder();
      if (builder.amount_money != null) builder.amount_money = Money.ADAPTER.redact(builder.amount_money);
      if (builder.options != null) builder.options = PaymentOptions.ADAPTER.redact(builder.options);
      if (builder.device_options != null) builder.device_options = DeviceCheckoutOptions.ADAPTER.redact(builder.device_options);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
