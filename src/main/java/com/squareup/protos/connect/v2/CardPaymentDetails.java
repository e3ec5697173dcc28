/*
 * Holds the card-specific details of a payment as an immutable protobuf message built on the
 * shaded Wire runtime, with a mutable Builder and a binary adapter. Values are gathered in a
 * Builder, either by callers or by the adapter's decode loop, and then frozen by build() into this
 * class. The ADAPTER turns instances to and from protobuf bytes by tag number, keeping tags it
 * does not recognise as unknown fields so they are written back out again. newBuilder() goes the
 * other way, copying a message into a fresh Builder, and redact() relies on that copy to strip
 * nested data.
 */
package com.squareup.protos.connect.v2;

import com.squareup.protos.connect.v2.resources.Card;
import com.squareup.protos.connect.v2.resources.Error;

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

public final class CardPaymentDetails extends Message<CardPaymentDetails, CardPaymentDetails.Builder> {
  /**
   * Single shared adapter used for encoding, decoding and redaction; the constructors also hand it
   * to the Message superclass.
   */
  public static final ProtoAdapter<CardPaymentDetails> ADAPTER = new ProtoAdapter_CardPaymentDetails();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_STATUS = "";

  public static final String DEFAULT_ENTRY_METHOD = "";

  public static final String DEFAULT_CVV_STATUS = "";

  public static final String DEFAULT_AVS_STATUS = "";

  public static final String DEFAULT_AUTH_RESULT_CODE = "";

  public static final String DEFAULT_APPLICATION_IDENTIFIER = "";

  public static final String DEFAULT_APPLICATION_NAME = "";

  public static final String DEFAULT_APPLICATION_CRYPTOGRAM = "";

  public static final String DEFAULT_VERIFICATION_METHOD = "";

  public static final String DEFAULT_VERIFICATION_RESULTS = "";

  public static final String DEFAULT_STATEMENT_DESCRIPTION = "";

  /**
   * Fields are declared in a different order from their tag numbers; the wire format is fixed by
   * each tag value, not by declaration order, so changing a tag breaks compatibility with existing
   * encoded data.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.connect.v2.resources.Card#ADAPTER"
  )
  public final Card card;

  @WireField(
      tag = 14,
      adapter = "com.squareup.protos.connect.v2.DeviceDetails#ADAPTER"
  )
  public final DeviceDetails device_details;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String entry_method;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String status;

  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String auth_result_code;

  @WireField(
      tag = 8,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String application_identifier;

  @WireField(
      tag = 9,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String application_name;

  @WireField(
      tag = 10,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String application_cryptogram;

  @WireField(
      tag = 11,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String verification_method;

  @WireField(
      tag = 12,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String verification_results;

  @WireField(
      tag = 13,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String statement_description;

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cvv_status;

  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avs_status;

  /**
   * Repeated field: on the wire each element is its own tag-7 entry, and decoding appends them in
   * the order they arrive.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.protos.connect.v2.resources.Error#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Error> errors;

  /**
   * Convenience form for messages with no unknown fields; it delegates with ByteString.EMPTY.
   */
  public CardPaymentDetails(String status, Card card, String entry_method, String cvv_status,
      String avs_status, String auth_result_code, String application_identifier,
      String application_name, String application_cryptogram, String verification_method,
      String verification_results, String statement_description, DeviceDetails device_details,
      List<Error> errors) {
    this(status, card, entry_method, cvv_status, avs_status, auth_result_code,
        application_identifier, application_name, application_cryptogram, verification_method,
        verification_results, statement_description, device_details, errors, ByteString.EMPTY);
  }

  public CardPaymentDetails(String status, Card card, String entry_method, String cvv_status,
      String avs_status, String auth_result_code, String application_identifier,
      String application_name, String application_cryptogram, String verification_method,
      String verification_results, String statement_description, DeviceDetails device_details,
      List<Error> errors, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown-field bytes, which equals, hashCode and
    // encode read back through unknownFields().
    super(ADAPTER, unknownFields);
    this.status = status;
    this.card = card;
    this.entry_method = entry_method;
    this.cvv_status = cvv_status;
    this.avs_status = avs_status;
    this.auth_result_code = auth_result_code;
    this.application_identifier = application_identifier;
    this.application_name = application_name;
    this.application_cryptogram = application_cryptogram;
    this.verification_method = verification_method;
    this.verification_results = verification_results;
    this.statement_description = statement_description;
    this.device_details = device_details;
    // The field name is passed so that any error raised while storing the list can name the field.
    this.errors = Internal.immutableCopyOf("errors", errors);
  }

