/*
 * Defines an immutable protobuf message holding invoice default settings: three flags, an int32,
 * two strings and two repeated nested messages, each bound to a tag from 1 to 8. Messages are
 * built through the nested Builder, which collects field values and unknown fields and then calls
 * the full constructor. The private adapter turns messages into bytes and back: decode fills a
 * fresh Builder tag by tag, while encode and encodedSize walk the same eight tags in the same
 * order and then append the unknown fields. The hashCode cache inherited from Message is the only
 * state that changes after construction.
 */
package com.squareup.protos.client.invoice;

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

public final class InvoiceDefaults extends Message<InvoiceDefaults, InvoiceDefaults.Builder> {
  /**
   * Shared adapter for every instance; the constructor hands it to Message, and the tag-7 and
   * tag-8 adapters of nested types are reached the same way from their own classes.
   */
  public static final ProtoAdapter<InvoiceDefaults> ADAPTER = new ProtoAdapter_InvoiceDefaults();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are only declared; build and decode leave a field null when it was
   * never set or its tag never appeared.
   */
  public static final Boolean DEFAULT_BUYER_ENTERED_INSTRUMENT_ENABLED = false;

  public static final Boolean DEFAULT_SHIPPING_ENABLED = false;

  public static final Boolean DEFAULT_AUTOMATIC_REMINDERS_ENABLED = false;

  public static final Integer DEFAULT_RELATIVE_SEND_ON = 0;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_MESSAGE = "";

  /**
   * Tag numbers here must match those used in encodedSize, encode and decode, or bytes would be
   * read back into the wrong field.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean buyer_entered_instrument_enabled;

  /**
   * Enable to turn on shipping for this particular invoice.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean shipping_enabled;

  /**
   * Enable to turn on automatic_reminders for this particular invoice.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean automatic_reminders_enabled;

  /**
   * Carried as a nullable Integer, so "not set" (null) and zero stay distinct.
   */
  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer relative_send_on;

  /**
   * Title to be used in this particular invoice.
   */
  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  /**
   * Message to be used in this particular invoice.
   */
  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message;

  /**
   * Payment request defaults for this particular invoice.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.protos.client.invoice.PaymentRequestDefaults#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PaymentRequestDefaults> payment_request_defaults;

  /**
   * The automatic reminders configured
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.protos.client.invoice.InvoiceReminderConfig#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<InvoiceReminderConfig> automatic_reminder_config;

  /**
   * Convenience constructor for messages with no unknown fields; it passes ByteString.EMPTY to the
   * full constructor.
   */
  public InvoiceDefaults(Boolean buyer_entered_instrument_enabled, Boolean shipping_enabled,
                         Boolean automatic_reminders_enabled, Integer relative_send_on,
                         String title, String message,
                         List<PaymentRequestDefaults> payment_request_defaults,
                         List<InvoiceReminderConfig> automatic_reminder_config) {
    this(buyer_entered_instrument_enabled, shipping_enabled, automatic_reminders_enabled,
         relative_send_on, title, message, payment_request_defaults, automatic_reminder_config,
         ByteString.EMPTY);
  }

  public InvoiceDefaults(Boolean buyer_entered_instrument_enabled, Boolean shipping_enabled,
                         Boolean automatic_reminders_enabled, Integer relative_send_on,
                         String title, String message,
                         List<PaymentRequestDefaults> payment_request_defaults,
                         List<InvoiceReminderConfig> automatic_reminder_config,
                         ByteString unknownFields) {
    // Registers the adapter and the unknown-field bytes with Message before any field is assigned.
    super(ADAPTER, unknownFields);
    this.buyer_entered_instrument_enabled = buyer_entered_instrument_enabled;
    this.shipping_enabled = shipping_enabled;
    this.automatic_reminders_enabled = automatic_reminders_enabled;
    this.relative_send_on = relative_send_on;
    this.title = title;
    this.message = message;
    // The string label names the field for Internal, and the result is what equals, hashCode and
    // toString later read.
    this.payment_request_defaults = Internal.immutableCopyOf("payment_request_defaults", payment_request_defaults);
    this.automatic_reminder_config = Internal.immutableCopyOf("automatic_reminder_config", automatic_reminder_config);
  }

