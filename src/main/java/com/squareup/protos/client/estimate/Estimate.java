/*
 * Holds an estimate as an immutable protobuf message and converts it to and from the wire format.
 * Values are gathered in the nested Builder: the decoder fills it tag by tag, and build() passes
 * everything to the full constructor, while newBuilder goes the other way to make edited copies.
 * The nested adapter writes fields 1 through 13 in tag order and then appends any unknown fields
 * kept from decoding, so data this schema does not know survives a round trip. Fields flagged
 * redacted are masked in toString and cleared by the adapter's redact method.
 */
package com.squareup.protos.client.estimate;

import com.squareup.protos.client.CreatorDetails;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.invoice.FileAttachmentMetadata;
import com.squareup.protos.client.invoice.InvoiceContact;
import com.squareup.protos.common.time.YearMonthDay;

import java.io.IOException;
import java.util.Collections;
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

public final class Estimate extends Message<Estimate, Estimate.Builder> {
  /**
   * Single shared adapter used for encoding, decoding and redaction; the constructor hands it to
   * the Message superclass, and other messages that embed an Estimate refer to it by name in their
   * own WireField annotations.
   */
  public static final ProtoAdapter<Estimate> ADAPTER = new ProtoAdapter_Estimate();

  /**
   * The DEFAULT_ constants are not referenced anywhere in this class, so a field that is never set
   * stays null rather than taking these values; readers must apply a default themselves.
   */
  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_MERCHANT_ESTIMATE_NUMBER = "";

  public static final String DEFAULT_ESTIMATE_NAME = "";

  public static final DeliveryMethod DEFAULT_DELIVERY_METHOD = DeliveryMethod.UNKNOWN_METHOD;

  public static final Integer DEFAULT_VERSION = 0;

  private static final long serialVersionUID = 0L;

  /**
   * Each tag number here must match the number used in encodedSize, encode and decode below;
   * changing one without the others makes encoded data unreadable or misread.
   */
  @WireField(
      adapter = "com.squareup.protos.client.IdPair#ADAPTER",
      tag = 1
  )
  public final IdPair id_pair;