  @Override
  public Builder newBuilder() {
    // Every scalar and nested field is copied by reference, which is fine because those values are
    // immutable messages or strings.
    Builder builder = new Builder();
    builder.status = status;
    builder.card = card;
    builder.entry_method = entry_method;
    builder.cvv_status = cvv_status;
    builder.avs_status = avs_status;
    builder.auth_result_code = auth_result_code;
    builder.application_identifier = application_identifier;
    builder.application_name = application_name;
    builder.application_cryptogram = application_cryptogram;
    builder.verification_method = verification_method;
    builder.verification_results = verification_results;
    builder.statement_description = statement_description;
    builder.device_details = device_details;
    // The builder gets its own list, so edits made through the builder, such as redact's in-place
    // element redaction, stay off this message's errors.
    builder.errors = Internal.copyOf(errors);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CardPaymentDetails)) return false;
    CardPaymentDetails o = (CardPaymentDetails) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different preserved unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status)
        && Internal.equals(card, o.card)
        && Internal.equals(entry_method, o.entry_method)
        && Internal.equals(cvv_status, o.cvv_status)
        && Internal.equals(avs_status, o.avs_status)
        && Internal.equals(auth_result_code, o.auth_result_code)
        && Internal.equals(application_identifier, o.application_identifier)
        && Internal.equals(application_name, o.application_name)
        && Internal.equals(application_cryptogram, o.application_cryptogram)
        && Internal.equals(verification_method, o.verification_method)
        && Internal.equals(verification_results, o.verification_results)
        && Internal.equals(statement_description, o.statement_description)
        && Internal.equals(device_details, o.device_details)
        && errors.equals(o.errors);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose true hash is 0 simply recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // counting as 0; starting from r, a null status gives r*37 and a status hash of h gives
      // r*37+h.
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (card != null ? card.hashCode() : 0);
      result = result * 37 + (entry_method != null ? entry_method.hashCode() : 0);
      result = result * 37 + (cvv_status != null ? cvv_status.hashCode() : 0);
      result = result * 37 + (avs_status != null ? avs_status.hashCode() : 0);
      result = result * 37 + (auth_result_code != null ? auth_result_code.hashCode() : 0);
      result = result * 37 + (application_identifier != null ? application_identifier.hashCode() : 0);
      result = result * 37 + (application_name != null ? application_name.hashCode() : 0);
      result = result * 37 + (application_cryptogram != null ? application_cryptogram.hashCode() : 0);
      result = result * 37 + (verification_method != null ? verification_method.hashCode() : 0);
      result = result * 37 + (verification_results != null ? verification_results.hashCode() : 0);
      result = result * 37 + (statement_description != null ? statement_description.hashCode() : 0);
      result = result * 37 + (device_details != null ? device_details.hashCode() : 0);
      result = result * 37 + errors.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", ", and the first two characters are swapped
    // for the prefix at the end; status "X" alone yields ", status=X" and then
    // "CardPaymentDetails{status=X}".
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    if (card != null) builder.append(", card=").append(card);
    if (entry_method != null) builder.append(", entry_method=").append(entry_method);
    if (cvv_status != null) builder.append(", cvv_status=").append(cvv_status);
    if (avs_status != null) builder.append(", avs_status=").append(avs_status);
    if (auth_result_code != null) builder.append(", auth_result_code=").append(auth_result_code);
    if (application_identifier != null) builder.append(", application_identifier=").append(application_identifier);
    if (application_name != null) builder.append(", application_name=").append(application_name);
    if (application_cryptogram != null) builder.append(", application_cryptogram=").append(application_cryptogram);
    if (verification_method != null) builder.append(", verification_method=").append(verification_method);
    if (verification_results != null) builder.append(", verification_results=").append(verification_results);
    if (statement_description != null) builder.append(", statement_description=").append(statement_description);
    if (device_details != null) builder.append(", device_details=").append(device_details);
    // An empty errors list is left out, the same way null fields are.
    if (!errors.isEmpty()) builder.append(", errors=").append(errors);
    // With no fields present the buffer is empty, and replace(0, 2, ...) clamps to the length,
    // giving "CardPaymentDetails{}".
    return builder.replace(0, 2, "CardPaymentDetails{").append('}').toString();
  }

  /**
   * Mutable staging area with public fields; null means unset, and nothing is checked until
   * build() passes everything to the constructor.
   */
  public static final class Builder extends Message.Builder<CardPaymentDetails, Builder> {
    public String status;

    public Card card;

    public String entry_method;

    public String cvv_status;

    public String avs_status;

    public String auth_result_code;

    public String application_identifier;

    public String application_name;

    public String application_cryptogram;

    public String verification_method;

    public String verification_results;

    public String statement_description;

    public DeviceDetails device_details;

    public List<Error> errors;

    public Builder() {
      // Starting with an empty mutable list lets decode call errors.add directly and means build()
      // gets an empty list rather than null when no errors are set.
      errors = Internal.newMutableList();
    }

    public Builder status(String status) {
      this.status = status;
      return this;
    }

    public Builder card(Card card) {
      this.card = card;
      return this;
    }

    public Builder entry_method(String entry_method) {
      this.entry_method = entry_method;
      return this;
    }

    public Builder cvv_status(String cvv_status) {
      this.cvv_status = cvv_status;
      return this;
    }

    public Builder avs_status(String avs_status) {
      this.avs_status = avs_status;
      return this;
    }

    public Builder auth_result_code(String auth_result_code) {
      this.auth_result_code = auth_result_code;
      return this;
    }

    public Builder application_identifier(String application_identifier) {
      this.application_identifier = application_identifier;
      return this;
    }

    public Builder application_name(String application_name) {
      this.application_name = application_name;
      return this;
    }

    public Builder application_cryptogram(String application_cryptogram) {
      this.application_cryptogram = application_cryptogram;
      return this;
    }

    public Builder verification_method(String verification_method) {
      this.verification_method = verification_method;
      return this;
    }

    public Builder verification_results(String verification_results) {
      this.verification_results = verification_results;
      return this;
    }

    public Builder statement_description(String statement_description) {
      this.statement_description = statement_description;
      return this;
    }

    public Builder device_details(DeviceDetails device_details) {
      this.device_details = device_details;
      return this;
    }

    public Builder errors(List<Error> errors) {
      // Null elements are rejected here, but the list itself is stored as given, so later changes
      // the caller makes to it are seen by build().
      Internal.checkElementsNotNull(errors);
      this.errors = errors;
      return this;
    }

    @Override
    public CardPaymentDetails build() {
      // The unknown fields gathered through addUnknownFields are carried into the new message,
      // which is how decode keeps unrecognised tags.
      return new CardPaymentDetails(status, card, entry_method, cvv_status, avs_status, auth_result_code, application_identifier, application_name, application_cryptogram, verification_method, verification_results, statement_description, device_details, errors, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CardPaymentDetails extends ProtoAdapter<CardPaymentDetails> {
    public ProtoAdapter_CardPaymentDetails() {
      // LENGTH_DELIMITED is how this message is framed when nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, CardPaymentDetails.class);
    }

    @Override
    public int encodedSize(CardPaymentDetails value) {
      // This total must match the bytes encode writes, since a parent message writes it as the
      // length prefix; a null field adds nothing, and the preserved unknown bytes are counted as
      // they are.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
          + Card.ADAPTER.encodedSizeWithTag(2, value.card)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.entry_method)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.cvv_status)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.avs_status)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.auth_result_code)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.application_identifier)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.application_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.application_cryptogram)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.verification_method)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.verification_results)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.statement_description)
          + DeviceDetails.ADAPTER.encodedSizeWithTag(14, value.device_details)
          + Error.ADAPTER.asRepeated().encodedSizeWithTag(7, value.errors)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CardPaymentDetails value) throws IOException {
      // Known fields go out in tag order 1–6 and 8–14, then the repeated tag 7, then the raw
      // unknown bytes; decode accepts any order, so this order only affects the byte layout.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status);
      Card.ADAPTER.encodeWithTag(writer, 2, value.card);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.entry_method);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cvv_status);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.avs_status);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.auth_result_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.application_identifier);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.application_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.application_cryptogram);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.verification_method);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.verification_results);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.statement_description);
      DeviceDetails.ADAPTER.encodeWithTag(writer, 14, value.device_details);
      Error.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.errors);
      // Unknown fields are written back verbatim after the known ones, so data from unrecognised
      // tags survives a decode-then-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CardPaymentDetails decode(ProtoReader reader) throws IOException {
      // Decoding fills a Builder and only creates the immutable message once the whole input for
      // this message has been read.
      Builder builder = new Builder();
      // The token marks where this message begins and must be passed back to
      // endMessageAndGetUnknownFields once the loop ends.
      long token = reader.beginMessage();
      // nextTag returns -1 when this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For single-value fields a repeated tag overwrites the earlier value, so the last
          // occurrence in the input wins.
          case 1: builder.status(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.card(Card.ADAPTER.decode(reader)); break;
          case 3: builder.entry_method(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.cvv_status(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.avs_status(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.auth_result_code(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.application_identifier(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.application_name(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.application_cryptogram(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.verification_method(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.verification_results(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.statement_description(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.device_details(DeviceDetails.ADAPTER.decode(reader)); break;
          // Unlike the other cases this appends rather than replaces, so every tag-7 entry becomes
          // one more element.
          case 7: builder.errors.add(Error.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read and buffered by the reader instead of being dropped.
            reader.readUnknownField(tag);
          }
        }
      }
      // The buffered unknown-field bytes for this message are attached before build(), so the
      // result keeps them.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CardPaymentDetails redact(CardPaymentDetails value) {
      // Redaction works on a builder copy, leaving the given message untouched; the string fields
      // are passed through as they are.
      Builder builder = value.newBuilder();
      // Nested messages are redacted by their own adapters, so what they remove is decided by Card
      // and DeviceDetails.
      if (builder.card != null) builder.card = Card.ADAPTER.redact(builder.card);
      if (builder.device_details != null) builder.device_details = DeviceDetails.ADAPTER.redact(builder.device_details);
      // Replaces each error in the builder's list with its redacted form; this works because
      // newBuilder gave the builder its own list.
      Internal.redactElements(builder.errors, Error.ADAPTER);
      // Unknown fields are dropped because their contents cannot be inspected for redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