  @Override
  public Builder newBuilder() {
    // Starts from an empty Builder and copies every field across, so a caller can change one field
    // and rebuild without touching this instance.
    Builder builder = new Builder();
    builder.buyer_entered_instrument_enabled = buyer_entered_instrument_enabled;
    builder.shipping_enabled = shipping_enabled;
    builder.automatic_reminders_enabled = automatic_reminders_enabled;
    builder.relative_send_on = relative_send_on;
    builder.title = title;
    builder.message = message;
    // Lists go through Internal.copyOf, giving the builder lists it can add to or redact in place.
    builder.payment_request_defaults = Internal.copyOf(payment_request_defaults);
    builder.automatic_reminder_config = Internal.copyOf(automatic_reminder_config);
    // Carries unknown fields over so that a rebuilt message writes the same extra bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InvoiceDefaults)) return false;
    InvoiceDefaults o = (InvoiceDefaults) other;
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different extra bytes are unequal; nullable scalars go through Internal.equals, while the
    // lists are compared with their own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(buyer_entered_instrument_enabled, o.buyer_entered_instrument_enabled)
        && Internal.equals(shipping_enabled, o.shipping_enabled)
        && Internal.equals(automatic_reminders_enabled, o.automatic_reminders_enabled)
        && Internal.equals(relative_send_on, o.relative_send_on)
        && Internal.equals(title, o.title)
        && Internal.equals(message, o.message)
        && payment_request_defaults.equals(o.payment_request_defaults)
        && automatic_reminder_config.equals(o.automatic_reminder_config);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks "not yet computed"; if the combined value really is 0 it is worked out again on
    // every call, which costs time but stays correct.
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with 0 standing for a null
      // field, so field order changes the result.
      result = result * 37 + (buyer_entered_instrument_enabled != null ? buyer_entered_instrument_enabled.hashCode() : 0);
      result = result * 37 + (shipping_enabled != null ? shipping_enabled.hashCode() : 0);
      result = result * 37 + (automatic_reminders_enabled != null ? automatic_reminders_enabled.hashCode() : 0);
      result = result * 37 + (relative_send_on != null ? relative_send_on.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + payment_request_defaults.hashCode();
      result = result * 37 + automatic_reminder_config.hashCode();
      // Stores the result in the field inherited from Message so later calls return it directly.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each entry starts with ", "; null scalars and empty lists are left out entirely.
    if (buyer_entered_instrument_enabled != null) builder.append(", buyer_entered_instrument_enabled=").append(buyer_entered_instrument_enabled);
    if (shipping_enabled != null) builder.append(", shipping_enabled=").append(shipping_enabled);
    if (automatic_reminders_enabled != null) builder.append(", automatic_reminders_enabled=").append(automatic_reminders_enabled);
    if (relative_send_on != null) builder.append(", relative_send_on=").append(relative_send_on);
    if (title != null) builder.append(", title=").append(title);
    if (message != null) builder.append(", message=").append(message);
    if (!payment_request_defaults.isEmpty()) builder.append(", payment_request_defaults=").append(payment_request_defaults);
    if (!automatic_reminder_config.isEmpty()) builder.append(", automatic_reminder_config=").append(automatic_reminder_config);
    // Swaps the first two characters, the leading ", ", for the class prefix: with only title "a"
    // set the text ", title=a" becomes "InvoiceDefaults{title=a}"; with nothing set, replace on
    // the empty builder gives "InvoiceDefaults{}".
    return builder.replace(0, 2, "InvoiceDefaults{").append('}').toString();
  }

  /**
   * Reads and writes InvoiceDefaults in protobuf wire format; declared LENGTH_DELIMITED so that,
   * when nested, the message is framed with its byte length.
   */
  private static final class ProtoAdapter_InvoiceDefaults extends ProtoAdapter<InvoiceDefaults> {
    public ProtoAdapter_InvoiceDefaults() {
      super(FieldEncoding.LENGTH_DELIMITED, InvoiceDefaults.class);
    }

    @Override
    public int encodedSize(InvoiceDefaults value) {
      // Must add up to exactly the bytes encode writes, field by field and then the raw
      // unknown-field bytes, because a length prefix written from this sum frames the encoded
      // message.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.buyer_entered_instrument_enabled)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.shipping_enabled)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.automatic_reminders_enabled)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.relative_send_on)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.title)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.message)
          + PaymentRequestDefaults.ADAPTER.asRepeated().encodedSizeWithTag(7, value.payment_request_defaults)
          + InvoiceReminderConfig.ADAPTER.asRepeated().encodedSizeWithTag(8, value.automatic_reminder_config)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InvoiceDefaults value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.buyer_entered_instrument_enabled);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.shipping_enabled);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.automatic_reminders_enabled);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.relative_send_on);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.message);
      // The repeated adapter writes one tag-7 entry per list element, in list order.
      PaymentRequestDefaults.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.payment_request_defaults);
      InvoiceReminderConfig.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.automatic_reminder_config);
      // Unknown fields are written last, verbatim, after all known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public InvoiceDefaults decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message began; it is handed back to
      // endMessageAndGetUnknownFields to close the message and collect any skipped fields.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Scalars go through the setters, so if a tag appears twice the later value replaces the
          // earlier one.
          case 1: builder.buyer_entered_instrument_enabled(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.shipping_enabled(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.automatic_reminders_enabled(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.relative_send_on(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.message(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated tags append one decoded element per occurrence, so entries may arrive
          // interleaved with other tags and still keep their relative order.
          case 7: builder.payment_request_defaults.add(PaymentRequestDefaults.ADAPTER.decode(reader)); break;
          case 8: builder.automatic_reminder_config.add(InvoiceReminderConfig.ADAPTER.decode(reader)); break;
          default: {
            // Tags this class does not know are read and kept rather than dropped, so re-encoding
            // the message preserves them.
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the bytes gathered by readUnknownField to the builder before building.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public InvoiceDefaults redact(InvoiceDefaults value) {
      // Works on a builder so the message passed in is left unchanged.
      Builder builder = value.newBuilder();
      // Only the nested lists are passed to their adapters' redaction; the scalar and string
      // fields are kept as they are.
      Internal.redactElements(builder.payment_request_defaults, PaymentRequestDefaults.ADAPTER);
      Internal.redactElements(builder.automatic_reminder_config, InvoiceReminderConfig.ADAPTER);
      // Unknown fields are removed because their content cannot be inspected for redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable, chainable collector of field values; its public fields may also be set directly,
   * which is how decode appends to the lists.
   */
  public static final class Builder extends Message.Builder<InvoiceDefaults, Builder> {
    public Boolean buyer_entered_instrument_enabled;

    public Boolean shipping_enabled;

    public Boolean automatic_reminders_enabled;

    public Integer relative_send_on;

    public String title;

    public String message;

    public List<PaymentRequestDefaults> payment_request_defaults;

    public List<InvoiceReminderConfig> automatic_reminder_config;

    public Builder() {
      // Both lists start empty and mutable so decode can add to them before any setter is called.
      payment_request_defaults = Internal.newMutableList();
      automatic_reminder_config = Internal.newMutableList();
    }

    public Builder buyer_entered_instrument_enabled(Boolean buyer_entered_instrument_enabled) {
      this.buyer_entered_instrument_enabled = buyer_entered_instrument_enabled;
      return this;
    }

    /**
     * Enable to turn on shipping for this particular invoice.
     */
    public Builder shipping_enabled(Boolean shipping_enabled) {
      this.shipping_enabled = shipping_enabled;
      return this;
    }

    /**
     * Enable to turn on automatic_reminders for this particular invoice.
     */
    public Builder automatic_reminders_enabled(Boolean automatic_reminders_enabled) {
      this.automatic_reminders_enabled = automatic_reminders_enabled;
      return this;
    }

    /**
     * Like the other scalar setters, accepts null, which clears the field.
     */
    public Builder relative_send_on(Integer relative_send_on) {
      this.relative_send_on = relative_send_on;
      return this;
    }

    /**
     * Title to be used in this particular invoice.
     */
    public Builder title(String title) {
      this.title = title;
      return this;
    }

    /**
     * Message to be used in this particular invoice.
     */
    public Builder message(String message) {
      this.message = message;
      return this;
    }

    /**
     * Payment request defaults for this particular invoice.
     */
    public Builder payment_request_defaults(List<PaymentRequestDefaults> payment_request_defaults) {
      // Rejects null elements before storing; the list passed in is stored as given rather than
      // copied, so later changes by the caller show up in this builder.
      Internal.checkElementsNotNull(payment_request_defaults);
      this.payment_request_defaults = payment_request_defaults;
      return this;
    }

    /**
     * The automatic reminders configured
     */
    public Builder automatic_reminder_config(List<InvoiceReminderConfig> automatic_reminder_config) {
      Internal.checkElementsNotNull(automatic_reminder_config);
      this.automatic_reminder_config = automatic_reminder_config;
      return this;
    }

    @Override
    public InvoiceDefaults build() {
      // Passes the current values and the collected unknown fields to the full constructor.
      return new InvoiceDefaults(buyer_entered_instrument_enabled, shipping_enabled, automatic_reminders_enabled, relative_send_on, title, message, payment_request_defaults, automatic_reminder_config, super.buildUnknownFields());
    }
  }
}
