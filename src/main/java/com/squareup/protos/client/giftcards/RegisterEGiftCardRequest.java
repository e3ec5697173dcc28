/*
 * Carries a delivery DateTime, a recipient email, two further strings and an IdPair as an
 * immutable protocol buffer message, and converts it to and from the wire format. Builder collects
 * the fields and build() passes them with any unknown-field bytes to the full constructor, while
 * newBuilder() copies a message back into a Builder for edits. The nested adapter writes tags 1 to
 * 5 in order followed by unknown bytes, and decode rebuilds the message through a Builder, keeping
 * tags it does not recognize. The recipient email is marked redacted: toString hides its value and
 * redact() removes it.
 */
package com.squareup.protos.client.giftcards;

import com.squareup.protos.client.IdPair;
import com.squareup.protos.common.time.DateTime;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class RegisterEGiftCardRequest extends Message<RegisterEGiftCardRequest, RegisterEGiftCardRequest.Builder> {
  /**
   * Created when the class is initialized, before any instance, so the constructor can pass it to
   * the superclass; all encoding, decoding and redaction run through it.
   */
  public static final ProtoAdapter<RegisterEGiftCardRequest> ADAPTER = new ProtoAdapter_RegisterEGiftCardRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_RECIPIENT_EMAIL = "";

  public static final String DEFAULT_EGIFT_THEME_TOKEN = "";

  public static final String DEFAULT_CLIENT_REQUEST_UUID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.common.time.DateTime#ADAPTER"
  )
  public final DateTime delivery_date;

  /**
   * Marked redacted = true; in this class that shows up as a masked entry in toString and a null
   * value in the copy returned by redact().
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String recipient_email;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String egift_theme_token;

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String client_request_uuid;

  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.client.IdPair#ADAPTER"
  )
  public final IdPair itemization_id_pair;

  public RegisterEGiftCardRequest(DateTime delivery_date, String recipient_email,
      String egift_theme_token, String client_request_uuid, IdPair itemization_id_pair) {
    this(delivery_date, recipient_email, egift_theme_token, client_request_uuid, itemization_id_pair, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given with no defaults applied, so a field that was never set stays null;
   * the DEFAULT_ constants are not substituted here.
   */
  public RegisterEGiftCardRequest(DateTime delivery_date, String recipient_email,
      String egift_theme_token, String client_request_uuid, IdPair itemization_id_pair,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.delivery_date = delivery_date;
    this.recipient_email = recipient_email;
    this.egift_theme_token = egift_theme_token;
    this.client_request_uuid = client_request_uuid;
    this.itemization_id_pair = itemization_id_pair;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.delivery_date = delivery_date;
    builder.recipient_email = recipient_email;
    builder.egift_theme_token = egift_theme_token;
    builder.client_request_uuid = client_request_uuid;
    builder.itemization_id_pair = itemization_id_pair;
    // Copying the unknown fields as well means a message rebuilt from this builder writes them out
    // again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RegisterEGiftCardRequest)) return false;
    RegisterEGiftCardRequest o = (RegisterEGiftCardRequest) other;
    // Unknown fields take part in equality, and Internal.equals is used for the five fields
    // because any of them may be null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(delivery_date, o.delivery_date)
        && Internal.equals(recipient_email, o.recipient_email)
        && Internal.equals(egift_theme_token, o.egift_theme_token)
        && Internal.equals(client_request_uuid, o.client_request_uuid)
        && Internal.equals(itemization_id_pair, o.itemization_id_pair);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 meaning not computed; each field folds in as
    // result * 37 + its hash, 0 when null, so for unknown-field hash u and field hashes a to e the
    // result is ((((u*37+a)*37+b)*37+c)*37+d)*37+e.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (delivery_date != null ? delivery_date.hashCode() : 0);
      result = result * 37 + (recipient_email != null ? recipient_email.hashCode() : 0);
      result = result * 37 + (egift_theme_token != null ? egift_theme_token.hashCode() : 0);
      result = result * 37 + (client_request_uuid != null ? client_request_uuid.hashCode() : 0);
      result = result * 37 + (itemization_id_pair != null ? itemization_id_pair.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (delivery_date != null) builder.append(", delivery_date=").append(delivery_date);
    // Only the presence of the email is shown; its value never goes into the text, matching the
    // redacted flag on the field.
    if (recipient_email != null) builder.append(", recipient_email=██");
    if (egift_theme_token != null) builder.append(", egift_theme_token=").append(egift_theme_token);
    if (client_request_uuid != null) builder.append(", client_request_uuid=").append(client_request_uuid);
    if (itemization_id_pair != null) builder.append(", itemization_id_pair=").append(itemization_id_pair);
    // Every present field was appended with a leading comma and space, and replacing the first two
    // characters turns that into the class prefix; with no fields set the output is
    // RegisterEGiftCardRequest{}.
    return builder.replace(0, 2, "RegisterEGiftCardRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RegisterEGiftCardRequest, Builder> {
    public DateTime delivery_date;

    public String recipient_email;

    public String egift_theme_token;

    public String client_request_uuid;

    public IdPair itemization_id_pair;

    /**
     * Unlike the repeated-field builders, all fields here start null and are filled only by the
     * setters or direct assignment.
     */
    public Builder() {
    }

    public Builder delivery_date(DateTime delivery_date) {
      this.delivery_date = delivery_date;
      return this;
    }

    public Builder recipient_email(String recipient_email) {
      this.recipient_email = recipient_email;
      return this;
    }

    public Builder egift_theme_token(String egift_theme_token) {
      this.egift_theme_token = egift_theme_token;
      return this;
    }

    public Builder client_request_uuid(String client_request_uuid) {
      this.client_request_uuid = client_request_uuid;
      return this;
    }

    public Builder itemization_id_pair(IdPair itemization_id_pair) {
      this.itemization_id_pair = itemization_id_pair;
      return this;
    }

    @Override
    public RegisterEGiftCardRequest build() {
      return new RegisterEGiftCardRequest(delivery_date, recipient_email, egift_theme_token, client_request_uuid, itemization_id_pair, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RegisterEGiftCardRequest extends ProtoAdapter<RegisterEGiftCardRequest> {
    public ProtoAdapter_RegisterEGiftCardRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, RegisterEGiftCardRequest.class);
    }

    @Override
    public int encodedSize(RegisterEGiftCardRequest value) {
      // Must sum exactly the parts encode writes, field by field plus the unknown bytes, because
      // this size becomes the length prefix when the message is nested.
      return DateTime.ADAPTER.encodedSizeWithTag(1, value.delivery_date)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.recipient_email)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.egift_theme_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.client_request_uuid)
          + IdPair.ADAPTER.encodedSizeWithTag(5, value.itemization_id_pair)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RegisterEGiftCardRequest value) throws IOException {
      // Fields go out in tag order 1 to 5 and the unknown bytes are written last, after every
      // known field.
      DateTime.ADAPTER.encodeWithTag(writer, 1, value.delivery_date);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.recipient_email);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.egift_theme_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.client_request_uuid);
      IdPair.ADAPTER.encodeWithTag(writer, 5, value.itemization_id_pair);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RegisterEGiftCardRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Each known tag goes through its setter, so a tag repeated in the input leaves the last
      // value read; tags other than 1 to 5 are buffered by the reader and reattached after the
      // loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.delivery_date(DateTime.ADAPTER.decode(reader)); break;
          case 2: builder.recipient_email(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.egift_theme_token(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.client_request_uuid(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.itemization_id_pair(IdPair.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RegisterEGiftCardRequest redact(RegisterEGiftCardRequest value) {
      Builder builder = value.newBuilder();
      // Nested messages are passed through their own adapters' redact rather than dropped, and the
      // null checks skip fields that are absent.
      if (builder.delivery_date != null) builder.delivery_date = DateTime.ADAPTER.redact(builder.delivery_date);
      // The email is removed outright because it is the field marked redacted; egift_theme_token
      // and client_request_uuid are not marked and pass through unchanged.
      builder.recipient_email = null;
      if (builder.itemization_id_pair != null) builder.itemization_id_pair = IdPair.ADAPTER.redact(builder.itemization_id_pair);
      // Unknown fields are cleared as well, so no unrecognized bytes carry over into the redacted
      // copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