  /**
   * redacted = true is why toString masks this value and why redact() sets it to null.
   */
  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 2,
      redacted = true
  )
  public final String description;

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String merchant_estimate_number;

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 4,
      redacted = true
  )
  public final String estimate_name;

  @WireField(
      adapter = "com.squareup.protos.common.time.YearMonthDay#ADAPTER",
      tag = 5
  )
  public final YearMonthDay expires_on;

  @WireField(
      adapter = "com.squareup.protos.client.invoice.InvoiceContact#ADAPTER",
      tag = 6
  )
  public final InvoiceContact payer;

  /**
   * Repeated field: on the wire each address is a separate tag-7 entry, and decode appends them
   * one at a time in the order they arrive.
   */
  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      tag = 7,
      redacted = true
  )
  public final List<String> additional_recipient_email;

  @WireField(
      adapter = "com.squareup.protos.client.estimate.Estimate$DeliveryMethod#ADAPTER",
      tag = 8
  )
  public final DeliveryMethod delivery_method;

  @WireField(
      adapter = "com.squareup.protos.client.bills.Cart#ADAPTER",
      tag = 9
  )
  public final Cart cart;

  @WireField(
      adapter = "com.squareup.protos.client.CreatorDetails#ADAPTER",
      tag = 10
  )
  public final CreatorDetails creator_details;

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32",
      tag = 11
  )
  public final Integer version;

  @WireField(
      adapter = "com.squareup.protos.common.time.YearMonthDay#ADAPTER",
      tag = 12
  )
  public final YearMonthDay scheduled_on;

  @WireField(
      adapter = "com.squareup.protos.client.invoice.FileAttachmentMetadata#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 13
  )
  public final List<FileAttachmentMetadata> attachment;

  /**
   * Convenience form with no unknown fields, for messages built directly in code rather than
   * decoded.
   */
  public Estimate(IdPair id_pair, String description, String merchant_estimate_number,
      String estimate_name, YearMonthDay expires_on, InvoiceContact payer,
      List<String> additional_recipient_email, DeliveryMethod delivery_method, Cart cart,
      CreatorDetails creator_details, Integer version, YearMonthDay scheduled_on,
      List<FileAttachmentMetadata> attachment) {
    this(id_pair, description, merchant_estimate_number, estimate_name, expires_on, payer, additional_recipient_email, delivery_method, cart, creator_details, version, scheduled_on, attachment, ByteString.EMPTY);
  }

  public Estimate(IdPair id_pair, String description, String merchant_estimate_number,
      String estimate_name, YearMonthDay expires_on, InvoiceContact payer,
      List<String> additional_recipient_email, DeliveryMethod delivery_method, Cart cart,
      CreatorDetails creator_details, Integer version, YearMonthDay scheduled_on,
      List<FileAttachmentMetadata> attachment, ByteString unknownFields) {
    // The superclass keeps unknownFields, which encode appends after the known fields and equals
    // and hashCode include.
    super(ADAPTER, unknownFields);
    this.id_pair = id_pair;
    this.description = description;
    this.merchant_estimate_number = merchant_estimate_number;
    this.estimate_name = estimate_name;
    this.expires_on = expires_on;
    this.payer = payer;
    // Repeated fields go through Internal.immutableCopyOf instead of plain assignment; equals,
    // hashCode and toString later call methods on both lists directly, so they are treated as
    // never null.
    this.additional_recipient_email = Internal.immutableCopyOf("additional_recipient_email", additional_recipient_email);
    this.delivery_method = delivery_method;
    this.cart = cart;
    this.creator_details = creator_details;
    this.version = version;
    this.scheduled_on = scheduled_on;
    this.attachment = Internal.immutableCopyOf("attachment", attachment);
  }

  @Override
  public Builder newBuilder() {
    // Copies every field into a fresh builder, including the unknown fields, so that build() on an
    // unchanged builder yields a message equal to this one.
    Builder builder = new Builder();
    builder.id_pair = id_pair;
    builder.description = description;
    builder.merchant_estimate_number = merchant_estimate_number;
    builder.estimate_name = estimate_name;
    builder.expires_on = expires_on;
    builder.payer = payer;
    // Lists use Internal.copyOf here, unlike the constructor, so the builder works with its own
    // lists and not the message's.
    builder.additional_recipient_email = Internal.copyOf(additional_recipient_email);
    builder.delivery_method = delivery_method;
    builder.cart = cart;
    builder.creator_details = creator_details;
    builder.version = version;
    builder.scheduled_on = scheduled_on;
    builder.attachment = Internal.copyOf(attachment);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Compares unknown fields first and then each field in declaration order; Internal.equals is
    // used for the single fields because any of them may be null, while the two lists are compared
    // directly.
    if (other == this) return true;
    if (!(other instanceof Estimate)) return false;
    Estimate o = (Estimate) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id_pair, o.id_pair)
        && Internal.equals(description, o.description)
        && Internal.equals(merchant_estimate_number, o.merchant_estimate_number)
        && Internal.equals(estimate_name, o.estimate_name)
        && Internal.equals(expires_on, o.expires_on)
        && Internal.equals(payer, o.payer)
        && additional_recipient_email.equals(o.additional_recipient_email)
        && Internal.equals(delivery_method, o.delivery_method)
        && Internal.equals(cart, o.cart)
        && Internal.equals(creator_details, o.creator_details)
        && Internal.equals(version, o.version)
        && Internal.equals(scheduled_on, o.scheduled_on)
        && attachment.equals(o.attachment);
  }

  @Override
  public int hashCode() {
    // The computed value is cached in the inherited hashCode field, with 0 meaning "not yet
    // computed"; a message whose hash really works out to 0 is recomputed on every call, which is
    // slower but still correct.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0; for
      // example, a running result of 5 and an id_pair hash of 2 gives 5*37+2 = 187.
      result = result * 37 + (id_pair != null ? id_pair.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (merchant_estimate_number != null ? merchant_estimate_number.hashCode() : 0);
      result = result * 37 + (estimate_name != null ? estimate_name.hashCode() : 0);
      result = result * 37 + (expires_on != null ? expires_on.hashCode() : 0);
      result = result * 37 + (payer != null ? payer.hashCode() : 0);
      result = result * 37 + additional_recipient_email.hashCode();
      result = result * 37 + (delivery_method != null ? delivery_method.hashCode() : 0);
      result = result * 37 + (cart != null ? cart.hashCode() : 0);
      result = result * 37 + (creator_details != null ? creator_details.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (scheduled_on != null ? scheduled_on.hashCode() : 0);
      result = result * 37 + attachment.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id_pair != null) builder.append(", id_pair=").append(id_pair);
    // Redacted fields show only a fixed placeholder so their contents never reach logs;
    // merchant_estimate_number is not flagged redacted and is printed in full.
    if (description != null) builder.append(", description=██");
    if (merchant_estimate_number != null) builder.append(", merchant_estimate_number=").append(merchant_estimate_number);
    if (estimate_name != null) builder.append(", estimate_name=██");
    if (expires_on != null) builder.append(", expires_on=").append(expires_on);
    if (payer != null) builder.append(", payer=").append(payer);
    // Lists are printed only when non-empty, and null single fields are skipped, so the output
    // lists just the fields that are set.
    if (!additional_recipient_email.isEmpty()) builder.append(", additional_recipient_email=██");
    if (delivery_method != null) builder.append(", delivery_method=").append(delivery_method);
    if (cart != null) builder.append(", cart=").append(cart);
    if (creator_details != null) builder.append(", creator_details=").append(creator_details);
    if (version != null) builder.append(", version=").append(version);
    if (scheduled_on != null) builder.append(", scheduled_on=").append(scheduled_on);
    if (!attachment.isEmpty()) builder.append(", attachment=").append(attachment);
    // Every entry starts with ", ", and replacing the first two characters turns the leading
    // separator into the class name. With no fields set the buffer is empty and the replace still
    // yields "Estimate{}".
    return builder.replace(0, 2, "Estimate{").append('}').toString();
  }

  /**
   * Wire numbers for the delivery method in field 8; getValue returns the number that is encoded,
   * so existing constants must keep their numbers.
   */
  public enum DeliveryMethod implements WireEnum {
    UNKNOWN_METHOD(0),

    UNSELECTED(1),

    EMAIL(2),

    SHARE_LINK(3);

    public static final ProtoAdapter<DeliveryMethod> ADAPTER = new ProtoAdapter_DeliveryMethod();

    private final int value;

    DeliveryMethod(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static DeliveryMethod fromValue(int value) {
      // Returns null for any number not listed, e.g. 7; the enum adapter treats that null as an
      // unrecognized constant, which decode then keeps as an unknown field.
      switch (value) {
        case 0: return UNKNOWN_METHOD;
        case 1: return UNSELECTED;
        case 2: return EMAIL;
        case 3: return SHARE_LINK;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Supplies the number-to-constant lookup that the generic EnumAdapter needs in order to decode
     * field 8.
     */
    private static final class ProtoAdapter_DeliveryMethod extends EnumAdapter<DeliveryMethod> {
      ProtoAdapter_DeliveryMethod() {
        super(DeliveryMethod.class);
      }

      @Override
      protected DeliveryMethod fromValue(int value) {
        return DeliveryMethod.fromValue(value);
      }
    }
  }

  private static final class ProtoAdapter_Estimate extends ProtoAdapter<Estimate> {
    public ProtoAdapter_Estimate() {
      // An Estimate is always embedded or sent as a length-delimited record, as nested messages
      // are in protobuf.
      super(FieldEncoding.LENGTH_DELIMITED, Estimate.class);
    }

    @Override
    public int encodedSize(Estimate value) {
      // Adds up the tagged size of every field plus the raw unknown bytes; this must stay in step
      // with encode, since the writer relies on it for the length prefix whenever an Estimate is
      // nested.
      return IdPair.ADAPTER.encodedSizeWithTag(1, value.id_pair)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.description)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.merchant_estimate_number)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.estimate_name)
          + YearMonthDay.ADAPTER.encodedSizeWithTag(5, value.expires_on)
          + InvoiceContact.ADAPTER.encodedSizeWithTag(6, value.payer)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.additional_recipient_email)
          + DeliveryMethod.ADAPTER.encodedSizeWithTag(8, value.delivery_method)
          + Cart.ADAPTER.encodedSizeWithTag(9, value.cart)
          + CreatorDetails.ADAPTER.encodedSizeWithTag(10, value.creator_details)
          + ProtoAdapter.INT32.encodedSizeWithTag(11, value.version)
          + YearMonthDay.ADAPTER.encodedSizeWithTag(12, value.scheduled_on)
          + FileAttachmentMetadata.ADAPTER.asRepeated().encodedSizeWithTag(13, value.attachment)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Estimate value) throws IOException {
      // Fields are written in ascending tag order, and the two repeated fields write one tagged
      // entry per element.
      IdPair.ADAPTER.encodeWithTag(writer, 1, value.id_pair);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.merchant_estimate_number);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.estimate_name);
      YearMonthDay.ADAPTER.encodeWithTag(writer, 5, value.expires_on);
      InvoiceContact.ADAPTER.encodeWithTag(writer, 6, value.payer);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.additional_recipient_email);
      DeliveryMethod.ADAPTER.encodeWithTag(writer, 8, value.delivery_method);
      Cart.ADAPTER.encodeWithTag(writer, 9, value.cart);
      CreatorDetails.ADAPTER.encodeWithTag(writer, 10, value.creator_details);
      ProtoAdapter.INT32.encodeWithTag(writer, 11, value.version);
      YearMonthDay.ADAPTER.encodeWithTag(writer, 12, value.scheduled_on);
      FileAttachmentMetadata.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.attachment);
      // Unknown fields go last, as raw bytes already carrying their own tags and wire types, so
      // they are written back exactly as they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Estimate decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks the start of this message so that endMessageAndGetUnknownFields can later
      // return everything that was skipped inside it.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A tag seen twice simply overwrites
      // a single field, so the last value wins, but it appends to a repeated one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id_pair(IdPair.ADAPTER.decode(reader)); break;
          case 2: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.merchant_estimate_number(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.estimate_name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.expires_on(YearMonthDay.ADAPTER.decode(reader)); break;
          case 6: builder.payer(InvoiceContact.ADAPTER.decode(reader)); break;
          // Repeated fields add to the builder's list, which the Builder constructor creates
          // empty, rather than replacing it.
          case 7: builder.additional_recipient_email.add(ProtoAdapter.STRING.decode(reader)); break;
          case 8: {
            try {
              builder.delivery_method(DeliveryMethod.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // An enum number outside DeliveryMethod is not dropped: it is stored as an unknown
              // varint under tag 8 and delivery_method stays null. For example, a value of 7 is
              // re-encoded as tag 8 with value 7 when the message is written again.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 9: builder.cart(Cart.ADAPTER.decode(reader)); break;
          case 10: builder.creator_details(CreatorDetails.ADAPTER.decode(reader)); break;
          case 11: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          case 12: builder.scheduled_on(YearMonthDay.ADAPTER.decode(reader)); break;
          case 13: builder.attachment.add(FileAttachmentMetadata.ADAPTER.decode(reader)); break;
          default: {
            // Fields with tags this schema does not define are buffered by the reader, not
            // discarded, and are collected below.
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the skipped fields to the builder so that build() passes them into the message
      // and encode can write them back later.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Estimate redact(Estimate value) {
      // Works on a builder copy, so the original message is left untouched.
      Builder builder = value.newBuilder();
      if (builder.id_pair != null) builder.id_pair = IdPair.ADAPTER.redact(builder.id_pair);
      // The redacted string fields are dropped outright, while merchant_estimate_number,
      // delivery_method and version are kept as they are.
      builder.description = null;
      builder.estimate_name = null;
      if (builder.expires_on != null) builder.expires_on = YearMonthDay.ADAPTER.redact(builder.expires_on);
      // Nested messages are redacted through their own adapters, so the result depends on which
      // fields those types mark as redacted; null ones are left null.
      if (builder.payer != null) builder.payer = InvoiceContact.ADAPTER.redact(builder.payer);
      builder.additional_recipient_email = Collections.emptyList();
      if (builder.cart != null) builder.cart = Cart.ADAPTER.redact(builder.cart);
      if (builder.creator_details != null) builder.creator_details = CreatorDetails.ADAPTER.redact(builder.creator_details);
      if (builder.scheduled_on != null) builder.scheduled_on = YearMonthDay.ADAPTER.redact(builder.scheduled_on);
      // Redacts each attachment inside the builder's list through FileAttachmentMetadata's
      // adapter.
      Internal.redactElements(builder.attachment, FileAttachmentMetadata.ADAPTER);
      // Unknown fields are dropped because their contents cannot be checked for sensitive data.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable, unsynchronized holder for an Estimate under construction; its fields are public, so
   * decode and redact write them directly as well as through the chained setters.
   */
  public static final class Builder extends Message.Builder<Estimate, Builder> {
    public IdPair id_pair;

    public String description;

    public String merchant_estimate_number;

    public String estimate_name;

    public YearMonthDay expires_on;

    public InvoiceContact payer;

    public List<String> additional_recipient_email;

    public DeliveryMethod delivery_method;

    public Cart cart;

    public CreatorDetails creator_details;

    public Integer version;

    public YearMonthDay scheduled_on;

    public List<FileAttachmentMetadata> attachment;

    /**
     * Both lists start out empty and mutable, because decode appends to them with add and build()
     * needs them to be non-null.
     */
    public Builder() {
      additional_recipient_email = Internal.newMutableList();
      attachment = Internal.newMutableList();
    }

    public Builder id_pair(IdPair id_pair) {
      this.id_pair = id_pair;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder merchant_estimate_number(String merchant_estimate_number) {
      this.merchant_estimate_number = merchant_estimate_number;
      return this;
    }

    public Builder estimate_name(String estimate_name) {
      this.estimate_name = estimate_name;
      return this;
    }

    public Builder expires_on(YearMonthDay expires_on) {
      this.expires_on = expires_on;
      return this;
    }

    public Builder payer(InvoiceContact payer) {
      this.payer = payer;
      return this;
    }

    public Builder additional_recipient_email(List<String> additional_recipient_email) {
      // Rejects a list containing null elements at the time it is set, instead of failing later in
      // build() or encode.
      Internal.checkElementsNotNull(additional_recipient_email);
      this.additional_recipient_email = additional_recipient_email;
      return this;
    }

    public Builder delivery_method(DeliveryMethod delivery_method) {
      this.delivery_method = delivery_method;
      return this;
    }

    public Builder cart(Cart cart) {
      this.cart = cart;
      return this;
    }

    public Builder creator_details(CreatorDetails creator_details) {
      this.creator_details = creator_details;
      return this;
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    public Builder scheduled_on(YearMonthDay scheduled_on) {
      this.scheduled_on = scheduled_on;
      return this;
    }

    public Builder attachment(List<FileAttachmentMetadata> attachment) {
      // Same element check as for the email list; the list passed in is stored as given and
      // becomes the builder's list.
      Internal.checkElementsNotNull(attachment);
      this.attachment = attachment;
      return this;
    }

    @Override
    public Estimate build() {
      // Takes the unknown fields collected through addUnknownFields and builds a new message each
      // time it is called, so one builder can produce several messages.
      return new Estimate(id_pair, description, merchant_estimate_number, estimate_name, expires_on, payer, additional_recipient_email, delivery_method, cart, creator_details, version, scheduled_on, attachment, super.buildUnknownFields());
    }
  }
}
